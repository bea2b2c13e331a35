package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bramelia.android.reader.Activities.ReaderActivity;
import com.bramelia.android.reader.Models.Bookmark;

import java.util.List;

/**
 * Lists a book's bookmarks: the label and its page, one group each.
 */
public class BookmarkAdapter extends BaseExpandableListAdapter {
    public final ReaderActivity activity;
    public final List<Bookmark> items;

    public BookmarkAdapter(ReaderActivity activity, List<Bookmark> items) {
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
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(Layouts.reader_fragment_toc_fragment_item, parent, false);
            view.findViewById(Ids.reader_fragment_toc_fragment_item_imageView_indicator).setVisibility(View.INVISIBLE);
        }
        Bookmark bookmark = items.get(groupPosition);
        ((TextView) view.findViewById(Ids.reader_fragment_toc_fragment_item_textView_title)).setText(bookmark.label);
        ((TextView) view.findViewById(Ids.reader_fragment_toc_fragment_item_textView_page)).setText("" + (bookmark.pos + 1));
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
}
