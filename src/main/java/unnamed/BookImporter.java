/*
 * Imports an outside file into the user's library. importFile builds a BookListItem from the path,
 * appends it to the per-user imported list kept under SITELOAD_KEY, and marks its download status
 * as 2, downloaded. getBooks reads that same list back.
 */
package unnamed;

import android.content.Context;

import com.bramelia.android.booklist.Services.BookDownloadService;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;

/**
 * Adds a book file opened from outside the app (EPUB, PDF or audio JSON) to the user's library.
 * Imported books are kept per user, apart from the library the server sends.
 */
public class BookImporter {
    /**
     * Preference key of the imported list, passed together with the user id to PreferenceHelper
     * for both save and load.
     */
    public static final String SITELOAD_KEY = "BOOKLIST_TAG_SITELOAD";

    /**
     * Unpacks or copies the file into a new book and marks it downloaded. Throws when the format is
     * not supported or the file cannot be read.
     */
    public static void importFile(Context context, String path, UserSession session) throws Exception {
        // The user's book folder holds the copy; it may not exist before the first library fetch.
        new File(AppUtils.getExternalAppDir(context), AppUtils.md5(session.userId)).mkdirs();
        BookListItem item = new BookListItem(context, session, path);
        ArrayList<BookListItem> books = getBooks(context, session);
        books.add(item);
        PreferenceHelper.saveList(context, books, SITELOAD_KEY, session.userId);
        // The status is set last, so a failure while building or saving the item leaves no book
        // marked as downloaded.
        BookDownloadService.updateBookStatus(context, 2, session.userId, item.getBookId());
    }

    /**
     * The books this user imported, oldest first; empty when there are none.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<BookListItem> getBooks(Context context, UserSession session) {
        ArrayList<BookListItem> list = (ArrayList<BookListItem>) PreferenceHelper.loadList(context,
                new TypeToken<ArrayList<BookListItem>>() { }, SITELOAD_KEY, session.userId);
        // A missing list becomes a fresh empty list, so callers can add to it directly.
        return list != null ? list : new ArrayList<BookListItem>();
    }
}
