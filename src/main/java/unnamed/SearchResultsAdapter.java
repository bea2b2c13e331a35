/*
 * Runs a full-text search over a book's chapters and shows the hits as suggestions under a
 * SearchView. setupSearchView installs the adapter and a query listener. On submit, a placeholder
 * loading row is shown at once. A pool thread then reads each chapter file, strips the head and
 * tags, lowercases it, and collects a snippet around every match. onPostExecute hands the results
 * back through updateResults only if the query is still current. The cursor rows carry only an
 * index; bindView reads each row's data from the results list at that cursor position.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.AsyncTask;
import android.os.IBinder;
import android.provider.BaseColumns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.ResourceCursorAdapter;

import com.bramelia.android.reader.Activities.ReaderActivity;

import java.util.ArrayList;

public class SearchResultsAdapter extends ResourceCursorAdapter {

    public final ResultClickListener clickListener;
    public final SearchView searchView;
    /**
     * Indexed by cursor position, so it must hold at least as many entries as the current cursor
     * has rows; updateResults replaces both together.
     */
    public ArrayList<SearchResult> results;

    public interface ResultClickListener {
        void onResultClick(SearchResult result);
    }

    public SearchResultsAdapter(Context context, SearchView searchView, int resource, Cursor cursor,
                                int flags, ResultClickListener listener) {
        super(context, resource, cursor, flags);
        this.clickListener = listener;
        this.searchView = searchView;
        this.results = new ArrayList<>();
    }

    public static void setupSearchView(final ReaderActivity activity, final SearchView searchView, ResultClickListener listener) {

        if (searchView == null) {
            return;
        }

        final AutoCompleteTextView searchTextView = searchView.findViewById(IdRes.search_src_text);
        // Starts the dropdown at one row's height; updateResults resizes it for each new result
        // set.
        int cellHeight = (int) activity.getResources().getDimension(R.dimen.reader_searchview_cellHight);
        searchTextView.setDropDownHeight(cellHeight);

        searchView.setQueryHint(activity.getString(StringResourceIds.common_search));

        // No cursor yet; rows arrive only through updateResults.
        final SearchResultsAdapter adapter = new SearchResultsAdapter(activity, searchView, R.layout.reader_search_item,
                null, FLAG_REGISTER_CONTENT_OBSERVER, listener);

        searchView.setSuggestionsAdapter(adapter);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                try {
                    // A failing search is printed and swallowed, so the keyboard is still hidden
                    // and the event still reported as handled.
                    runSearch(query);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                InputMethodManager inputManager = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                IBinder binder = searchView.getWindowToken();
                inputManager.hideSoftInputFromWindow(binder, 0);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Any edit clears the suggestions and shrinks the dropdown to zero height; it also
                // changes the query, so a search still running for the old text is dropped in
                // onPostExecute.
                adapter.updateResults(new MatrixCursor(new String[]{BaseColumns._ID,
                        ""}), new ArrayList<SearchResult>());
                return true;
            }

            public final void runSearch(final String query) {
                // An empty submit does nothing, leaving whatever rows are showing.
                if (query.isEmpty()) {
                    return;
                }

                ArrayList<SearchResult> resultList = new ArrayList<>();

                // Page index -1 is the sentinel bindView renders as the loading row while the
                // background search runs.
                resultList.add(new SearchResult(-1, null, null));


                MatrixCursor matrixCursor = new MatrixCursor(new String[]{BaseColumns._ID,
                        ""});
                // Each row holds only its index as _ID and an empty second column.
                for (int i = 0; i < resultList.size(); i++) {
                    matrixCursor.addRow(new Object[]{i, ""});
                }
                adapter.updateResults(matrixCursor, resultList);

                // On the thread pool, several submitted searches can run at once; each checks the
                // live query before showing its results.
                new AsyncTask<String, Integer, ArrayList<SearchResult>>(){
                    @Override
                    public ArrayList<SearchResult> doInBackground(String... params) {
                        ArrayList<SearchResult> searchResults = new ArrayList<>();
                        try {
                            // Chapters are scanned in order, so results come out ordered by
                            // chapter, then by position within it.
                            for (int i = 0; i < activity.pageManager.getChapterCount(); i++) {

                                //html
                                String content = AppUtils.readFile(activity.pageManager.getChapterFile(i));
                                //head
                                content = content.replaceAll("<head>(?:.|\\n|\\r)+?</head>", "");
                                //htm clean up
                                content = content.replaceAll("<[^>]+>", "");
                                //lcase
                                content = content.toLowerCase();
                                //search
                                int subStart = content.indexOf(query.toLowerCase());
                                // The next search starts one past the last hit, so overlapping
                                // matches count separately: "aa" in "aaa" gives two results.
                                while (subStart >= 0) {
                                    if (subStart > -1) {
                                        // Up to 20 characters of context before the match, fewer
                                        // near the start: a hit at offset 12 starts the snippet at
                                        // 0.
                                        int beforCount = 20;
                                        if (subStart <= 20) {
                                            beforCount = subStart;
                                        }
                                        int start = subStart - beforCount;
                                        // Up to 40 characters after the match. If that reaches the
                                        // end, the snippet stops at the match's end: with length
                                        // 100, a hit at 70 and a 5-character query, 115 is cut to
                                        // 75.
                                        int end = subStart + query.length() + 40;
                                        if (end >= content.length()) {
                                            end = subStart + query.length();
                                        }
                                        String snippet = content.substring(start,end);
                                        searchResults.add(new SearchResult(i, query, snippet));
                                    }
                                    subStart = content.indexOf(query.toLowerCase(), subStart + 1);
                                }
                            }
                        } catch (Exception e) {
                            // An exception in any chapter ends the whole scan, but the results
                            // gathered so far are still returned.
                            e.printStackTrace();
                        }

                        return searchResults;
                    }

                    @Override
                    public void onPostExecute(ArrayList<SearchResult> resultList) {
                        // A search whose query was edited or replaced meanwhile shows nothing.
                        if (!query.equals(searchView.getQuery().toString())) {
                            return;
                        }
                        // Page index -2 is the sentinel bindView renders as "No results".
                        if(resultList.size() == 0){
                            resultList.add(new SearchResult(-2, null, null));
                        }

                        MatrixCursor matrixCursor = new MatrixCursor(new String[]{BaseColumns._ID,
                                ""});
                        for (int i = 0; i < resultList.size(); i++) {
                            matrixCursor.addRow(new Object[]{i, ""});
                        }
                        adapter.updateResults(matrixCursor, resultList);
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

    }

    /**
     * The list is swapped before changeCursor so that binding triggered by the new cursor reads
     * the matching results.
     */
    public void updateResults(Cursor cursor, ArrayList<SearchResult> searchResults) {
        try {
            this.results = searchResults;
            super.changeCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final AutoCompleteTextView searchTextView = searchView.findViewById(IdRes.search_src_text);
        // Height is capped at three rows: 7 results give 3 rows, 2 give 2, and 0 collapses the
        // dropdown.
        int itemCount = 3;
        if (searchResults.size() <= 3) {
            itemCount = searchResults.size();
        }
        searchTextView.setDropDownHeight((int) mContext.getResources().getDimension(R.dimen.reader_searchview_cellHight) * itemCount);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        try {

            final SearchResult result = this.results.get(cursor.getPosition());
            View layout = view.findViewById(IdRes.reader_search_item_layout_root);
            TextView title = view.findViewById(IdRes.reader_search_item_textView_text);
            TextView detail = view.findViewById(IdRes.reader_search_item_textView_page);

            // Placeholder rows return before the page text and click listener are set, so a row
            // that showed a result is cleared of both first.
            detail.setText("");
            layout.setOnClickListener(null);
            // Sentinel rows show a fixed title and get no page text or click handler.
            if (result.pageIndex == -1) {
                title.setText(StringResourceIds.common_loading);
                return;
            }

            if (result.pageIndex == -2) {
                title.setText("No results");
                return;
            }

            title.setText(result.getDisplayText());
            // The stored index is the chapter number from the search loop, shown one-based:
            // chapter 0 displays as 1.
            detail.setText(result.pageIndex + 1 + "");
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After notifying the listener, the query is cleared without being submitted
                    // and the view collapses.
                    clickListener.onResultClick(result);
                    searchView.setQuery("", false);
                    searchView.setIconified(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
