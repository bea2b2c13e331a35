/*
 * Shows one book's details, its reviews and its download or borrow state on a single screen.
 * onCreate decodes the book, the session and an optional beacon UUID from the intent extras, fills
 * the static views, builds the BooklistActions controller, and then refreshes the status and loads
 * the reviews. When a beacon UUID is present the screen switches to borrow mode: the options icon
 * is hidden, the main button borrows instead of downloading, and no download status is shown.
 * Download progress reaches the screen in two ways, a broadcast receiver that is live between
 * onResume and onPause and the controller's onDone callback, and both re-run updateDownloadStatus.
 */
package com.bramelia.android.booklist.Activties;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelia.android.booklist.Services.BookDownloadService;
import com.bramelia.android.common.Views.CoverImageView;

import java.util.ArrayList;

import unnamed.AlertHelper;
import unnamed.BaseActivity;
import unnamed.BookListItem;
import unnamed.BookListLoader;
import unnamed.BooklistActions;
import unnamed.DrawableResources;
import unnamed.IdRes;
import unnamed.JsonSerializer;
import unnamed.LayoutRes;
import unnamed.ReviewAdapter;
import unnamed.ReviewItem;
import unnamed.ReviewRepository;
import unnamed.StringResourceIds;
import unnamed.UserSession;

public class BookIistInfoActivity extends BaseActivity {

    /**
     * onCreate decodes this from the intent. populateViews, updateDownloadStatus and loadReviews
     * all read it, so it must be set before any of them runs.
     */
    public BookListItem bookItem;
    /**
     * onCreate creates this after populateViews. The click handlers use it only when tapped, so
     * they need onCreate to have finished first.
     */
    public BooklistActions bookController;
    public UserSession userSession;
    /**
     * Non-null when the screen is opened from a beacon. It switches the screen from downloading to
     * borrowing.
     */
    public String beaconUuid;

    /**
     * Re-reads the download status each time the download service broadcasts. It is registered
     * only between onResume and onPause.
     */
    public final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BookIistInfoActivity.this.updateDownloadStatus(userSession);
        }
    };

    /**
     * Click handler for the add-review button. The two flags are passed to
     * BooklistActions.openReview unchanged.
     */
    public void addReview(View view) {
        bookController.openReview(bookItem, true, false);
    }

    /**
     * With a beacon UUID the book is borrowed against that beacon. Otherwise it takes the same
     * path as tapping a book in a list, and the cover view is passed along.
     */
    public void getBook(View view) {
        CoverImageView imageViewCover = findViewById(IdRes.booklist_info_activity_imageview_cover);
        if (beaconUuid != null) {
            bookController.borrowBook(bookItem, beaconUuid);
        } else {
            bookController.onBookClick(bookItem, imageViewCover);
        }
    }

    /**
     * Fills the cover, the text fields and the options menu from bookItem. The review and status
     * widgets are filled by separate methods.
     */
    public void populateViews() {
        CoverImageView imageViewCover = findViewById(IdRes.booklist_info_activity_imageview_cover);
        imageViewCover.setBookCover(bookItem, null, CoverImageView.COVER_STYLE);

        ImageView imaegViewSettings = findViewById(IdRes.booklist_info_activity_imageview_options);
        // In beacon mode the options icon is hidden, but its click listener is still attached
        // below.
        if (beaconUuid != null) {
            imaegViewSettings.setVisibility(View.GONE);
        }
        imaegViewSettings.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bookController.showItemMenuWithFlag(v, bookItem, true);
            }
        });

        TextView textViewName = findViewById(IdRes.booklist_info_activity_textview_title);
        textViewName.setText(bookItem.getTitle());

        TextView textViewAuthor = findViewById(IdRes.booklist_info_activity_textview_author);
        textViewAuthor.setText(bookItem.getAuthor());

        TextView textViewPublisher = findViewById(IdRes.booklist_info_activity_textview_publisher);
        textViewPublisher.setText(bookItem.getPublisher());

        TextView txvIsbn = findViewById(IdRes.booklist_info_activity_textview_isbn);
        txvIsbn.setText(bookItem.getShelfName());

        TextView txvType = findViewById(IdRes.booklist_info_activity_textview_type);
        txvType.setText(bookItem.getEpubType());

        TextView textViewCategory = findViewById(IdRes.booklist_info_activity_textview_category);
        textViewCategory.setText(BookListLoader.getCategoryName(this, bookItem.getCategoryId()));

        TextView textViewSynopsis = findViewById(IdRes.booklist_info_activity_textView_synopsis);
        String synopsis = bookItem.getSynopsis();
        // An empty synopsis string is replaced by a fixed placeholder text.
        textViewSynopsis.setText(synopsis.isEmpty() ? "No synopsis available." : synopsis);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1223 reloads the reviews, with the progress
        // dialog and the scroll to the reviews turned on.
        if (requestCode == 1223 && resultCode == RESULT_OK) {
            loadReviews(true);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.booklist_info_activity);
        // getExtras() is used without a null check, so the activity expects to be started with
        // extras that hold the book as JSON.
        bookItem = new JsonSerializer().fromJson(getIntent().getExtras().getString("BOOKLIST_TAG_BOOKLIST_ITEM"), BookListItem.class);
        userSession = new JsonSerializer().fromJson(getIntent().getExtras().getString("https://apiv2.e-sentral.com/legacy/login"), UserSession.class);
        // If this extra is missing, beaconUuid stays null, which means normal download mode.
        beaconUuid = getIntent().getExtras().getString("BEACON_TAG_UUID");
        Toolbar toolbar = findViewById(IdRes.toolbar);
        toolbar.setTitle(getString(StringResourceIds.common_about));
        toolbar.setNavigationIcon(DrawableResources.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // populateViews runs before the controller exists. The options listener reads
        // bookController only when it is clicked, by which time the controller is set.
        populateViews();
        bookController = new BooklistActions(this, userSession, new BooklistActions.Callback() {
            public void onDone() {
                BookIistInfoActivity.this.updateDownloadStatus(userSession);
            }
        });
        // First fill of the status widgets. Later refreshes come from downloadReceiver and from
        // the controller's onDone callback.
        updateDownloadStatus(userSession);
        // TAG_GOTOREVIEW decides whether this first review load blocks behind a dialog and then
        // scrolls to the reviews.
        loadReviews(BookIistInfoActivity.this.getIntent().getExtras().getBoolean("TAG_GOTOREVIEW", false));
    }

    public void onPause() {
        super.onPause();
        // Pairs with the registerReceiver call in onResume, so status broadcasts are handled only
        // while the screen is in the foreground.
        unregisterReceiver(downloadReceiver);
    }

    public void onResume() {
        super.onResume();
        // Listens for the download service's action string so that updateDownloadStatus reruns
        // when the download state changes.
        registerReceiver(downloadReceiver, new IntentFilter("com.bramelia.android.Book_Download_Service"));
    }

    /**
     * When gotoReview is true, a modal, non-cancelable dialog is shown and each callback dismisses
     * it. When gotoReview is false, no dialog appears and a load failure is silent.
     */
    public void loadReviews(final boolean gotoReview) {
        // A new repository is built on each call. Its callback is set before load() is called.
        ReviewRepository reviewLoader = new ReviewRepository(this, userSession, bookItem);
        final ProgressDialog showProgressDialog = AlertHelper.createProgressDialog(this, "Loading...");
        showProgressDialog.setCancelable(false);
        showProgressDialog.setCanceledOnTouchOutside(false);
        reviewLoader.setCallback(new ReviewRepository.ReviewCallback() {
            @Override
            public void onLoaded(ArrayList<ReviewItem> reviewItems, int count, float rating, boolean reviewed) {
                // The list gets a fresh adapter even when it is empty. The rating and the count
                // are written only when at least one review exists, so an empty result makes the
                // two views visible without setting their values.
                BookIistInfoActivity.this.showReviews(reviewItems);
                RatingBar rate = (RatingBar) BookIistInfoActivity.this.findViewById(IdRes.booklist_info_activity_ratingbar);
                TextView textViewRating = (TextView) BookIistInfoActivity.this.findViewById(IdRes.booklist_info_activity_textview_rating);
                rate.setVisibility(View.VISIBLE);
                textViewRating.setVisibility(View.VISIBLE);
                // The add-review button is hidden whenever the loader reports that the user has
                // reviewed the book, and shown otherwise.
                if (reviewed) {
                    BookIistInfoActivity.this.findViewById(IdRes.booklist_info_activity_Imagebutton_addreview).setVisibility(View.GONE);
                } else {
                    BookIistInfoActivity.this.findViewById(IdRes.booklist_info_activity_Imagebutton_addreview).setVisibility(View.VISIBLE);
                }
                if (reviewItems.size() > 0) {
                    rate.setRating(rating);
                    textViewRating.setText("(" + count + " Reviews)");
                }
                if (gotoReview) {
                    showProgressDialog.dismiss();
                    // The scroll is posted 100 ms later, after the new adapter has had a chance to
                    // lay out. The target is the list's y plus 100 px: a list at y=800 scrolls to
                    // 900.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ((NestedScrollView) BookIistInfoActivity.this.findViewById(IdRes.booklist_info_activity_scrollview)).smoothScrollTo(0,
                                    (int) BookIistInfoActivity.this.findViewById(IdRes.booklist_info_activity_recyclerview).getY() + 100);
                        }
                    }, 100);
                }
            }
            @Override
            public void onError(String msg) {
                if (gotoReview) {
                    showProgressDialog.dismiss();
                    Toast.makeText(BookIistInfoActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            }
        });
        // The dialog is shown only in goto-review mode, which matches the dismiss calls in both
        // callbacks.
        if (gotoReview) {
            showProgressDialog.show();
        }
        reviewLoader.load();
    }

    /**
     * Each call builds a new vertical layout manager and a new adapter, so a reload replaces the
     * items rather than appending to them.
     */
    public void showReviews(ArrayList<ReviewItem> items) {
        RecyclerView recyclerViewList = findViewById(IdRes.booklist_info_activity_recyclerview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerViewList.setLayoutManager(layoutManager);
        ReviewAdapter adapter = new ReviewAdapter(items, userSession);
        recyclerViewList.setAdapter(adapter);
    }

    /**
     * Sets the progress bar, status icon and main button from the current mode. Beacon mode is
     * checked first and shows only a Borrow button. TAG_NOMODIFY hides all three widgets.
     * Otherwise the download service's status code decides what is shown.
     */
    public void updateDownloadStatus(UserSession userSession) {
        ProgressBar progressBarStatus = findViewById(IdRes.booklist_info_activity_progressBar_status);
        ImageView imageViewStatus = findViewById(IdRes.booklist_info_activity_imageview_status);
        Button buttonGetBook = findViewById(IdRes.booklist_info_activity_button_getbook);
        if (beaconUuid != null) {
            progressBarStatus.setVisibility(View.GONE);
            imageViewStatus.setVisibility(View.GONE);
            buttonGetBook.setText(StringResourceIds.common_borrow);
            return;
        }
        Bundle extras = getIntent().getExtras();
        boolean nomodify = extras.getBoolean("TAG_NOMODIFY", false);
        if (nomodify) {
            progressBarStatus.setVisibility(View.GONE);
            imageViewStatus.setVisibility(View.GONE);
            buttonGetBook.setVisibility(View.GONE);
        } else {
            // The status parameter shadows the field, but the two hold the same session when
            // called from this class. Codes other than 0, 1 and 2 leave the widgets as they were.
            int status = BookDownloadService.queryBookStatus(this, userSession.userId, bookItem.getBookId());
            // Code 1 shows the spinner, the downloading icon and Cancel. Code 2 shows the done
            // icon and Read. Code 0 hides both indicators and offers Download.
            if (status == 1) {
                progressBarStatus.setVisibility(View.VISIBLE);
                imageViewStatus.setImageResource(DrawableResources.ic_downloading);
                imageViewStatus.setVisibility(View.VISIBLE);
                buttonGetBook.setText(StringResourceIds.common_cancel);
            } else if (status == 2) {
                imageViewStatus.setImageResource(DrawableResources.ic_download_done);
                imageViewStatus.setVisibility(View.VISIBLE);
                progressBarStatus.setVisibility(View.GONE);
                buttonGetBook.setText(StringResourceIds.common_read);
            } else if (status == 0) {
                progressBarStatus.setVisibility(View.GONE);
                imageViewStatus.setVisibility(View.GONE);
                buttonGetBook.setText(StringResourceIds.common_download);
            }
        }
    }
}
