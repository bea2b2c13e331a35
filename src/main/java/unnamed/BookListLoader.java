/*
 * Keeps a signed-in user's library list in a per-user JSON cache file and turns it into
 * BookListItem objects for a listener. fetchLibrary sends a query to the synopsis endpoint through
 * HttpRequestTask. Its callback then does one of four things: hands off to ElibActivity, falls
 * back to the cache, reports an error, or overwrites the cache and reparses it. Reparsing runs on
 * a worker thread, and results are delivered on the UI thread. Static helpers sort, split and
 * filter those lists. They also store each tab's sort order, filter code and downloaded-only flag
 * in preferences keyed by a tab category string, and setupSortMenu ties those preferences to a
 * toolbar menu.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.bramelia.android.booklist.Activties.ElibActivity;
import com.bramelia.android.booklist.Services.BookDownloadService;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookListLoader {

    /**
     * Every call site checks listener for null first, so a loader may run without one. Calls made
     * from loadBooksAsync are posted to the UI thread; those made from the fetch callback run on
     * whatever thread HttpRequestTask delivers onResult on.
     */
    public interface LoaderListener {
        void onLoadStarted();
        void onFetchComplete();
        void onLoadSucceeded(ArrayList<BookListItem> books);
        void onLoadFailed(String message);
    }

    /**
     * Must be an Activity whenever loadBooksAsync runs, because it casts this to post results with
     * runOnUiThread; the fetch callback also finishes it when it is one.
     */
    public Context context;
    public LoaderListener listener;
    /**
     * Replaced by every fetchLibrary call, so cancelFetch only reaches the most recent request.
     */
    public HttpRequestTask fetchTask;
    public UserSession account;
    public File cacheFile;
    public String synopsisUrl;

    public BookListLoader(Context context, UserSession session, LoaderListener listener) {
        this.context      = context;
        this.account      = session;
        this.listener     = listener;
        // The path is external app dir / md5(userId) / md5(userId + "_booklist.JSON"), so each
        // user gets a separate folder and file; for userId "42" the file name is the md5 of
        // "42_booklist.JSON".
        cacheFile = new File(
            AppUtils.getExternalAppDir(context),
            AppUtils.md5(session.userId) + java.io.File.separator +
            AppUtils.md5(session.userId + "_booklist.JSON")
        );
        synopsisUrl = "https://apiv2.bookservice.example/legacy/get_library_synopsis";
    }

    /**
     * Delegates to loadBooksAsync; the fetch callback calls it with BookListLoader.this, since
     * inside the anonymous callback plain this names the callback.
     */
    public static void startBackgroundLoad(final BookListLoader bookListLoader) {
        bookListLoader.loadBooksAsync();
    }

    /**
     * Reads and parses the cache on a new thread so file I/O and JSON parsing stay off the
     * caller's thread, then hops back to the UI thread for the listener call.
     */
    public final void loadBooksAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // parseCachedBooks catches its own exceptions and returns null, so a missing
                    // or unparsable cache arrives at onLoadSucceeded as null rather than at
                    // onLoadFailed.
                    final ArrayList<BookListItem> books = parseCachedBooks();
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null)
                                listener.onLoadSucceeded(books);
                        }
                    });
                } catch (final Exception ex) {
                    ex.printStackTrace();
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null)
                                listener.onLoadFailed(ex.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Each element of the cached array becomes one BookListItem built with this loader's context
     * and account. Any exception, from the file read, the JSON or a constructor, discards the
     * partial list and yields null.
     */
    public ArrayList<BookListItem> parseCachedBooks() {
        try {
            ArrayList<BookListItem> list = new ArrayList<BookListItem>();
            JSONArray jsonArray = readCachedJson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                list.add(new BookListItem(context, account, jsonObj));
            }
            return list;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Expects the whole file to be one top-level JSON array; any other text makes the JSONArray
     * constructor throw JSONException.
     */
    public JSONArray readCachedJson() throws org.json.JSONException {
        return new JSONArray(AppUtils.readFile(cacheFile));
    }

    /**
     * Builds the form-encoded body for the synopsis request: offset 0 and maxrows 9999 ask for
     * rows from the first one onward, up to 9999. The + "" turns a null Build field into the text
     * "null" rather than a missing value. getEncodedQuery returns the pairs without a leading
     * question mark.
     */
    public String buildQueryString() {
        Uri.Builder builder = new Uri.Builder()
            .appendQueryParameter("api_signature", "abcdefghijklmnopqrstuvwxyz0123456789")
            .appendQueryParameter("user_id", account.userId)
            .appendQueryParameter("login_key", account.loginKey)
            .appendQueryParameter("offset", "0")
            .appendQueryParameter("maxrows", "9999")
            .appendQueryParameter("os", Build.VERSION.RELEASE + "")
            .appendQueryParameter("manufacturer", Build.MANUFACTURER + "");
        return builder.build().getEncodedQuery();
    }

    /**
     * The result branches are tested in a fixed order, and that order decides the meaning of
     * overlapping cases: the redirect marker wins over the error checks, and a null result picks
     * the cache before the error message.
     */
    public final HttpRequestTask createFetchTask() {
        String query = buildQueryString();
        HttpRequestTask task = new HttpRequestTask(query, new HttpRequestTask.DownloadCallback() {
            @Override
            public void onResult(String result, String url) {
                // Fires before any branching, so the listener hears that the request finished even
                // when a later branch reports failure or leaves the screen.
                if (listener != null)
                    listener.onFetchComplete();

                // Any non-null response containing this marker text is treated as a redirect, even
                // if it would also match the error checks below.
                if (result != null && result.contains("library-portal.example")) {
                    String elibUrl = null;
                    try {
                        JSONObject json = new JSONObject(result);
                        // If the response is not JSON or has no "url" key, the exception is only
                        // printed, elibUrl stays null and the activity still starts with a null
                        // extra.
                        elibUrl = json.getString("url");
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(context, ElibActivity.class);
                    // finish is only possible on an Activity context; with any other context the
                    // current screen stays while the new one starts.
                    if (context instanceof Activity)
                        ((Activity) context).finish();
                    // The whole account object is serialized with Gson into a string extra; the
                    // key is the literal string shown.
                    intent.putExtra("https://apiv2.e-sentral.com/legacy/login", new Gson().toJson(account));
                    intent.putExtra("elibUrlFromBeacon", elibUrl);
                    context.startActivity(intent);
                } else if (result == null && cacheFile.exists()) {
                    loadIfCached();
                } else if (result == null) {
                    if (listener != null)
                        listener.onLoadFailed(context.getString(StringResourceIds.common_error_msg));
                } else if (result.equals("invalid") || result.contains("\"error\"")) {
                    if (listener != null)
                        listener.onLoadFailed(context.getString(StringResourceIds.booklist_update_failed_msg));
                } else {
                    // The write must complete before startBackgroundLoad, since the reparse reads
                    // this same file; any other non-null response reaches here and replaces the
                    // cache.
                    AppUtils.writeFile(result, cacheFile);
                    BookListLoader.startBackgroundLoad(BookListLoader.this);
                }
            }
        });
        return task;
    }

    /**
     * Same as fetchLibrary.
     */
    public void refresh() {
        fetchLibrary();
    }

    /**
     * With no cache file nothing runs and no listener method is called.
     */
    public void loadIfCached() {
        if (cacheFile.exists()) {
            loadBooksAsync();
        }
    }

    /**
     * The thread-pool executor lets this request run alongside other AsyncTasks instead of
     * queueing behind them on the serial executor. onLoadStarted is called only after the task has
     * been handed to the executor.
     */
    public void fetchLibrary() {
        fetchTask = createFetchTask();
        fetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, synopsisUrl);
        if (listener != null)
            listener.onLoadStarted();
    }

    /**
     * A stored 0 is turned into 1, so the menu and sortBooks treat it as "recent". For example,
     * stored 0 returns 1, while stored 3 returns 3 (author).
     */
    public static int getSortOrder(Context context, String tabCategory) {
        final String SORT_PARAM_NAME = "BOOKLIST_TAG_SORT";
        int sortOrder = PreferenceHelper.getInt2(context, SORT_PARAM_NAME, tabCategory);
        if (sortOrder == 0) sortOrder = 1;
        return sortOrder;
    }

    /**
     * Before the first fetchLibrary, fetchTask is null; the resulting NullPointerException is
     * caught and printed, so calling this early is harmless.
     */
    public void cancelFetch() {
        try {
            fetchTask.cancel(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Keeps non-subscription items whose borrowedTo text is exactly the string "null";
     * getCategorized keeps the rest of the non-subscription items. Empty input returns null rather
     * than an empty list, and null input throws.
     */
    public static ArrayList<BookListItem> getUncategorized(ArrayList<BookListItem> books) {
        if (books.isEmpty())
            return null;
        ArrayList<BookListItem> list = new ArrayList<>();
        for (int i = 0; i < books.size(); i++) {
            if (books.get(i).getBorrowedTo().equals("null") && !books.get(i).isSubscription())
                list.add(books.get(i));
        }
        return list;
    }

    /**
     * Returns a click listener for one tab's toolbar menu that keeps the per-category preferences
     * in step with the menu items. Building it also resets that tab's saved filter to 0 and sort
     * order to 1.
     */
    public static Toolbar.OnMenuItemClickListener setupSortMenu(final Context context, final String category, final Toolbar toolbar, final SortMenuListener listener) {
        Toolbar.OnMenuItemClickListener menuListener = new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                final int itemId = item.getItemId();

                // Opening the filter menu first marks the saved sort and filter items as checked,
                // so the menu shows the current state before the click is passed on.
                if (itemId == IdRes.common_menu_filter) {
                    int sortOrder = BookListLoader.getSortOrder(context, category);
                    int filterType = BookListLoader.getFilter(context, category);

                    Menu menu = toolbar.getMenu();

                    // Sort codes are 1 for recent, 2 for title and 3 for author; any other stored
                    // value checks no sort item.
                    switch (sortOrder) {
                        case 2: menu.findItem(IdRes.common_sort_menu_sortby_title).setChecked(true);
                            break;
                        case 3: menu.findItem(IdRes.common_sort_menu_sortby_author).setChecked(true);
                            break;
                        case 1: menu.findItem(IdRes.common_sort_menu_sortby_recent).setChecked(true);
                            break;
                        default: break;
                    }
                    // Filter codes are a separate set from sort codes because they come from a
                    // different preference, so 2 here means teen and 3 means motivation. Codes
                    // with no case check nothing.
                    switch (filterType) {
                        case 0: menu.findItem(IdRes.common_sort_menu_filterby_all).setChecked(true); break;
                        case 1: menu.findItem(IdRes.common_sort_menu_filterby_downloaded).setChecked(true); break;
                        case 4: menu.findItem(IdRes.common_sort_menu_filterby_accounting).setChecked(true); break;
                        case 28: menu.findItem(IdRes.common_sort_menu_filterby_art).setChecked(true); break;
                        case 30: menu.findItem(IdRes.common_sort_menu_filterby_autobiography).setChecked(true); break;
                        case 8: menu.findItem(IdRes.common_sort_menu_filterby_business).setChecked(true); break;
                        case 10: menu.findItem(IdRes.common_sort_menu_filterby_chicklit).setChecked(true); break;
                        case 35: menu.findItem(IdRes.common_sort_menu_filterby_children).setChecked(true); break;
                        case 37: menu.findItem(IdRes.common_sort_menu_filterby_christianity).setChecked(true); break;
                        case 13: menu.findItem(IdRes.common_sort_menu_filterby_classics).setChecked(true); break;
                        case 7: menu.findItem(IdRes.common_sort_menu_filterby_comics).setChecked(true); break;
                        case 9: menu.findItem(IdRes.common_sort_menu_filterby_engineering).setChecked(true); break;
                        case 14: menu.findItem(IdRes.common_sort_menu_filterby_family).setChecked(true); break;
                        case 15: menu.findItem(IdRes.common_sort_menu_filterby_finance).setChecked(true); break;
                        case 33: menu.findItem(IdRes.common_sort_menu_filterby_france).setChecked(true); break;
                        case 5: menu.findItem(IdRes.common_sort_menu_filterby_general_academics).setChecked(true); break;
                        case 16: menu.findItem(IdRes.common_sort_menu_filterby_general_novels).setChecked(true); break;
                        case 18: menu.findItem(IdRes.common_sort_menu_filterby_history).setChecked(true); break;
                        case 17: menu.findItem(IdRes.common_sort_menu_filterby_home).setChecked(true); break;
                        case 29: menu.findItem(IdRes.common_sort_menu_filterby_indonesian).setChecked(true); break;
                        case 36: menu.findItem(IdRes.common_sort_menu_filterby_islam).setChecked(true); break;
                        case 21: menu.findItem(IdRes.common_sort_menu_filterby_language).setChecked(true); break;
                        case 22: menu.findItem(IdRes.common_sort_menu_filterby_law).setChecked(true); break;
                        case 23: menu.findItem(IdRes.common_sort_menu_filterby_lifestyle).setChecked(true); break;
                        case 43: menu.findItem(IdRes.common_sort_menu_filterby_magazine).setChecked(true); break;
                        case 38: menu.findItem(IdRes.common_sort_menu_filterby_mandarin).setChecked(true); break;
                        case 3: menu.findItem(IdRes.common_sort_menu_filterby_motivation).setChecked(true); break;
                        case 40: menu.findItem(IdRes.common_sort_menu_filterby_parenting).setChecked(true); break;
                        case 39: menu.findItem(IdRes.common_sort_menu_filterby_pet).setChecked(true); break;
                        case 31: menu.findItem(IdRes.common_sort_menu_filterby_politics).setChecked(true); break;
                        case 6: menu.findItem(IdRes.common_sort_menu_filterby_recipe).setChecked(true); break;
                        case 19: menu.findItem(IdRes.common_sort_menu_filterby_religion).setChecked(true); break;
                        case 24: menu.findItem(IdRes.common_sort_menu_filterby_romance).setChecked(true); break;
                        case 20: menu.findItem(IdRes.common_sort_menu_filterby_school).setChecked(true); break;
                        case 25: menu.findItem(IdRes.common_sort_menu_filterby_science).setChecked(true); break;
                        case 26: menu.findItem(IdRes.common_sort_menu_filterby_sports).setChecked(true); break;
                        case 2: menu.findItem(IdRes.common_sort_menu_filterby_teen).setChecked(true); break;
                        case 12: menu.findItem(IdRes.common_sort_menu_filterby_tots).setChecked(true); break;
                        case 27: menu.findItem(IdRes.common_sort_menu_filterby_travel).setChecked(true); break;
                        case 32: menu.findItem(IdRes.common_sort_menu_filterby_truecrime).setChecked(true); break;
                        case 41: menu.findItem(IdRes.common_sort_menu_filterby_wedding).setChecked(true); break;
                        default: break;
                    }
                    // After syncing the check marks the click goes to onMenuItemClick, not
                    // onFilterSelected, because no preference changed.
                    return listener.onMenuItemClick(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_all) {
                    // Each filter item saves its code for this category, then reports through
                    // onFilterSelected. The codes mirror the switch above; for example, art saves
                    // 28, and the switch maps 28 back to the art item.
                    BookListLoader.saveFilter(context, category, 0);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_downloaded) {
                    BookListLoader.saveFilter(context, category, 1);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_accounting) {
                    BookListLoader.saveFilter(context, category, 4);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_art) {
                    BookListLoader.saveFilter(context, category, 28);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_autobiography) {
                    BookListLoader.saveFilter(context, category, 30);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_business) {
                    BookListLoader.saveFilter(context, category, 8);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_chicklit) {
                    BookListLoader.saveFilter(context, category, 10);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_children) {
                    BookListLoader.saveFilter(context, category, 35);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_christianity) {
                    BookListLoader.saveFilter(context, category, 37);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_classics) {
                    BookListLoader.saveFilter(context, category, 13);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_comics) {
                    BookListLoader.saveFilter(context, category, 7);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_engineering) {
                    BookListLoader.saveFilter(context, category, 9);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_family) {
                    BookListLoader.saveFilter(context, category, 14);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_finance) {
                    BookListLoader.saveFilter(context, category, 15);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_france) {
                    BookListLoader.saveFilter(context, category, 33);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_general_academics) {
                    BookListLoader.saveFilter(context, category, 5);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_general_novels) {
                    BookListLoader.saveFilter(context, category, 16);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_history) {
                    BookListLoader.saveFilter(context, category, 18);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_home) {
                    BookListLoader.saveFilter(context, category, 17);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_indonesian) {
                    BookListLoader.saveFilter(context, category, 29);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_islam) {
                    BookListLoader.saveFilter(context, category, 36);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_language) {
                    BookListLoader.saveFilter(context, category, 21);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_law) {
                    BookListLoader.saveFilter(context, category, 22);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_lifestyle) {
                    BookListLoader.saveFilter(context, category, 23);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_magazine) {
                    BookListLoader.saveFilter(context, category, 43);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_mandarin) {
                    BookListLoader.saveFilter(context, category, 38);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_motivation) {
                    BookListLoader.saveFilter(context, category, 3);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_parenting) {
                    BookListLoader.saveFilter(context, category, 40);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_pet) {
                    BookListLoader.saveFilter(context, category, 39);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_politics) {
                    BookListLoader.saveFilter(context, category, 31);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_recipe) {
                    BookListLoader.saveFilter(context, category, 6);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_religion) {
                    BookListLoader.saveFilter(context, category, 19);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_romance) {
                    BookListLoader.saveFilter(context, category, 24);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_school) {
                    BookListLoader.saveFilter(context, category, 20);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_science) {
                    BookListLoader.saveFilter(context, category, 25);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_sports) {
                    BookListLoader.saveFilter(context, category, 26);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_teen) {
                    BookListLoader.saveFilter(context, category, 2);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_tots) {
                    BookListLoader.saveFilter(context, category, 12);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_travel) {
                    BookListLoader.saveFilter(context, category, 27);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_truecrime) {
                    BookListLoader.saveFilter(context, category, 32);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_wedding) {
                    BookListLoader.saveFilter(context, category, 41);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_sortby_recent) {
                    // Sort items write the sort preference instead of the filter one, but they
                    // still report through onFilterSelected so callers reload the same way for
                    // both.
                    BookListLoader.saveSortOrder(context, category, 1);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_sortby_title) {
                    BookListLoader.saveSortOrder(context, category, 2);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_sortby_author) {
                    BookListLoader.saveSortOrder(context, category, 3);
                    return listener.onFilterSelected(item);

                } else if (itemId == IdRes.common_sort_menu_filterby_downloaded) {
                    BookListLoader.saveDownloadedOnly(context, category,
                            !BookListLoader.isDownloadedOnly(context, category));
                    return listener.onFilterSelected(item);

                } else {
                    // Any item this listener does not recognise is passed straight to
                    // onMenuItemClick without touching preferences.
                    return listener.onMenuItemClick(item);
                }
            }
        };
        // Runs when the listener is built, not when an item is clicked, so every setupSortMenu
        // call resets the tab to filter 0 ("all") and sort 1 ("recent").
        BookListLoader.saveFilter(context, category, 0);
        BookListLoader.saveSortOrder(context, category, 1);
        return menuListener;
    }

    /**
     * Sorts a copy, leaving the caller's list order untouched. Code 3 compares authors and code 2
     * titles, both ignoring case. Any other code treats all items as equal, and since
     * Collections.sort is stable the copy keeps the input order. Null input returns null.
     */
    public static ArrayList<BookListItem> sortBooks(ArrayList<BookListItem> books, final int sortOrder) {
        if (books == null) return null;
        ArrayList<BookListItem> sortedBooks = new ArrayList<>(books);
        Collections.sort(sortedBooks, new Comparator<BookListItem>() {
            @Override
            public int compare(BookListItem bl1, BookListItem bl2) {
                if (sortOrder == 3)
                    return bl1.getAuthor().compareToIgnoreCase(bl2.getAuthor());
                if (sortOrder == 2)
                    return bl1.getTitle().compareToIgnoreCase(bl2.getTitle());
                return 0;
            }
        });
        return sortedBooks;
    }

    /**
     * Keeps only items whose isSubscription() is true; empty input returns null and null input
     * throws.
     */
    public static ArrayList<BookListItem> getDownloaded(ArrayList<BookListItem> books) {
        if (books.isEmpty()) return null;
        ArrayList<BookListItem> list = new ArrayList<>();
        for (int i = 0; i < books.size(); i++) {
            if (books.get(i).isSubscription())
                list.add(books.get(i));
        }
        return list;
    }

    /**
     * Uses the same key and category pair that getSortOrder reads, so a value saved here is what
     * the menu and sortBooks see next.
     */
    public static void saveSortOrder(Context context, String category, int sortOrder) {
        PreferenceHelper.saveInt(context, sortOrder, "BOOKLIST_TAG_SORT", category);
    }

    /**
     * An item is kept in two cases. If its bookId equals "zzzzdummy" ignoring case, it is kept
     * whatever its status. If the download service reports status 2 for this user and book, it is
     * kept only when its content directory exists on disk. The status is queried for every item,
     * including the dummy one.
     */
    public static ArrayList<BookListItem> filterAvailable(Context context, ArrayList<BookListItem> books,
                                                            UserSession session) {
        if (books == null) return null;
        ArrayList<BookListItem> available = new ArrayList<>();
        for (int i = 0; i < books.size(); i++) {
            BookListItem book = books.get(i);
            int status = BookDownloadService.queryBookStatus(context, session.userId, book.getBookId());
            if (book.getBookId().equalsIgnoreCase("zzzzdummy")) {
                available.add(book);
            } else if (status == 2) {
                if (book.getContentDir().exists())
                    available.add(book);
            }
        }
        return available;
    }

    /**
     * Read per category under its own key; saveDownloadedOnly writes the same key.
     */
    public static boolean isDownloadedOnly(Context context, String tabCategory) {
        return PreferenceHelper.getBoolean2(context, "BOOKLIST_TAG_DOWNLOADEDONLY", tabCategory);
    }

    /**
     * Returns the stored value as-is, with no remapping of 0 as in getSortOrder; 0 is the "all"
     * filter.
     */
    public static int getFilter(Context context, String tabCategory) {
        return PreferenceHelper.getInt2(context, "BOOKLIST_TAG_FILTER", tabCategory);
    }

    /**
     * Each book's category text is stripped of quotes and brackets, then split on commas. For
     * example, ["3","12"] becomes 3,12 and then the ids "3" and "12", which are each tested
     * against the requested ids. Null input returns null.
     */
    public static ArrayList<BookListItem> filterByCategory(ArrayList<BookListItem> books, String... categoryIds) {
        if (books == null) return null;
        ArrayList<BookListItem> list = new ArrayList<>();
        for (int i = 0; i < books.size(); i++) {
            String[] catIds = books.get(i).getCategoryId().replace("\"", "")
                    .replace("[", "").replace("]", "").split(",");
            for (String catId : catIds) {
                // A book is added once per matching id, so a book matching two requested ids
                // appears twice. Ids are not trimmed, so "3, 12" splits into "3" and " 12", and
                // the second will not match "12".
                if (containsIgnoreCase(catId, categoryIds))
                    list.add(books.get(i));
            }
        }
        return list;
    }

    /**
     * Returns false for an empty candidates array; a null candidate simply fails equalsIgnoreCase.
     */
    public static boolean containsIgnoreCase(String target, String[] candidates) {
        for (String candidate : candidates) {
            if (target.equalsIgnoreCase(candidate))
                return true;
        }
        return false;
    }

    /**
     * Rebuilds the map from the two string-array resources on every call; an unknown id returns
     * null.
     */
    public static String getCategoryName(Context context, String categoryId) {
        String[] catNamesEn = context.getResources().getStringArray(ArrayRes.catagories_en);
        String[] catIdsEn   = context.getResources().getStringArray(ArrayRes.catagories_ids_en);
        Map<String, String> idsToNames = buildCategoryMap(catNamesEn, catIdsEn);
        return idsToNames.get(categoryId);
    }

    /**
     * Pairs the arrays by index and inverts them: values[i] becomes the key and keys[i] the value.
     * For example, keys {"Name"} with values {"7"} gives {"7" → "Name"}. The loop length comes
     * from keys, so a shorter values array throws ArrayIndexOutOfBoundsException, and a repeated
     * id keeps the later name.
     */
    public static Map<String, String> buildCategoryMap(String[] keys, String[] values) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keys.length; i++)
            map.put(values[i], keys[i]);
        return map;
    }

    /**
     * Keeps non-subscription items whose borrowedTo is anything but the string "null". Empty input
     * returns null.
     */
    public static ArrayList<BookListItem> getCategorized(ArrayList<BookListItem> books) {
        if (books.isEmpty()) return null;
        ArrayList<BookListItem> list = new ArrayList<>();
        for (int i = 0; i < books.size(); i++) {
            if (!books.get(i).getBorrowedTo().equals("null") && !books.get(i).isSubscription())
                list.add(books.get(i));
        }
        return list;
    }

    /**
     * Uses the key and category pair that getFilter reads back.
     */
    public static void saveFilter(Context context, String category, int filterType) {
        PreferenceHelper.saveInt(context, filterType, "BOOKLIST_TAG_FILTER", category);
    }

    public static void saveDownloadedOnly(Context context, String category, boolean downloadedOnly) {
        PreferenceHelper.saveBoolean(context, downloadedOnly, "BOOKLIST_TAG_DOWNLOADEDONLY", category);
    }

    /**
     * onFilterSelected is called after a filter or sort preference has been saved. onMenuItemClick
     * is called for opening the filter menu and for unrecognised items. Either return value is
     * passed back as the toolbar's handled result.
     */
    public interface SortMenuListener {
        boolean onMenuItemClick(MenuItem item);
        boolean onFilterSelected(MenuItem item);
    }
}
