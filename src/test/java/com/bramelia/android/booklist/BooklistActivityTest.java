/*
 * Drives the shell that follows login under Robolectric, covering its first tab, the tab switch,
 * the two-step BACK exit, a push redirect and two ways a book file enters the library. setUp logs
 * in at the stub server, and each test starts the activity through BooklistSupport with that
 * session as a JSON extra. The checks read the fragment tagged as current, the latest toast and
 * the next started activity. Each step therefore has to run after the main looper has drained the
 * previous one.
 */
package com.bramelia.android.booklist;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.bramelia.android.SplashScreenActivity;
import com.bramelia.android.Waits;

import com.bramelia.android.booklist.Activties.BooklistActivity;
import com.bramelia.android.reader.Activities.ReaderActivity;
import com.bramelia.android.reader.ReaderBooks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.BookCardAdapter;
import unnamed.BookImporter;
import unnamed.BooklistActions;
import unnamed.HomeFragment;
import unnamed.IdRes;
import unnamed.MyLibraryFragment;
import unnamed.R;
import unnamed.SectionFragment;
import unnamed.StringResourceIds;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shell after login: its first tab, the bottom navigation, leaving with two BACK presses, a
 * push-message redirect and a book file opened from outside.
 */
@RunWith(RobolectricTestRunner.class)
public class BooklistActivityTest {
    /**
     * Set again before every test by setUp, so no session state carries from one test to the next.
     */
    private UserSession session;

    @Before
    public void setUp() throws Exception {
        session = BooklistSupport.login();
    }

    @Test
    public void opensHomeAndSwitchesTabsAndExitsOnSecondBack() {
        // A plain shell intent with no redirect or file extras, so the shell starts on its default
        // home fragment.
        BooklistActivity activity = BooklistSupport.startShell(BooklistSupport.shellIntent(session));
        assertTrue(BooklistSupport.current(activity) instanceof HomeFragment);
        // The bottom navigation menu is expected to hold five tab entries.
        assertEquals(5, activity.bottomNavigation.getMenu().size());

        // Selecting the library item replaces the tagged fragment; current idles the main looper
        // first, so the replacement has been committed before it is read.
        activity.bottomNavigation.setSelectedItemId(IdRes.navigation_mylibrary);
        assertTrue(BooklistSupport.current(activity) instanceof MyLibraryFragment);

        // The first BACK only warns with a toast and leaves the activity running. The second press
        // follows with no clock advance, so it finishes the activity; swapping the two asserts
        // would fail.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void redirectOpensTheStorePageItNames() {
        // The redirect extras name a type and an id, and the page loaded is store_link, then "/",
        // the type, "/" and the id: "book" and "101" give store_link + "/book/101".
        BooklistActivity activity = BooklistSupport.startShell(BooklistSupport.shellIntent(session)
                .putExtra("redirect_type", "book").putExtra("redirect_to", "101"));
        // The cast itself checks that the redirect replaced home with a section fragment.
        SectionFragment section = (SectionFragment) BooklistSupport.current(activity);
        assertEquals(activity.getString(StringResourceIds.store_link) + "/book/101",
                shadowOf(section.webView).getLastLoadedUrl());
    }

    /**
     * An EPUB with no cover, opened from a file manager while signed in: the start screen hands it
     * on to home, which adds it to the library, and it opens in the reader. Only file URIs are
     * offered to the app, since it reads the path.
     */
    @Test
    public void aCoverlessEpubOpenedFromAFileIsAddedAndOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Saving the session to the app lets the start screen find a signed-in user, because the
        // view intent carries no session extra.
        session.save(app);
        // A book with two chapters named "One" and "Two"; these show up later as two reader pages.
        File epub = ReaderBooks.epub(false, false, false, "One", "Two");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(epub), "application/epub+zip");
        // The same type on a content URI resolves to no activity, which confirms that only file
        // URIs reach the app.
        assertNull(app.getPackageManager().resolveActivity(new Intent(view).setDataAndType(
                Uri.parse("content://files/book.epub"), "application/epub+zip"), 0));
        // The handler found in the manifest is set as the explicit class, so Robolectric builds
        // that activity with the intent's data and type intact.
        view.setClassName(app, app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // setup runs create, start and resume. Robolectric records the activity the start screen
        // launches rather than running it.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, view).setup().get();

        // The intent the start screen launched is passed to the shell, which then performs the
        // import.
        BooklistActivity activity = BooklistSupport.startShell(shadowOf(splash).getNextStartedActivity());
        assertEquals("Book has been successfully added to My Library.", ShadowToast.getTextOfLatestToast());
        // The imported book is expected first in the importer's list for this session.
        unnamed.BookListItem added = BookImporter.getBooks(app, session).get(0);
        assertEquals("T", added.getTitle());
        // Clicking the book in the library actions records a reader launch on the shell activity.
        new BooklistActions(activity, session, null).onBookClick(added, null);
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The reader fills its pager asynchronously, so await polls until the adapter exists
        // before counting pages.
        Waits.await(() -> reader.pagerAdapter != null);
        assertEquals(2, reader.pagerAdapter.getCount());
    }

    @Test
    public void sideloadedPdfIsAddedToTheLibrary() throws Exception {
        // The expected title is derived from this name: the extension is dropped and hyphens and
        // underscores become spaces, so "field-guide_to_birds.pdf" becomes "field guide to birds".
        File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "field-guide_to_birds.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            // Only a minimal PDF header line and end marker are written; the check needs the
            // file's name and presence, not real pages.
            out.write("%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
        }
        BooklistActivity activity = BooklistSupport.startShell(BooklistSupport.shellIntent(session)
                .putExtra("SITELOAD_TAG", pdf.getAbsolutePath()));
        assertEquals("Book has been successfully added to My Library.", ShadowToast.getTextOfLatestToast());

        activity.bottomNavigation.setSelectedItemId(IdRes.navigation_mylibrary);
        MyLibraryFragment library = (MyLibraryFragment) BooklistSupport.current(activity);
        RecyclerView list = library.getView().findViewById(R.id.booklist_mylibrary_recyclerview);
        boolean found = false;
        // The list also holds the server's library books, so every item is scanned instead of
        // assuming a position.
        for (unnamed.BookListItem item : ((BookCardAdapter) list.getAdapter()).items) {
            // The |= keeps found true once any item matches. A match needs the derived title, the
            // PDF flag, and the content path being a regular file rather than a folder.
            found |= item.getTitle().equals("field guide to birds") && item.isPdf() && item.getContentDir().isFile();
        }
        assertTrue(found);
    }
}
