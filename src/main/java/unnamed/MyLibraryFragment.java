/*
 * Shows the host BooklistActivity's merged book list in a grid and keeps it current. onViewCreated
 * builds the actions helper, the grid and its adapter, then the toolbar, and calls showBooks last.
 * showBooks needs adapter and toolbar, so it must not run before they are set. While resumed, the
 * fragment listens for download broadcasts and acts as the activity's loadCallback, so a finished
 * or failed fetch stops the spinner. onPause removes both. State is shared through the activity's
 * books, userSession and libraryLoader fields.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bramelia.android.booklist.Activties.BooklistActivity;

import java.util.ArrayList;

/**
 * The user's library: the books the activity's loader fetched plus the imported ones, filtered
 * and sorted as chosen in the toolbar menu.
 */
public class MyLibraryFragment extends Fragment {
    /**
     * Set in onCreateView from getActivity. The cast throws unless the host is a BooklistActivity.
     */
    public BooklistActivity activity;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public SwipeRefreshLayout refreshLayout;
    public BookCardAdapter adapter;
    public BooklistActions actions;

    /**
     * Registered while resumed: a download's progress changes the status on the cards.
     */
    public final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast matching the filter registered in onResume lands here. The adapter
            // refreshes its current items rather than showBooks rebuilding the list.
            adapter.refreshItems();
        }
    };

    /**
     * Handed to the activity as loadCallback while resumed.
     */
    public final BookListLoader.LoaderListener loadListener = new BookListLoader.LoaderListener() {
        // Nothing to do here: the swipe gesture or the refresh menu item has already started the
        // spinner.
        @Override
        public void onLoadStarted() {
        }

        @Override
        public void onFetchComplete() {
        }

        @Override
        public void onLoadSucceeded(ArrayList<BookListItem> books) {
            // The list passed in is not used. showBooks reads activity.books again, adds the
            // imported books and filters them.
            refreshLayout.setRefreshing(false);
            showBooks();
        }

        @Override
        public void onLoadFailed(String message) {
            // The previous list stays on screen; only the spinner stops and the message appears.
            refreshLayout.setRefreshing(false);
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taken before the view exists, because onViewCreated and every listener read it.
        activity = (BooklistActivity) getActivity();
        return inflater.inflate(R.layout.booklist_mylibrary_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lambda reads adapter only when it runs, so it works although adapter is assigned a
        // few lines later.
        actions = new BooklistActions(activity, activity.userSession, () -> adapter.refreshItems());
        emptyView = view.findViewById(R.id.booklist_mylibrary_textview_empty);
        refreshLayout = view.findViewById(R.id.booklist_mylibrary_refresh);
        // A swipe starts a fetch. The spinner is stopped by loadListener, which the activity
        // reaches only while this fragment is resumed.
        refreshLayout.setOnRefreshListener(() -> activity.libraryLoader.fetchLibrary());
        recyclerView = view.findViewById(R.id.booklist_mylibrary_recyclerview);
        // As many cells as fit the screen width, at least one.
        int cellWidth = (int) getResources().getDimension(R.dimen.booklist_mylibrary_cell_width) + 20;
        // Example: a 160 px cell dimension gives a cellWidth of 180, so a 1080 px screen gets 1080
        // / 180 = 6 columns. A cell wider than the screen gives 0, which is raised to 1.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, Math.max(1, AppUtils.getScreenWidth(activity) / cellWidth)));
        // Starts empty; showBooks fills it at the end of onViewCreated. A tap opens the book info
        // with its cover view, and a long press shows the item menu at the pressed view.
        adapter = new BookCardAdapter(recyclerView, new ArrayList<BookListItem>(), activity.userSession, new BookCardAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BookListItem item, ImageView cover, RecyclerView.ViewHolder holder) {
                actions.openBookInfo(item, cover);
            }

            @Override
            public void onItemLongClick(BookListItem item, View view, RecyclerView.ViewHolder holder) {
                actions.showItemMenu(view, item);
            }
        }, true);
        recyclerView.setAdapter(adapter);
        // Order matters: showBooks looks up the toolbar's search item, so the menu must be
        // inflated first.
        setupToolbar();
        showBooks();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on the activity and paired with the unregister in onPause. An unmatched
        // unregisterReceiver throws IllegalArgumentException.
        activity.registerReceiver(downloadReceiver, new IntentFilter("com.bramelia.android.Book_Download_Service"));
        // Cleared in onPause, so the activity does not call back into a paused fragment's views.
        activity.loadCallback = loadListener;
    }

    @Override
    public void onPause() {
        super.onPause();
        activity.unregisterReceiver(downloadReceiver);
        activity.loadCallback = null;
    }

    /**
     * Results the activity hands on (e.g. from the details screen) may change a book's status.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request and result codes are ignored; any result redraws the list.
        showBooks();
    }

    public final void setupToolbar() {
        toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar belongs to the activity, so it may still hold another screen's menu;
        // clearing it prevents duplicate items.
        toolbar.getMenu().clear();
        toolbar.setTitle(getString(R.string.booklist_drawer_mylibrary));
        toolbar.inflateMenu(R.menu.beacon_menu);
        // The user id given here is the same key that showBooks passes to getFilter and
        // getSortOrder.
        toolbar.setOnMenuItemClickListener(BookListLoader.setupSortMenu(activity, activity.userSession.userId, toolbar, new BookListLoader.SortMenuListener() {
            @Override
            public boolean onFilterSelected(MenuItem item) {
                item.setChecked(true);
                showBooks();
                return true;
            }

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every other item is reported handled without action. The refresh item turns the
                // spinner on itself, because no swipe gesture did.
                if (item.getItemId() == R.id.beacon_menu_refresh) {
                    refreshLayout.setRefreshing(true);
                    activity.libraryLoader.fetchLibrary();
                }
                return true;
            }
        }));
        activity.applyToolbarStyle(toolbar);
    }

    /**
     * Shows the library through the saved filter and sort order: filter 1 keeps the downloaded
     * books, any other non-zero filter is a category id.
     */
    public final void showBooks() {
        ArrayList<BookListItem> books = new ArrayList<>();
        // activity.books may be null; then only the imported books are listed.
        if (activity.books != null) books.addAll(activity.books);
        // Imported books are appended after the fetched ones, and the two lists are not merged by
        // id.
        books.addAll(BookImporter.getBooks(activity, activity.userSession));
        String category = activity.userSession.userId;
        // Filter 0 keeps everything. Example: filter 7 goes to filterByCategory as the string "7".
        int filterId = BookListLoader.getFilter(activity, category);
        if (filterId == 1) {
            books = BookListLoader.filterAvailable(activity, books, activity.userSession);
        } else if (filterId != 0) {
            books = BookListLoader.filterByCategory(books, filterId + "");
        }
        int sortOrder = BookListLoader.getSortOrder(activity, category);
        // Sort order 1 keeps the merged order, fetched books first and then imports; any other
        // value is passed to sortBooks.
        if (sortOrder != 1) {
            books = BookListLoader.sortBooks(books, sortOrder);
        }
        adapter.setItems(books);
        emptyView.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
        // Throws if the toolbar menu lacks the search item, so setupToolbar must have inflated
        // beacon_menu first.
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.beacon_menu_search).getActionView();
        // Suggestions come from the same filtered and sorted list, so search only finds books the
        // grid shows.
        SearchSuggestionsAdapter.setupSearchView(activity, searchView, books, new BookCardAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BookListItem item, ImageView cover, RecyclerView.ViewHolder holder) {
                // The "search" item is a query for the store, as on the home screen.
                if (item.getBookId().equalsIgnoreCase("search")) {
                    // When the allowStore flag is false, tapping the store query does nothing.
                    if (getResources().getBoolean(R.bool.allowStore)) activity.openWhiteLabelSection(item.getTitle());
                    return;
                }
                actions.openSearchResult(item, cover);
            }

            @Override
            public void onItemLongClick(BookListItem item, View view, RecyclerView.ViewHolder holder) {
            }
        });
    }
}
