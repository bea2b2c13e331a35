/*
 * Covers the store and creator tabs of a logged-in shell and the library portal screen. Store
 * pages are checked by the last URL loaded into the fragment's WebView, built from store_link, and
 * creator buttons by the next started activity. The portal is started directly with the extras of
 * a library redirect and loads that URL.
 */
package com.bramelia.android.booklist;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.bramelia.android.booklist.Activties.BooklistActivity;
import com.bramelia.android.booklist.Activties.ElibActivity;
import com.bramelia.android.creator.book.CreateBookActivit;
import com.bramelia.android.creator.record.RecordingListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BooklistActions;
import unnamed.CreatorFragment;
import unnamed.IdRes;
import unnamed.PreferenceHelper;
import unnamed.R;
import unnamed.SectionFragment;
import unnamed.StringResourceIds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store tab, the creator tab and the library portal that a library redirect opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionCreatorTest {

    @Test
    public void storeTabLoadsTheStoreAndSearchesIt() throws Exception {
        BooklistActivity activity = BooklistSupport.startShell(BooklistSupport.shellIntent(BooklistSupport.login()));
        String link = activity.getString(StringResourceIds.store_link);
        // A shelf book on the home screen opens its store page.
        activity.openSectionFragment("102");
        // An id opens store_link + "/book/" + id, so "102" gives link + "/book/102".
        SectionFragment book = (SectionFragment) BooklistSupport.current(activity);
        assertEquals(link + "/book/102", shadowOf(book.webView).getLastLoadedUrl());

        // The store tab itself loads the bare store link.
        activity.bottomNavigation.setSelectedItemId(IdRes.navigation_store);
        SectionFragment store = (SectionFragment) BooklistSupport.current(activity);
        assertEquals(link, shadowOf(store.webView).getLastLoadedUrl());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.booklist_store_menu_search).getActionView();
        // true submits the query; the search URL encodes the space as %20.
        search.setQuery("river path", true);
        assertEquals(link + "/search?q=river%20path", shadowOf(store.webView).getLastLoadedUrl());

    }

    @Test
    public void creatorTabOpensTheCreatorScreens() throws Exception {
        BooklistActivity activity = BooklistSupport.startShell(BooklistSupport.shellIntent(BooklistSupport.login()));
        // Opening the creator tab stores the session's user id as the int preference
        // "creator-uid".
        activity.bottomNavigation.setSelectedItemId(IdRes.navigation_creator);
        CreatorFragment creator = (CreatorFragment) BooklistSupport.current(activity);
        assertEquals(1001, PreferenceHelper.getInt2(activity, "creator-uid", null));

        // The audio button starts the book creator with type "Audio".
        creator.getView().findViewById(R.id.creator_audio).performClick();
        Intent audio = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateBookActivit.class.getName(), audio.getComponent().getClassName());
        assertEquals("Audio", audio.getStringExtra("type"));

        // getNextStartedActivity removed the earlier intent, so this reads the recordings launch.
        creator.getView().findViewById(R.id.creator_recordings).performClick();
        assertEquals(RecordingListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void libraryPortalShowsTheRedirectedPage() {
        // The extras BookListLoader puts on a library-portal redirect.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElibActivity.class)
                .putExtra(BooklistActions.SESSION_EXTRA, "{\"userId\":\"1001\"}")
                .putExtra("elibUrlFromBeacon", "https://library-portal.example/elib/7");
        // setup loads the elibUrlFromBeacon value straight into the screen's WebView.
        ElibActivity activity = Robolectric.buildActivity(ElibActivity.class, intent).setup().get();
        assertEquals("https://library-portal.example/elib/7", shadowOf(activity.webView).getLastLoadedUrl());
    }
}
