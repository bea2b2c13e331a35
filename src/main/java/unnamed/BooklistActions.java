/*
 * Gathers every action on a book behind one object bound to an activity and a session. Screens are
 * started with the item and the session serialized to JSON as intent extras. The download status
 * from BookDownloadService decides whether a tap opens the reader, cancels a download or starts
 * one, and which menu entries appear. The recent list is read and rewritten in preferences per
 * user. Every action that changes state ends in done, which calls the optional callback so the
 * caller can refresh.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.bramelia.android.audio.Activity.AudioBookChapListActivity;
import com.bramelia.android.booklist.Activties.BookIistInfoActivity;
import com.bramelia.android.booklist.Activties.P2PShareReceiveActivity;
import com.bramelia.android.booklist.Activties.P2PShareSendActivity;
import com.bramelia.android.booklist.Activties.ReviewActivity;
import com.bramelia.android.booklist.Services.BookDownloadService;
import com.bramelia.android.reader.Activities.ReaderActivity;
import com.bramelia.android.reader.Activities.ReadingPdfActivity;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one place that opens a book and its actions: details, review, reader, download, share,
 * removal and borrowing. The callback is told whenever an action changed a book's state.
 */
public class BooklistActions {

    /**
     * Called with no arguments after a state change; the caller re-reads whatever it needs.
     */
    public interface Callback {
        void onDone();
    }

    /**
     * Intent-extra key of the session JSON, the same key every screen reads.
     */
    public static final String SESSION_EXTRA = "https://apiv2.e-sentral.com/legacy/login";
    /**
     * Preference key of the per-user recent list, with the most recently opened book first.
     */
    public static final String RECENT_KEY = "BOOKLIST_TAG_RECENT";
    public static final String BORROW_URL = "https://apiv2.bookservice.example/legacy/beacon/borrow";

    public final Activity activity;
    public final UserSession session;
    public final Callback callback;
    /**
     * Serializer for the intent extras; the receiving screens parse these strings back into the
     * item and the session.
     */
    public final JsonSerializer json = new JsonSerializer();

    public BooklistActions(Activity activity, UserSession session, Callback callback) {
        this.activity = activity;
        this.session = session;
        this.callback = callback;
    }

    public void openBookInfo(BookListItem item, ImageView cover) {
        startBookInfo(item, null, false, false);
    }

    /**
     * Details in borrow mode: the screen offers borrowing from the beacon's zone.
     */
    public void openBookInfoWithBeacon(BookListItem item, ImageView cover, String uuid) {
        startBookInfo(item, uuid, false, false);
    }

    public void openBookInfoForReview(BookListItem item, boolean nomodify) {
        startBookInfo(item, null, true, nomodify);
    }

    /**
     * All three detail openers funnel through here, so these extra keys must match what
     * BookIistInfoActivity reads.
     */
    public final void startBookInfo(BookListItem item, String uuid, boolean gotoReview, boolean nomodify) {
        Intent intent = new Intent(activity, BookIistInfoActivity.class);
        intent.putExtra("BOOKLIST_TAG_BOOKLIST_ITEM", json.toJson(item));
        intent.putExtra(SESSION_EXTRA, json.toJson(session));
        intent.putExtra("BEACON_TAG_UUID", uuid);
        intent.putExtra("TAG_GOTOREVIEW", gotoReview);
        intent.putExtra("TAG_NOMODIFY", nomodify);
        activity.startActivity(intent);
    }

    /**
     * With useActivityResult the caller gets RESULT_OK under request code 1223 once the review is
     * in; otherwise the review screen reopens the book's details itself.
     */
    public void openReview(BookListItem item, boolean useActivityResult, boolean nomodify) {
        Intent intent = new Intent(activity, ReviewActivity.class);
        intent.putExtra("BOOKLIST_TAG_BOOKLIST_ITEM", json.toJson(item));
        intent.putExtra(SESSION_EXTRA, json.toJson(session));
        intent.putExtra("TAG_USE_ACTIVITY_RESULT", useActivityResult);
        intent.putExtra("TAG_NOMODIFY", nomodify);
        if (useActivityResult) {
            // The caller's onActivityResult must check for request code 1223.
            activity.startActivityForResult(intent, 1223);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Status 2 opens the reader, 1 cancels the running download and anything else starts one.
     */
    public void onBookClick(BookListItem item, ImageView cover) {
        // The status is queried at click time, so a download that finished after the list was
        // drawn opens the reader.
        int status = BookDownloadService.queryBookStatus(activity, session.userId, item.getBookId());
        if (status == 2) {
            openReader(item);
        } else if (status == 1) {
            // Cancelling only stops the download; done still runs so that the caller redraws the
            // status.
            BookDownloadService.cancelDownload(item.getBookId());
            Toast.makeText(activity, StringResourceIds.booklist_download_cancelled, Toast.LENGTH_SHORT).show();
            done();
        } else {
            downloadBook(item);
        }
    }

    public void openSearchResult(BookListItem item, ImageView cover) {
        openBookInfo(item, cover);
    }

    /**
     * EPUB books open in ReaderActivity, PDFs in ReadingPdfActivity and audio books in their
     * chapter list. The book goes to the front of the recent list.
     */
    public final void openReader(BookListItem item) {
        Class<?> screen = ReaderActivity.class;
        // Audio is checked before PDF, so an item flagged as both opens the chapter list.
        if (item.isAudio()) {
            screen = AudioBookChapListActivity.class;
        } else if (item.isPdf()) {
            screen = ReadingPdfActivity.class;
        }
        Intent intent = new Intent(activity, screen);
        intent.putExtra(ReaderActivity.bookExtraKey, json.toJson(item));
        intent.putExtra(ReaderActivity.userExtraKey, json.toJson(session));
        activity.startActivity(intent);

        ArrayList<BookListItem> recent = getRecentList();
        // Removing and then adding at 0 keeps the book once and first; for example, opening C with
        // recent [A, B, C] gives [C, A, B], matched through BookListItem.equals.
        recent.remove(item);
        recent.add(0, item);
        PreferenceHelper.saveList(activity, recent, RECENT_KEY, session.userId);
        done();
    }

    public final void downloadBook(BookListItem item) {
        Intent intent = new Intent(activity, BookDownloadService.class);
        intent.putExtra(SESSION_EXTRA, json.toJson(session));
        intent.putExtra("TAG_BOOK", json.toJson(item));
        // The service does the download; done is called right after the service starts, before any
        // progress.
        activity.startService(intent);
        done();
    }

    /**
     * Deletes the downloaded content and marks the book as not downloaded.
     */
    public final void removeDownload(BookListItem item) {
        File content = item.getContentDir();
        // The files are deleted first and the status is then set to 0, so a later tap starts a
        // fresh download.
        AppUtils.deleteDir(content);
        BookDownloadService.updateBookStatus(activity, 0, session.userId, item.getBookId());
        Toast.makeText(activity, StringResourceIds.booklist_download_deleted, Toast.LENGTH_SHORT).show();
        done();
    }

    public ArrayList<BookListItem> getRecentList() {
        @SuppressWarnings("unchecked")
        ArrayList<BookListItem> list = (ArrayList<BookListItem>) PreferenceHelper.loadList(activity,
                new TypeToken<ArrayList<BookListItem>>() { }, RECENT_KEY, session.userId);
        // Returns an empty list instead of null when nothing has been saved yet.
        return list != null ? list : new ArrayList<BookListItem>();
    }

    public void showItemMenu(View view, BookListItem item) {
        showItemMenuWithFlag(view, item, false);
    }

    /**
     * Pops up the actions that fit the book's download status. From the details screen
     * (fromInfo) the details and review entries are left out, since that screen has both.
     */
    public void showItemMenuWithFlag(View view, final BookListItem item, boolean fromInfo) {
        // These ids only need to be distinct within this menu; the switch below maps them back to
        // actions.
        final int about = 1, review = 2, download = 3, cancel = 4, share = 5, receive = 6, remove = 7, removeRecent = 8;
        int status = BookDownloadService.queryBookStatus(activity, session.userId, item.getBookId());
        PopupMenu popup = new PopupMenu(activity, view);
        Menu menu = popup.getMenu();
        if (!fromInfo) {
            menu.add(Menu.NONE, about, Menu.NONE, StringResourceIds.booklist_options_about);
            menu.add(Menu.NONE, review, Menu.NONE, StringResourceIds.write_a_review);
        }
        // Downloaded books offer share (unless the book has no-share set) and removal. Books being
        // downloaded offer only cancel. Any other book offers download and, unless it has no-share
        // set, receiving it from a peer.
        if (status == 2) {
            if (!item.hasNoShare()) menu.add(Menu.NONE, share, Menu.NONE, StringResourceIds.p2p_share_send);
            menu.add(Menu.NONE, remove, Menu.NONE, StringResourceIds.booklist_options_removedownload);
        } else if (status == 1) {
            menu.add(Menu.NONE, cancel, Menu.NONE, StringResourceIds.booklist_options_cancel);
        } else {
            menu.add(Menu.NONE, download, Menu.NONE, StringResourceIds.common_download);
            if (!item.hasNoShare()) menu.add(Menu.NONE, receive, Menu.NONE, StringResourceIds.p2p_share_receive);
        }
        // Offered only when the book is found in the recent list through equals.
        if (getRecentList().contains(item)) {
            menu.add(Menu.NONE, removeRecent, Menu.NONE, StringResourceIds.booklist_options_removerecent);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case about:
                        openBookInfo(item, null);
                        break;
                    case review:
                        openReview(item, false, false);
                        break;
                    case download:
                    // Both go through onBookClick, which reads the status again; a download that
                    // ended while the menu was open therefore opens the reader instead of being
                    // cancelled.
                    case cancel:
                        onBookClick(item, null);
                        break;
                    case share:
                        startShare(P2PShareSendActivity.class, item);
                        break;
                    case receive:
                        startShare(P2PShareReceiveActivity.class, item);
                        break;
                    case remove:
                        removeDownload(item);
                        break;
                    case removeRecent:
                        ArrayList<BookListItem> recent = getRecentList();
                        recent.remove(item);
                        PreferenceHelper.saveList(activity, recent, RECENT_KEY, session.userId);
                        done();
                        break;
                }
                // Returns true for every item, marking the click as handled.
                return true;
            }
        });
        popup.show();
    }

    public final void startShare(Class<?> screen, BookListItem item) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra("BOOKLIST_TAG_BOOKLIST_ITEM", json.toJson(item));
        intent.putExtra(SESSION_EXTRA, json.toJson(session));
        activity.startActivity(intent);
    }

    /**
     * Asks the server to lend the book from the beacon's zone to this user. The server answers
     * {"status": ...} or {"error": message}.
     */
    public void borrowBook(BookListItem item, String uuid) {
        final ProgressDialog dialog = AlertHelper.createProgressDialog(activity,
                activity.getString(StringResourceIds.booklist_borrow_loading));
        // The dialog stays up until the reply arrives and is dismissed first thing in the
        // callback.
        dialog.show();
        // Uri.Builder percent-encodes each value before the query is posted to BORROW_URL.
        String query = new Uri.Builder()
                .appendQueryParameter("api_signature", "abcdefghijklmnopqrstuvwxyz0123456789")
                .appendQueryParameter("user_id", session.userId)
                .appendQueryParameter("login_key", session.loginKey)
                .appendQueryParameter("book_id", item.getBookId())
                .appendQueryParameter("beacon_id", uuid)
                .build().getEncodedQuery();
        // Runs on the shared thread pool instead of the serial executor, so it does not queue
        // behind other AsyncTasks.
        new HttpRequestTask(query, new HttpRequestTask.DownloadCallback() {
            @Override
            public void onResult(String result, String url) {
                dialog.dismiss();
                // error starts as the generic message. A null result keeps it, and so does a reply
                // that is not JSON, because the exception skips the assignment. Parsed JSON
                // without an error key sets it to null and counts as success; for example,
                // {"error":"Not available"} shows that message.
                String error = activity.getString(StringResourceIds.common_error_msg);
                if (result != null) {
                    try {
                        JSONObject reply = new JSONObject(result);
                        error = reply.has("error") ? reply.getString("error") : null;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (error == null) {
                    AlertHelper.showAlert(activity, activity.getString(StringResourceIds.common_success),
                            activity.getString(StringResourceIds.beacon_borrow_sucess));
                    // done runs only on success, since a failed borrow changes nothing.
                    done();
                } else {
                    AlertHelper.showAlert(activity, activity.getString(StringResourceIds.common_unsuccess), error);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, BORROW_URL);
    }

    public final void done() {
        // The callback may be null; the actions still run, and only the notification is skipped.
        if (callback != null) callback.onDone();
    }
}
