/*
 * Lets the user write one review for a book. onCreate decodes the book and session from the intent
 * and calls loadReview, which asks a ReviewRepository whether this user already reviewed the book.
 * The form layout and toolbar are set up only when they have not. Submitting validates the form
 * and sends it through a new ReviewRepository. Both that path and the already-reviewed case leave
 * via finishWithResult, which either returns RESULT_OK to the caller or opens the book info
 * screen, depending on an intent flag.
 */
package com.bramelia.android.booklist.Activties;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import unnamed.AlertHelper;
import unnamed.BooklistActions;
import unnamed.BaseActivity;
import unnamed.BookListItem;
import unnamed.DrawableResources;
import unnamed.IdRes;
import unnamed.JsonSerializer;
import unnamed.LayoutRes;
import unnamed.MenuRes;
import unnamed.ReviewItem;
import unnamed.ReviewRepository;
import unnamed.StringResourceIds;
import unnamed.StyleRes;
import unnamed.UserSession;

public class ReviewActivity extends BaseActivity {

    public BookListItem bookItem;
    public UserSession session;
    /**
     * True when the caller expects a result; read from an intent extra, default false.
     */
    public boolean useActivityResult;
    /**
     * Only passed through to the book info screen opened by finishWithResult.
     */
    public boolean nomodify;

    /**
     * setContentView is deferred until the repository answers. findViewById in setupToolbar and
     * submitReviewForm therefore only works after onLoaded reports reviewed as false; on error the
     * activity just closes.
     */
    public final void loadReview() {
        final ReviewRepository repo = new ReviewRepository(this, session, bookItem);
        final ProgressDialog dialog = AlertHelper.createProgressDialog(this, "Loading...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Only the reviewed flag is used; the list, count and rating arguments are ignored.
        repo.setCallback(new ReviewRepository.ReviewCallback() {
            @Override
            public void onLoaded(ArrayList<ReviewItem> reviews, int count, float rating, boolean reviewed) {
                dialog.dismiss();
                if (reviewed) {
                    Toast.makeText(ReviewActivity.this, "You have already reviewed this book.", Toast.LENGTH_LONG).show();
                    // An existing review skips the form entirely.
                    finishWithResult();
                } else {
                    setContentView(LayoutRes.booklist_review);
                    setupToolbar();
                }
            }

            @Override
            public void onError(String message) {
                dialog.dismiss();
                Toast.makeText(ReviewActivity.this, message, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        dialog.show();
        repo.load();
    }

    public final void setupToolbar() {
        Toolbar toolbar = findViewById(IdRes.toolbar);
        toolbar.setTitle(getTitle());

        toolbar.setNavigationIcon(DrawableResources.ic_close_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReviewActivity.this.onBackPressed();
            }
        });

        // The submit action reuses an item id from the login menu; any other item falls through
        // with false.
        toolbar.inflateMenu(MenuRes.login_newuser_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == IdRes.login_newuser_submit) {
                    submitReviewForm();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * finish() does not end this method, so the book info screen is still opened after the
     * activity is marked finishing.
     */
    public final void finishWithResult() {
        if (useActivityResult) {
            setResult(RESULT_OK);
            finish();
        } else {
            BooklistActions actions = new BooklistActions(this, session, null);
            finish();
            actions.openBookInfoForReview(bookItem, nomodify);
        }
    }

    public final void submitReviewForm() {
        RatingBar ratingBar = findViewById(IdRes.booklist_review_ratingbar);
        TextView titleTextview = findViewById(IdRes.booklist_review_titleTextview);
        TextView detailsTextview = findViewById(IdRes.booklist_review_detailsTextview);

        // A rating of 0 means no star was chosen. Text is not trimmed, so a title of only spaces
        // counts as filled.
        if (ratingBar.getRating() == 0 ||
                titleTextview.getText().toString().isEmpty() ||
                detailsTextview.getText().toString().isEmpty()) {
            new AlertDialog.Builder(this, StyleRes.AlertDialogCustoms)
                    .setTitle("Incomplete Form!")
                    .setMessage("Rating, Title and Comment cannot be empty.")
                    .setPositiveButton(getString(StringResourceIds.common_ok), new DialogInterface.OnClickListener() {
                        // OK only closes the alert; the form and its input stay for correction.
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).show();
        } else {
            final ReviewRepository repo = new ReviewRepository(this, session, bookItem);
            final ProgressDialog dialog = AlertHelper.createProgressDialog(this, "Submitting...");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            repo.setCallback(new ReviewRepository.ReviewCallback() {
                @Override
                public void onLoaded(ArrayList<ReviewItem> reviews, int count, float rating, boolean reviewed) {
                    dialog.dismiss();
                    finishWithResult();
                }

                @Override
                public void onError(String message) {
                    // On failure the form stays open, so the user can submit again.
                    dialog.dismiss();
                    new AlertDialog.Builder(ReviewActivity.this, StyleRes.AlertDialogCustoms)
                            .setTitle(getString(StringResourceIds.common_unsuccess))
                            .setMessage(message)
                            .setPositiveButton(getString(StringResourceIds.common_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            }).show();
                }
            });
            dialog.show();
            // The RatingBar's float value is passed as is, without rounding.
            repo.submit(ratingBar.getRating(),
                    titleTextview.getText().toString(),
                    detailsTextview.getText().toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        JsonSerializer serializer = new JsonSerializer();
        // getExtras() returning null would throw here, before anything is shown.
        bookItem = serializer.fromJson(getIntent().getExtras().getString("BOOKLIST_TAG_BOOKLIST_ITEM"), BookListItem.class);
        // The session uses the same extra key that ScannerActivity reads and passes on.
        session = serializer.fromJson(getIntent().getExtras().getString("https://apiv2.e-sentral.com/legacy/login"), UserSession.class);
        useActivityResult = getIntent().getExtras().getBoolean("TAG_USE_ACTIVITY_RESULT", false);
        nomodify = getIntent().getExtras().getBoolean("TAG_NOMODIFY", false);
        loadReview();
    }
}
