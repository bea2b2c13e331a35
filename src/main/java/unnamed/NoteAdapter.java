/*
 * Gives ReaderListAdapter each highlight's text as the row title and its stored page number. The
 * shared list code then needs nothing else from a highlight.
 */
package unnamed;

import com.bramelia.android.reader.Activities.ReaderActivity;

import java.util.List;

/**
 * Lists a book's highlights in the notes tab: the highlighted text and its page.
 */
public class NoteAdapter extends ReaderListAdapter<Highlight> {

    public NoteAdapter(ReaderActivity activity, List<Highlight> items) {
        super(activity, items);
    }

    @Override
    public String title(Highlight highlight) {
        return highlight.text;
    }

    @Override
    public int page(Highlight highlight) {
        return highlight.page;
    }
}
