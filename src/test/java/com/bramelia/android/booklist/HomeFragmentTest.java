/*
 * Checks the home tab after a real login against the stub server. It waits for the two shelf lists
 * and the activity's book data to arrive asynchronously, then counts their rows. It types into the
 * toolbar search to count suggestions and taps the empty recent row to reach the library tab.
 */
package com.bramelia.android.booklist;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelia.android.booklist.Activties.BooklistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.HomeFragment;
import unnamed.MyLibraryFragment;
import unnamed.R;

import static com.bramelia.android.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home tab: the empty recent row leading to the library, the shelves from the tab data and
 * the search suggestions over the library.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void showsShelvesSuggestionsAndEmptyRecent() throws Exception {
        // Each run logs in afresh and starts a new shell.
        BooklistActivity activity = BooklistSupport.startShell(BooklistSupport.shellIntent(BooklistSupport.login()));
        HomeFragment home = (HomeFragment) BooklistSupport.current(activity);
        View root = home.getView();

        RecyclerView recommended = root.findViewById(R.id.booklist_home_fragment_recyclerView_recommended);
        RecyclerView editors = root.findViewById(R.id.booklist_home_fragment_recyclerView_editors);
        // The shelf adapters and the activity's books are set only after the tab data loads off
        // the main thread, so all three are polled together.
        await(() -> recommended.getAdapter() != null && editors.getAdapter() != null
                && activity.books != null);
        assertEquals(View.VISIBLE, root.findViewById(R.id.booklist_home_fragment_layout_recommended).getVisibility());
        // The stub tab data yields four recommended and three editors' picks.
        assertEquals(4, recommended.getAdapter().getItemCount());
        assertEquals(3, editors.getAdapter().getItemCount());

        // "ana" matches the author of one library book; the store row follows it.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The search box is the action view of a menu item in the activity's toolbar, not a view
        // in the fragment layout.
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.booklist_home_menu_search).getActionView();
        // false sets the text without submitting, so only the suggestion list changes.
        search.setQuery("ana", false);
        assertEquals(2, search.getSuggestionsAdapter().getCount());

        View emptyRecent = root.findViewById(R.id.booklist_home_fragment_layout_emptyRecent);
        assertEquals(View.VISIBLE, emptyRecent.getVisibility());
        // With no recent books, this row is visible and acts as a link to the library tab.
        emptyRecent.performClick();
        assertTrue(BooklistSupport.current(activity) instanceof MyLibraryFragment);
    }
}
