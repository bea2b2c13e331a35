/*
 * Fetches a user's library into a cache file and reloads the identical list from that cache. It
 * then checks that a refused key yields the loader's failure message, and exercises the static
 * helpers the library screens share. Results come back through a listener, so the Result recorder
 * keeps the last values and each check waits until a field is set. The static checks are
 * synchronous and need only an activity for resources and stored preferences.
 */
package com.bramelia.android.booklist;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bramelia.android.booklist.Services.BookDownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.BookListItem;
import unnamed.BookListLoader;
import unnamed.StringResourceIds;
import unnamed.UserSession;

import static com.bramelia.android.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The library loader: fetch into the per-user cache, load from the cache, a refused login, and
 * the sort and filter rules the library screens use.
 */
@RunWith(RobolectricTestRunner.class)
public class BookListLoaderTest {

    /** Records what a loader reports. */
    static class Result implements BookListLoader.LoaderListener {
        /**
         * Stays null until onLoadSucceeded runs, so a non-null value is the signal the waits below
         * poll for.
         */
        ArrayList<BookListItem> books;
        String failure;

        public void onLoadStarted() {
        }

        public void onFetchComplete() {
        }

        public void onLoadSucceeded(ArrayList<BookListItem> books) {
            this.books = books;
        }

        public void onLoadFailed(String message) {
            failure = message;
        }
    }

    @Test
    public void fetchesIntoTheCacheAndLoadsFromIt() throws Exception {
        UserSession session = BooklistSupport.login();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Result fetched = new Result();
        BookListLoader loader = new BookListLoader(activity, session, fetched);
        loader.fetchLibrary();
        await(() -> fetched.books != null);
        // The login's library holds six books, and a successful fetch must also leave the cache
        // file behind.
        assertEquals(6, fetched.books.size());
        assertTrue(loader.cacheFile.exists());

        Result cached = new Result();
        new BookListLoader(activity, session, cached).loadIfCached();
        await(() -> cached.books != null);
        assertEquals(fetched.books, cached.books);

        Result refused = new Result();
        // Uses the same user id but an unknown key, so the fetch is refused and only the failure
        // message is reported.
        UserSession stranger = new UserSession(session.userId, null, "x", null, null, null, "no-such-key", null, null, null, false);
        new BookListLoader(activity, stranger, refused).fetchLibrary();
        await(() -> refused.failure != null);
        assertEquals(activity.getString(StringResourceIds.booklist_update_failed_msg), refused.failure);
    }

    @Test
    public void sortsAndFilters() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Book b has title "b" and author "Zed", while a has title "A" and author "Amy". Book a
        // comes first by either title or author, so orders 2 and 3 both give a, b. Order 1 returns
        // b, a, the list as given.
        BookListItem b = book("1", "b", "Zed", "[\"3\",\"12\"]");
        BookListItem a = book("2", "A", "Amy", "[\"35\"]");
        ArrayList<BookListItem> books = new ArrayList<>(Arrays.asList(b, a));

        assertEquals(Arrays.asList(a, b), BookListLoader.sortBooks(books, 2));
        assertEquals(Arrays.asList(a, b), BookListLoader.sortBooks(books, 3));
        assertEquals(Arrays.asList(b, a), BookListLoader.sortBooks(books, 1));
        // Only b lists category "12", while a's only category is "35".
        assertEquals(Arrays.asList(b), BookListLoader.filterByCategory(books, "12"));
        assertEquals("Children", BookListLoader.getCategoryName(activity, "35"));
        assertNull(BookListLoader.getCategoryName(activity, "999"));

        // Downloaded means status 2 with the content on disk.
        BookDownloadService.updateBookStatus(activity, 2, "7", "1");
        BookDownloadService.updateBookStatus(activity, 2, "7", "2");
        // Both books have status 2, but only b gets its content directory, so only b counts as
        // available.
        assertTrue(b.getContentDir().mkdirs());
        UserSession user = new UserSession("7", null, "u", null, null, null, "k", null, null, null, false);
        assertEquals(Arrays.asList(b), BookListLoader.filterAvailable(activity, books, user));

        // Setting the menu up starts the category over at "all" and "recent".
        BookListLoader.saveFilter(activity, "7", 35);
        BookListLoader.saveSortOrder(activity, "7", 3);
        // Filter and sort order are stored per user id, here "7".
        BookListLoader.setupSortMenu(activity, "7", new Toolbar(activity), null);
        assertEquals(0, BookListLoader.getFilter(activity, "7"));
        assertEquals(1, BookListLoader.getSortOrder(activity, "7"));
    }

    /**
     * Builds an item directly, with a content directory under the app's files dir named after the
     * id. Availability can then be driven by creating that directory.
     */
    private static BookListItem book(String id, String title, String author, String categories) {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "book" + id);
        return new BookListItem(id, title, author, "", "", "", "", "", categories, "", "", "null", "epub", "", "", dir, null, false);
    }
}
