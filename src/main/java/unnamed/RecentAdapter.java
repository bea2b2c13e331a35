/*
 * A BookCardAdapter preset for the recent-books row. It passes both trailing boolean options as
 * true; what they do is up to BookCardAdapter.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The home screen's recent books: cards with title and author.
 */
public class RecentAdapter extends BookCardAdapter {

    public RecentAdapter(RecyclerView recyclerView, ArrayList<BookListItem> items, UserSession session,
                         ItemClickListener listener) {
        super(recyclerView, items, session, listener, true, true);
    }
}
