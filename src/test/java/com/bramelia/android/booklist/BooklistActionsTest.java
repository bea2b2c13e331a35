/*
 * Tests the click and menu actions a library item offers, using a bare activity and a fixed
 * session with key "key7". A click routes on the user's stored download status. A downloaded book
 * opens the reader matching its type and joins the recent list, a book with no status starts the
 * download service, and a book in progress is cancelled. The item menu offers sending, removing or
 * receiving a book, depending on that status and on whether the content is on disk.
 */
package com.bramelia.android.booklist;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.bramelia.android.audio.Activity.AudioBookChapListActivity;
import com.bramelia.android.booklist.Activties.P2PShareReceiveActivity;
import com.bramelia.android.booklist.Activties.P2PShareSendActivity;
import com.bramelia.android.booklist.Services.BookDownloadService;
import com.bramelia.android.reader.Activities.ReaderActivity;
import com.bramelia.android.reader.Activities.ReadingPdfActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

import unnamed.BookListItem;
import unnamed.BooklistActions;
import unnamed.JsonSerializer;
import unnamed.StringResourceIds;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BooklistActionsTest {

    private Activity activity;
    private UserSession session;
    private BooklistActions actions;
    /**
     * Counts onDone callbacks, and each opened book is expected to fire exactly one.
     */
    private int done;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        session = new UserSession("7", null, "reader", null, null, null, "key7", null, null, null, false);
        actions = new BooklistActions(activity, session, new BooklistActions.Callback() {
            @Override
            public void onDone() {
                done++;
            }
        });
    }

    private BookListItem book(String id, String type) throws Exception {
        return new BookListItem(activity, session, new JSONObject().put("book_id", id).put("title", "Book " + id)
                .put("epub_type", type).put("borrowed_to", "null").put("share", "yes").put("category_id", "[\"3\"]"));
    }

    @Test
    public void aDownloadedBookOpensInTheReaderOfItsType() throws Exception {
        // Each row holds a book id, a type and the class expected to open it; epub, pdf and audio
        // each have their own screen.
        String[][] cases = {{"1", "epub", ReaderActivity.class.getName()}, {"2", "pdf", ReadingPdfActivity.class.getName()},
                {"3", "audio", AudioBookChapListActivity.class.getName()}};
        for (String[] c : cases) {
            // Status 2 makes the click open the book instead of downloading it.
            BookDownloadService.updateBookStatus(activity, 2, session.userId, c[0]);
            actions.onBookClick(book(c[0], c[1]), null);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(c[2], started.getComponent().getClassName());
            BookListItem opened = new JsonSerializer().fromJson(started.getStringExtra(ReaderActivity.bookExtraKey), BookListItem.class);
            assertEquals(c[0], opened.getBookId());
            assertEquals("key7", new JsonSerializer().fromJson(started.getStringExtra(ReaderActivity.userExtraKey), UserSession.class).loginKey);
        }
        // All three opens are recorded, with the newest, book "3", first.
        assertEquals(3, actions.getRecentList().size());
        assertEquals("3", actions.getRecentList().get(0).getBookId());
        assertEquals(3, done);
    }

    @Test
    public void aBookNotDownloadedIsDownloadedAndARunningDownloadCancelled() throws Exception {
        // Book 11 has no stored status, so the click hands it to the download service, with the
        // book and the session as JSON extras.
        actions.onBookClick(book("11", "epub"), null);
        Intent service = shadowOf(activity).getNextStartedService();
        while (service.getComponent() == null) service = shadowOf(activity).getNextStartedService();
        assertEquals(BookDownloadService.class.getName(), service.getComponent().getClassName());
        assertEquals("11", new JsonSerializer().fromJson(service.getStringExtra("TAG_BOOK"), BookListItem.class).getBookId());
        assertEquals("key7", new JsonSerializer().fromJson(service.getStringExtra(BooklistActions.SESSION_EXTRA), UserSession.class).loginKey);

        // Status 1 marks a download as in progress. Clicking such a book adds its id to the
        // service's cancelled set instead of starting anything.
        BookDownloadService.updateBookStatus(activity, 1, session.userId, "12");
        actions.onBookClick(book("12", "epub"), null);
        assertTrue(BookDownloadService.cancelledBookIds.contains("12"));
    }

    @Test
    public void theItemMenuSharesOrRemovesADownloadedBookAndReceivesAMissingOne() throws Exception {
        BookListItem item = book("21", "epub");
        BookDownloadService.updateBookStatus(activity, 2, session.userId, "21");
        View anchor = new View(activity);

        // With status 2, the plain menu includes the share-send item, which opens the send screen.
        actions.showItemMenu(anchor, item);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(find(popup, activity.getString(StringResourceIds.p2p_share_send)));
        assertEquals(P2PShareSendActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        File content = item.getContentDir();
        content.mkdirs();
        new File(content, "book.opf").createNewFile();
        // The flagged menu offers removing the download. Choosing it deletes the content
        // directory, file and all, and resets the status to 0.
        actions.showItemMenuWithFlag(anchor, item, true);
        popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(find(popup, activity.getString(StringResourceIds.booklist_options_removedownload)));
        assertFalse(content.exists());
        assertEquals(0, BookDownloadService.queryBookStatus(activity, session.userId, "21"));

        // Once the status is back to 0, the menu offers share-receive, and the receive screen gets
        // the item as JSON.
        actions.showItemMenu(anchor, item);
        popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(find(popup, activity.getString(StringResourceIds.p2p_share_receive)));
        Intent receive = shadowOf(activity).getNextStartedActivity();
        assertEquals(P2PShareReceiveActivity.class.getName(), receive.getComponent().getClassName());
        assertEquals("21", new JsonSerializer().fromJson(receive.getStringExtra("BOOKLIST_TAG_BOOKLIST_ITEM"), BookListItem.class).getBookId());
    }

    /**
     * Finds a popup item by its visible title, so the lookup follows the localized string. A
     * missing title fails the test with an AssertionError.
     */
    private static MenuItem find(PopupMenu popup, String title) {
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().toString().equals(title)) return popup.getMenu().getItem(i);
        }
        throw new AssertionError("no menu item " + title);
    }
}
