/*
 * Runs the book download service against StubLogin sessions and checks its outcomes. A protected
 * epub is unpacked with its key cached, and an audio book is split into sections in the audio
 * database. Refusals are covered for a book outside the user's library, a missing book and an
 * unknown login key. Each test queues books on one service instance, then waits on the per-user
 * status the service records. That status is 2 after a finished download and 0 after a refusal,
 * while 1 means the book is still pending.
 */
package com.bramelia.android.booklist;

import com.bramelia.android.StubLogin;
import com.bramelia.android.Waits;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.bramelia.android.audio.Repository.AudioBookDatabase;
import com.bramelia.android.booklist.Services.BookDownloadService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.BookListItem;
import unnamed.BooklistActions;
import unnamed.JsonSerializer;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookDownloadServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Registers a large, fully free volume for external storage, so any free-space query the
        // service makes there does not turn a download away.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000);
    }

    /** The one running service, which each further book is queued on. */
    private ServiceController<BookDownloadService> service;

    /**
     * Builds the list item from a minimal JSON record. It then sends the item and the session to
     * the service, both serialized as JSON extras.
     */
    private BookListItem queue(UserSession session, String bookId, String type) throws Exception {
        BookListItem book = new BookListItem(app, session, new JSONObject().put("book_id", bookId).put("title", "Book " + bookId)
                .put("epub_type", type).put("borrowed_to", "null").put("share", ""));
        Intent intent = new Intent(app, BookDownloadService.class)
                .putExtra(BooklistActions.SESSION_EXTRA, new JsonSerializer().toJson(session))
                .putExtra("TAG_BOOK", new JsonSerializer().toJson(book));
        // The first call creates the service, and later calls only hand a new intent to the same
        // instance, so several books can queue behind one another.
        service = service == null ? Robolectric.buildService(BookDownloadService.class, intent).create() : service.withIntent(intent);
        service.startCommand(0, 1);
        return book;
    }

    private BookListItem download(UserSession session, String bookId, String type) throws Exception {
        BookListItem book = queue(session, bookId, type);
        // Returns once the status leaves 1, which covers both finishing (2) and refusal (0).
        Waits.await(() -> BookDownloadService.queryBookStatus(app, session.userId, bookId) != 1);
        return book;
    }

    @Test
    public void aProtectedBookIsUnpackedAndItsKeyKeptForTheReader() throws Exception {
        UserSession dina = StubLogin.login("demoreader", "reader123");
        BookListItem book = download(dina, "102", "epub");
        assertEquals(2, BookDownloadService.queryBookStatus(app, dina.userId, "102"));
        assertTrue(book.getContentDir().isDirectory());
        assertTrue(new File(book.getContentDir(), "mimetype").exists());
        assertNotNull(book.resolveCachePath(app, dina));
        // The compound assignment keeps the flag set once any broadcast carries the service's
        // action, whatever broadcasts come after it.
        boolean broadcast = false;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            broadcast |= "com.bramelia.android.Book_Download_Service".equals(i.getAction());
        }
        assertTrue(broadcast);
    }

    @Test
    public void anAudioBookGetsItsSections() throws Exception {
        UserSession dina = StubLogin.login("demoreader", "reader123");
        download(dina, "105", "audio");
        assertEquals(2, BookDownloadService.queryBookStatus(app, dina.userId, "105"));
        Waits.await(() -> AudioBookDatabase.getInstance(app).audioBookDao().countByAudioBookId("105") == 3);
    }

    @Test
    public void aBookOutsideTheLibraryIsRefused() throws Exception {
        UserSession sam = StubLogin.login("student01", "school123");
        BookListItem book = download(sam, "105", "audio");
        // Login student01 lacks book 105, so the status ends at 0, a toast asks the user to
        // contact support, and no cache path exists.
        assertEquals(0, BookDownloadService.queryBookStatus(app, sam.userId, "105"));
        Waits.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("contact our support to add this missing book"));
        assertNull(book.resolveCachePath(app, sam));
    }

    @Test
    public void aFailedBookLeavesTheBookQueuedBeforeItInPlace() throws Exception {
        UserSession dina = StubLogin.login("demoreader", "reader123");
        // Book 102 is only queued, without waiting, so it is still queued when 999 fails. It must
        // still finish and unpack.
        BookListItem first = queue(dina, "102", "epub");
        download(dina, "999", "epub");
        Waits.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("add this missing book"));
        assertEquals(2, BookDownloadService.queryBookStatus(app, dina.userId, "102"));
        assertTrue(new File(first.getContentDir(), "mimetype").exists());
    }

    @Test
    public void anUnknownLoginSignsOut() throws Exception {
        // This session carries a key no StubLogin issued, so the service must leave status 0 and
        // ask the user to log in again.
        UserSession stale = new UserSession("1002", null, "student01", null, null, null, "expired", null, null, null, false);
        download(stale, "101", "epub");
        assertEquals(0, BookDownloadService.queryBookStatus(app, "1002", "101"));
        Waits.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("please relogin again"));
    }
}
