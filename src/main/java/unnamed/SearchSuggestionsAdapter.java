/*
 * Drives the suggestion dropdown of a SearchView from an in-memory list of books. Each filter pass
 * builds a MatrixCursor whose rows run parallel to a list of matching items, and changeSuggestions
 * installs both; bindView then uses the cursor position to pick the item for each row.
 * setupSearchView filters the whole list and can append a store-search row, while
 * setupAddSearchView hides books already owned and lists suggestions before any text is typed.
 * Clicks and submits go to the supplied ItemClickListener and collapse the search view.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.BaseColumns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.ResourceCursorAdapter;

import com.bramelia.android.common.Views.CoverImageView;

import java.util.ArrayList;

public class SearchSuggestionsAdapter extends ResourceCursorAdapter {

    /**
     * Parallel to the current cursor: row n of the cursor is shown with suggestions.get(n), so the
     * two must always be replaced together.
     */
    public ArrayList<BookListItem> suggestions;
    public final BookCardAdapter.ItemClickListener listener;
    public final SearchView searchView;

    public SearchSuggestionsAdapter(Context context, SearchView searchView, int layout, Cursor c, int flags, BookCardAdapter.ItemClickListener listener) {
        super(context, layout, c, flags);
        this.listener = listener;
        this.searchView = searchView;
    }
    /**
     * Keeps items whose title or author contains the query case-insensitively and that are not in
     * my_books; e.g. query "ann" matches title "Anna" or author "Joanne". Synchronized on the
     * class, so concurrent calls build and install one result at a time.
     */
    public static synchronized void filterSuggestions(ArrayList<BookListItem> all_suggestions, ArrayList<BookListItem> my_books, SearchSuggestionsAdapter searchSuggestionsAdapter, String query) {
        if (all_suggestions == null)
            return;
        MatrixCursor matrixCursor;
        // The cursor only supplies row positions and ids; the displayed data comes from the
        // parallel list.
        matrixCursor = new MatrixCursor(new String[]{BaseColumns._ID, ""});
        ArrayList<BookListItem> arrayList = new ArrayList<BookListItem>();
        for (int i = 0; i < all_suggestions.size(); i++) {
            BookListItem item = all_suggestions.get(i);
            if (item.getTitle().toLowerCase().contains(query.toLowerCase()) || item.getAuthor().toLowerCase().contains(query.toLowerCase()))
                if (!my_books.contains(item)) {
                    // The row id is the item's index in all_suggestions, and the row and item are
                    // added together so cursor position and list index stay aligned.
                    matrixCursor.addRow(new Object[]{i, ""});
                    arrayList.add(all_suggestions.get(i));
                }
        }
        searchSuggestionsAdapter.changeSuggestions(matrixCursor, arrayList);
    }
    /**
     * The list is set before the cursor is swapped so any rebind caused by the new cursor reads
     * the matching items; exceptions are only printed, leaving the adapter as far as it got.
     */
    public void changeSuggestions(Cursor c, ArrayList<BookListItem> suggestions) {
        try {
            this.suggestions = suggestions;
            super.changeCursor(c);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // No rows are bound until a filter pass has supplied a list.
        if (suggestions==null)
            return;
        try {
            // Cursor position indexes the parallel list; any failure while binding is printed and
            // the row is left as it was.
            final BookListItem item=suggestions.get(cursor.getPosition());
            View layout_root=view.findViewById(R.id.search_item_layout_root);
            TextView textView_title=(TextView) view.findViewById(R.id.search_item_textView_title);
            TextView textView_author=(TextView) view.findViewById(R.id.search_item_textView_author);
            CoverImageView imageView_cover=(CoverImageView) view.findViewById(R.id.search_item_imageView_cover);
            // The store-search row appended by setupSearchView is shown as a single text line with
            // no author or cover.
            if (item.getBookId().equalsIgnoreCase("TAG_STORESEARCH")){
                textView_author.setVisibility(View.GONE);
                imageView_cover.setVisibility(View.GONE);
                //set padding for the textView
                textView_title.setPadding(0,0,0,0);
                textView_title.setText(item.getTitle());
                layout_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports a new "search" item built from this row's author value, then
                        // empties the query and collapses the search view.
                        listener.onItemClick(new BookListItem("search", item.getAuthor(),null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,true),null,null);
                        searchView.setQuery("",false);
                        searchView.setIconified(true);
                    }
                });
            }
            else {
                textView_author.setVisibility(View.VISIBLE);
                imageView_cover.setVisibility(View.VISIBLE);
                //set padding for the textView
                textView_title.setPadding(0,(int)context.getResources().getDimension(R.dimen.common_search_padding),0,0);
                textView_title.setText(item.getTitle());
                textView_author.setText(item.getAuthor());
                imageView_cover.setBookCover(item,null,CoverImageView.COVER_STYLE);
                layout_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the bound item itself, then clears and collapses the search view
                        // as in the store-search branch.
                        listener.onItemClick(item,null,null);
                        searchView.setQuery("",false);
                        searchView.setIconified(true);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Installs a fresh adapter and query listener on the view; does nothing when the view is null.
     */
    public static void setupSearchView(final Context context,final SearchView searchView,final ArrayList<BookListItem> all_suggestions, final BookCardAdapter.ItemClickListener listener) {
        if (searchView==null)
            return;
        searchView.setQueryHint(context.getString(R.string.common_search_hint));
        final SearchSuggestionsAdapter searchSuggestionsAdapter = new SearchSuggestionsAdapter(context, searchView,R.layout.search_item, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER,listener);
        searchView.setSuggestionsAdapter(searchSuggestionsAdapter);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The view is reset before the listener runs, and the submitted text is wrapped in
                // a "search" item for the listener.
                searchView.setQuery("",false);
                searchView.setIconified(true);
                listener.onItemClick(new BookListItem("search", query,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,true),null,null);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Returning true marks the change as handled, so no suggestions are shown when
                // there is no source list.
                if (all_suggestions == null)
                    return true;
                final MatrixCursor matrixCursor = new MatrixCursor(new String[]{BaseColumns._ID, ""});
                ArrayList<BookListItem> arrayList = new ArrayList<BookListItem>();
                for (int i = 0; i < all_suggestions.size(); i++) {
                    // Unlike filterSuggestions, this pass does not exclude any books.
                    if (all_suggestions.get(i).getTitle().toLowerCase().contains(query.toLowerCase()) || all_suggestions.get(i).getAuthor().toLowerCase().contains(query.toLowerCase())) {
                        matrixCursor.addRow(new Object[]{i, ""});
                        arrayList.add(all_suggestions.get(i));
                    }
                }
                if (searchView.getResources().getBoolean(R.bool.allowStore)){
                    // Appended last, so its cursor position equals its list index and bindView
                    // finds it at the end of the list.
                    matrixCursor.addRow(new Object[]{arrayList.size(), ""});
                    arrayList.add(new BookListItem("TAG_STORESEARCH","Search Store...",query,"","","","","","","","","","","",null,null,null,true));
                }
                searchSuggestionsAdapter.changeSuggestions(matrixCursor, arrayList);
                return true;
            }
        });
    }
    /**
     * Sets up a search for adding books: owned books are filtered out, and the full list of
     * unowned books shows immediately.
     */
    public static void setupAddSearchView(final Context context,final SearchView searchView,final ArrayList<BookListItem> all_suggestions, final ArrayList<BookListItem> my_books, final BookCardAdapter.ItemClickListener listener) {
        if (searchView==null)
            return;
        searchView.setQueryHint(context.getString(R.string.common_addsearch_hint));
        // show suggestions without typing
        final AutoCompleteTextView searchTextView = searchView.findViewById(R.id.search_src_text);
        // A threshold of 0 lets the dropdown open with an empty query.
        searchTextView.setThreshold(0);
        final SearchSuggestionsAdapter searchSuggestionsAdapter = new SearchSuggestionsAdapter(context, searchView,R.layout.search_item, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER,listener);
        searchView.setSuggestionsAdapter(searchSuggestionsAdapter);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.setQuery("",false);
                searchView.setIconified(true);
                // Reports only the first book whose title or author contains the query; this scan
                // does not skip books in my_books, and with no match nothing is reported.
                for (int i=0; i<all_suggestions.size();i++){
                    final BookListItem item = all_suggestions.get(i);
                    if (item.getTitle().toLowerCase().contains(query.toLowerCase()) || item.getAuthor().toLowerCase().contains(query.toLowerCase())) {
                        listener.onItemClick(item,null,null);
                        break;
                    }
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                filterSuggestions(all_suggestions,my_books,searchSuggestionsAdapter,query);
                return true;
            }
        });
        // Every string contains the empty query, so the initial list holds every book not already
        // in my_books.
        filterSuggestions(all_suggestions,my_books,searchSuggestionsAdapter,"");
        searchView.clearFocus();
        // Focus is cleared and the keyboard hidden so the prefilled list shows without the
        // keyboard opening.
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
    }
}
