/*
 * Each factory builds a path relative to store_link and stores it in the arguments. onCreateView
 * creates a WebView with JavaScript enabled, loads store_link plus that path, and sets up the
 * shared activity toolbar with search, refresh, back and forward. Navigation stays inside the
 * WebView, except for the store's library page, which is replaced by the app's own library screen.
 * Each path part goes through Uri.encode, so slashes or spaces in an id or query cannot change the
 * path's structure.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bramelia.android.booklist.Activties.BooklistActivity;

/**
 * A page of the store (store_link) in a WebView inside a BooklistActivity: the store's front page,
 * a book's page, a search or the page a push message points to.
 */
public class SectionFragment extends Fragment {
    public BooklistActivity activity;
    public WebView webView;
    public Toolbar toolbar;

    public static SectionFragment ofStore() {
        // The empty path loads store_link itself.
        return of("");
    }

    /**
     * The store page of one book.
     */
    public static SectionFragment ofSection(String bookId) {
        // A book id of "12 34" becomes "/book/12%2034".
        return of("/book/" + Uri.encode(bookId));
    }

    /**
     * The store's results for a search.
     */
    public static SectionFragment ofWhiteLabel(String query) {
        return of("/search?q=" + Uri.encode(query));
    }

    /**
     * The page a push message names by its redirect type and target.
     */
    public static SectionFragment ofRedirect(String type, String to) {
        // The two parts are encoded separately, so a "/" inside to becomes %2F and stays within
        // one segment.
        return of("/" + Uri.encode(type) + "/" + Uri.encode(to));
    }

    public static SectionFragment of(String path) {
        Bundle args = new Bundle();
        args.putString("path", path);
        SectionFragment fragment = new SectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BooklistActivity) getActivity();
        // The WebView is the fragment's whole view and is created anew each time the view is, so
        // browsing history does not survive a rebuilt view.
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The store's library link opens the user's library in the app.
                if (url.equalsIgnoreCase(getString(StringResourceIds.store_link) + "/myaccount/library")) {
                    // The loader is refreshed before the library fragment is shown.
                    activity.libraryLoader.refresh();
                    activity.showMyLibraryFragment();
                    return true;
                }
                // Returning false lets the WebView load every other link itself.
                return false;
            }
        });
        setupToolbar();
        // requireArguments throws when the fragment was not made through of().
        webView.loadUrl(getString(StringResourceIds.store_link) + requireArguments().getString("path"));
        return webView;
    }

    public final void setupToolbar() {
        toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar is shared with other tabs, so their menu items are cleared before the store
        // menu is inflated.
        toolbar.getMenu().clear();
        toolbar.setTitle(getString(R.string.booklist_drawer_store));
        toolbar.inflateMenu(R.menu.booklist_store_menu);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.booklist_store_menu_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted search uses the same URL form as ofWhiteLabel but loads in this
                // WebView; clearFocus then takes focus off the search field.
                webView.loadUrl(getString(StringResourceIds.store_link) + "/search?q=" + Uri.encode(query));
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false keeps the SearchView's default handling, and nothing is loaded
                // while the user types.
                return false;
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.booklist_store_menu_refresh) {
                    webView.reload();
                } else if (itemId == R.id.booklist_store_menu_back) {
                    // goBack and goForward do nothing when there is no history in that direction.
                    webView.goBack();
                } else if (itemId == R.id.booklist_store_menu_forward) {
                    webView.goForward();
                } else {
                    // Items outside this menu are reported as unhandled.
                    return false;
                }
                return true;
            }
        });
        activity.applyToolbarStyle(toolbar);
    }
}
