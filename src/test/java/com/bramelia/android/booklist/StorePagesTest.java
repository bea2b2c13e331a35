/*
 * Checks the web-backed screens. The book fair fragment loads a user-specific URL, and its
 * WebViewClient hands tel: and store library links to the app. A submitted store search loads a
 * search URL, which is then fetched from the stub server. The Sophia screen loads its link and,
 * through its chrome client, supplies a WebView when its page asks for a new window.
 */
package com.bramelia.android.booklist;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import androidx.appcompat.widget.SearchView;

import com.bramelia.android.booklist.Activties.BooklistActivity;
import com.bramelia.android.booklist.Activties.SophiaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import unnamed.BookFairFragment;
import unnamed.IdRes;
import unnamed.MyLibraryFragment;
import unnamed.R;
import unnamed.SectionFragment;
import unnamed.StringResourceIds;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The book fair tab, the store's search and the Sophia page: web pages from the string resources,
 * with the book fair's store links handled by the app.
 */
@RunWith(RobolectricTestRunner.class)
public class StorePagesTest {

    @Test
    public void bookFairLoadsForTheUserAndHandsOnStoreLinks() throws Exception {
        UserSession session = BooklistSupport.login();
        BooklistActivity activity = BooklistSupport.startShell(BooklistSupport.shellIntent(session));
        // The fair URL is book_fair_link with the user id appended directly; no separator is
        // added.
        activity.showFragment(new BookFairFragment(session.userId));
        BookFairFragment fair = (BookFairFragment) BooklistSupport.current(activity);
        WebView webView = fair.webView;
        assertEquals(activity.getString(StringResourceIds.book_fair_link) + session.userId,
                shadowOf(webView).getLastLoadedUrl());

        // true means the app handled the link instead of the WebView; a tel: link becomes a dial
        // intent with the same URI.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:123"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:123"), dial.getData());

        String store = activity.getString(StringResourceIds.store_link);
        // The store's library path switches the shell to the library fragment rather than loading
        // the page.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, store + "/myaccount/library"));
        assertTrue(BooklistSupport.current(activity) instanceof MyLibraryFragment);
    }

    @Test
    public void storeSearchShowsTheBooksThatMatch() throws Exception {
        BooklistActivity activity = BooklistSupport.startShell(BooklistSupport.shellIntent(BooklistSupport.login()));
        activity.bottomNavigation.setSelectedItemId(IdRes.navigation_store);
        SectionFragment store = (SectionFragment) BooklistSupport.current(activity);
        ((SearchView) store.toolbar.getMenu().findItem(R.id.booklist_store_menu_search).getActionView()).setQuery("harbour", true);
        String url = shadowOf(store.webView).getLastLoadedUrl();
        assertEquals(activity.getString(StringResourceIds.store_link) + "/search?q=harbour", url);
        // download returns null on failure, so building the page would throw and fail the test.
        String page = new String(BooklistSupport.download(url), StandardCharsets.UTF_8);
        // The results must list the matching book and omit a library book that does not match.
        assertTrue(page.contains("/book/107\">Harbour Guide</a>"));
        assertFalse(page.contains("/book/101\""));
    }

    @Test
    public void sophiaLoadsItsLinkAndOpensTheWindowsItsPageAsksFor() {
        // The screen needs no extras; its URL comes from the sophiaLink resource.
        SophiaActivity activity = Robolectric.buildActivity(SophiaActivity.class).setup().get();
        assertEquals(activity.getString(StringResourceIds.sophiaLink), shadowOf(activity.webView).getLastLoadedUrl());

        // A link with target="_blank": the WebView asks its chrome client for the new window.
        WebView.WebViewTransport transport = activity.webView.new WebViewTransport();
        // The transport travels as the message object, on a handler for the main looper.
        Message request = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        // false is the dialog flag and true the user-gesture flag; returning true accepts the
        // window.
        assertTrue(shadowOf(activity.webView).getWebChromeClient().onCreateWindow(activity.webView, false, true, request));
        // Idling delivers the result message after the chrome client has set the new view on the
        // transport.
        shadowOf(Looper.getMainLooper()).idle();
        // A non-null view shows that a new WebView was supplied for the window.
        assertNotNull(transport.getWebView());
    }
}
