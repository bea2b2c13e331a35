/*
 * Opens the library tab of a freshly logged-in shell and waits for the library endpoint to fill
 * the card adapter. It then fires toolbar menu actions the way taps would. Each action works on
 * the adapter's current items, so the filters are checked against a title-sorted list, and an
 * empty result shows the fragment's empty view.
 */
package com.bramelia.android.booklist;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelia.android.booklist.Activties.BooklistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookCardAdapter;
import unnamed.BookListItem;
import unnamed.IdRes;
import unnamed.MyLibraryFragment;
import unnamed.R;

import static com.bramelia.android.Waits.await;
import static org.junit.Assert.assertEquals;

/**
 * The library tab: the user's books from the library endpoint, sorted and filtered through the
 * toolbar menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLibraryTest {

    @Test
    public void showsTheLibrarySortedAndFiltered() throws Exception {
        BooklistActivity activity = BooklistSupport.startShell(BooklistSupport.shellIntent(BooklistSupport.login()));
        // Switching tabs replaces the home fragment with the library fragment.
        activity.bottomNavigation.setSelectedItemId(IdRes.navigation_mylibrary);
        MyLibraryFragment library = (MyLibraryFragment) BooklistSupport.current(activity);
        RecyclerView list = library.getView().findViewById(R.id.booklist_mylibrary_recyclerview);
        // The cast gives access to the adapter's item list, which the title checks read.
        BookCardAdapter adapter = (BookCardAdapter) list.getAdapter();
        // Five owned books and the subscriber's weekly book.
        await(() -> adapter.getItemCount() == 6);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // performIdentifierAction runs the menu item's handler as a tap would, with no flags.
        toolbar.getMenu().performIdentifierAction(R.id.common_sort_menu_sortby_title, 0);
        // The sort is alphabetical by title across all six books.
        assertEquals(List.of("Colours of the Sea", "Field Notes on Weather", "Ledger Basics", "Night Stories",
                "The River Path", "Weekly Reader"), titles(adapter.items));

        // The children filter keeps the title order from the previous sort, leaving two books.
        toolbar.getMenu().performIdentifierAction(R.id.common_sort_menu_filterby_children, 0);
        assertEquals(List.of("Colours of the Sea", "Night Stories"), titles(adapter.items));

        // Nothing is downloaded yet.
        toolbar.getMenu().performIdentifierAction(R.id.common_sort_menu_filterby_downloaded, 0);
        // With every book filtered out, the adapter is empty and the fragment shows its empty view
        // instead.
        assertEquals(0, adapter.getItemCount());
        assertEquals(View.VISIBLE, library.emptyView.getVisibility());
    }

    /**
     * Collects titles in adapter order so the order itself is part of the comparison.
     */
    private static List<String> titles(ArrayList<BookListItem> items) {
        List<String> titles = new ArrayList<>();
        for (BookListItem item : items) titles.add(item.getTitle());
        return titles;
    }
}
