/*
 * Adapts a list of any item type to an ExpandableListView as flat groups with no children. Each
 * group reuses the table-of-contents row layout. Subclasses supply only the title and the 0-based
 * page of each item. Every child method returns zero, null or false, so no row ever expands.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bramelia.android.reader.Activities.ReaderActivity;

import java.util.List;

/**
 * Lists the items of a reader list, one group each with no children: a title and its page.
 */
public abstract class ReaderListAdapter<T> extends BaseExpandableListAdapter {
    public final ReaderActivity activity;
    /**
     * Held by reference; after the caller changes the list, notifyDataSetChanged is needed to
     * redraw.
     */
    public final List<T> items;

    public ReaderListAdapter(ReaderActivity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        // Work that is the same for every row runs only when a new row is inflated; recycled rows
        // keep the indicator hidden.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(Layouts.reader_fragment_toc_fragment_item, parent, false);
            // INVISIBLE hides the expand arrow, which these childless groups never use, but keeps
            // its space in the row.
            view.findViewById(Ids.reader_fragment_toc_fragment_item_imageView_indicator).setVisibility(View.INVISIBLE);
        }
        // The page is shown 1-based, so an item at page 0 reads "1"; the "" + concatenation makes
        // it text for setText.
        T item = items.get(groupPosition);
        ((TextView) view.findViewById(Ids.reader_fragment_toc_fragment_item_textView_title)).setText(title(item));
        ((TextView) view.findViewById(Ids.reader_fragment_toc_fragment_item_textView_page)).setText("" + (page(item) + 1));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public abstract String title(T item);

    /** The item's 0-based page. */
    public abstract int page(T item);
}
