/*
 * Feeds a book's bookmarks into ReaderListAdapter, which asks each item for its row text through
 * title and its target page through page. The list goes straight to the superclass.
 */
package unnamed;

import com.bramelia.android.reader.Activities.ReaderActivity;
import com.bramelia.android.reader.Models.Bookmark;

import java.util.List;

/**
 * Lists a book's bookmarks: the label and its page.
 */
public class BookmarkAdapter extends ReaderListAdapter<Bookmark> {

    public BookmarkAdapter(ReaderActivity activity, List<Bookmark> items) {
        super(activity, items);
    }

    @Override
    public String title(Bookmark bookmark) {
        return bookmark.label;
    }

    @Override
    public int page(Bookmark bookmark) {
        return bookmark.pos;
    }
}
