/*
 * Exercises the book details screen and the review screen with StubLogin sessions, using one
 * helper to build the item and session extras both screens read. The details screen loads its
 * rating and reviews asynchronously. It picks its button text from the stored download status and
 * any beacon extra, then opens the reader. The review screen validates its fields before
 * submitting and refuses a second review of the same book.
 */
package com.bramelia.android.booklist;

import com.bramelia.android.StubLogin;
import com.bramelia.android.Waits;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelia.android.booklist.Activties.BookIistInfoActivity;
import com.bramelia.android.booklist.Activties.ReviewActivity;
import com.bramelia.android.booklist.Services.BookDownloadService;
import com.bramelia.android.reader.Activities.ReaderActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.BookListItem;
import unnamed.BooklistActions;
import unnamed.IdRes;
import unnamed.JsonSerializer;
import unnamed.StringResourceIds;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookInfoAndReviewTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Both screens read these same two extras. The details assertions below depend on the empty
     * synopsis and the one-element category array.
     */
    private Intent intent(Class<?> screen, UserSession session, String bookId, String type) throws Exception {
        BookListItem item = new BookListItem(app, session, new JSONObject().put("book_id", bookId).put("title", "The River Path")
                .put("a_name", "Ana Lim").put("epub_type", type).put("borrowed_to", "null").put("synopsis", "")
                .put("category_id", "[\"16\"]").put("share", "yes"));
        return new Intent(app, screen)
                .putExtra("BOOKLIST_TAG_BOOKLIST_ITEM", new JsonSerializer().toJson(item))
                .putExtra(BooklistActions.SESSION_EXTRA, new JsonSerializer().toJson(session));
    }

    @Test
    public void theDetailsShowTheBookItsReviewsAndOpenIt() throws Exception {
        UserSession dina = StubLogin.login("demoreader", "reader123");
        // Status 2 marks the book as downloaded for this user. That is what turns the main button
        // into Read and makes clicking it open the reader.
        BookDownloadService.updateBookStatus(app, 2, dina.userId, "101");
        final BookIistInfoActivity activity = Robolectric.buildActivity(BookIistInfoActivity.class,
                intent(BookIistInfoActivity.class, dina, "101", "epub")).setup().get();

        final RatingBar rating = activity.findViewById(IdRes.booklist_info_activity_ratingbar);
        // The rating bar stays hidden until the review fetch returns, so its visibility signals
        // that the data has arrived.
        Waits.await(() -> rating.getVisibility() == View.VISIBLE);
        // For book 101 the expected data is one review averaging 4 stars, hence the "(1 Reviews)"
        // label.
        assertEquals(4f, rating.getRating(), 0.01f);
        assertEquals("(1 Reviews)", ((TextView) activity.findViewById(IdRes.booklist_info_activity_textview_rating)).getText().toString());
        assertEquals(1, ((RecyclerView) activity.findViewById(IdRes.booklist_info_activity_recyclerview)).getAdapter().getItemCount());
        // The helper's empty synopsis is replaced by a fallback text rather than shown blank.
        assertEquals("No synopsis available.", ((TextView) activity.findViewById(IdRes.booklist_info_activity_textView_synopsis)).getText().toString());
        Button button = activity.findViewById(IdRes.booklist_info_activity_button_getbook);
        assertEquals(activity.getString(StringResourceIds.common_read), button.getText().toString());

        button.performClick();
        assertEquals(ReaderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Any beacon tag extra, here just "u", switches the screen to borrowing: the button reads
        // Borrow and the options icon is hidden.
        Intent beacon = intent(BookIistInfoActivity.class, dina, "107", "pdf").putExtra("BEACON_TAG_UUID", "u");
        BookIistInfoActivity borrow = Robolectric.buildActivity(BookIistInfoActivity.class, beacon).setup().get();
        assertEquals(activity.getString(StringResourceIds.common_borrow),
                ((Button) borrow.findViewById(IdRes.booklist_info_activity_button_getbook)).getText().toString());
        assertEquals(View.GONE, borrow.findViewById(IdRes.booklist_info_activity_imageview_options).getVisibility());
    }

    @Test
    public void aReviewIsCheckedThenSubmitted() throws Exception {
        UserSession sam = StubLogin.login("student01", "school123");
        // With this flag set, the review screen reports back through an activity result and
        // finishes, which the RESULT_OK check relies on.
        Intent intent = intent(ReviewActivity.class, sam, "103", "pdf").putExtra("TAG_USE_ACTIVITY_RESULT", true);
        ActivityController<ReviewActivity> controller = Robolectric.buildActivity(ReviewActivity.class, intent).setup();
        final ReviewActivity activity = controller.get();
        Waits.await(() -> activity.findViewById(IdRes.booklist_review_ratingbar) != null);

        Toolbar toolbar = activity.findViewById(IdRes.toolbar);
        // Submitting with nothing filled in sends nothing and instead shows a dialog naming the
        // three required fields.
        toolbar.getMenu().performIdentifierAction(IdRes.login_newuser_submit, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Rating, Title and Comment cannot be empty.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        ((RatingBar) activity.findViewById(IdRes.booklist_review_ratingbar)).setRating(4);
        ((EditText) activity.findViewById(IdRes.booklist_review_titleTextview)).setText("Good weather book");
        ((EditText) activity.findViewById(IdRes.booklist_review_detailsTextview)).setText("Clear and short.");
        toolbar.getMenu().performIdentifierAction(IdRes.login_newuser_submit, 0);
        Waits.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Reuses the same intent. The new screen finds the review just submitted, finishes on its
        // own and shows a toast instead of the form.
        final ReviewActivity again = Robolectric.buildActivity(ReviewActivity.class, intent).setup().get();
        Waits.await(again::isFinishing);
        assertEquals("You have already reviewed this book.", ShadowToast.getTextOfLatestToast());
    }
}
