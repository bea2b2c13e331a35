/*
 * Feeds table-of-contents entries to an expandable list, with each TocEntry as a group and its
 * children list as the group's rows. Groups and children share one item layout and one ViewHolder,
 * which is kept in the row's tag so recycled rows skip the view lookups. bind fills each row from
 * the entry and asks the reader activity's pageManager for the page or chapter number to display.
 */
package unnamed;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramelia.android.reader.Activities.ReaderActivity;

import java.util.ArrayList;

public class TocAdapter extends BaseExpandableListAdapter {
    public final ReaderActivity activity;
    public final ArrayList<TocEntry> items;

    /**
     * Caches the title, page, indicator and image views found in the item layout.
     */
    public class ViewHolder {
        public final ImageView indicatorView;
        public final ImageView imageView;
        public final TextView titleView;
        public final TextView pageView;

        public ViewHolder(View view) {
            this.titleView = view.findViewById(Ids.reader_fragment_toc_fragment_item_textView_title);
            this.pageView = view.findViewById(Ids.reader_fragment_toc_fragment_item_textView_page);
            this.indicatorView = view.findViewById(Ids.reader_fragment_toc_fragment_item_imageView_indicator);
            this.imageView = view.findViewById(Ids.reader_fragment_toc_fragment_item_imageView);
        }

        /**
         * isChild indents the title by the child padding dimension and keeps its other paddings
         * unchanged.
         */
        public void bind(TocEntry tocEntry, boolean isExpanded, boolean isChild) {
            if (isChild) {
                this.titleView.setPadding((int) TocAdapter.this.activity.getResources().getDimension(Dimens.reader_dialogfragment_child_padding), this.titleView.getPaddingTop(), this.titleView.getPaddingRight(), this.titleView.getPaddingBottom());
            }
            this.titleView.setText(tocEntry.title);
            int page = 0;
            // For two particular app_name values, the row shows only a thumbnail. The image comes
            // from a thumbs folder beside the entry's file and is named after the title; for
            // example, an entry file in /book/text with title a.png loads /book/text/thumbs/a.png.
            if (TocAdapter.this.activity.getResources().getString(Strings.app_name).equals("")) {
                this.titleView.setVisibility(View.GONE);
                this.pageView.setVisibility(View.GONE);
                this.indicatorView.setVisibility(View.GONE);
                this.imageView.setVisibility(View.VISIBLE);
                this.imageView.setImageURI(Uri.parse(tocEntry.file.getParent() + "/thumbs/" + tocEntry.title));
            }
            if (TocAdapter.this.activity.getResources().getString(Strings.app_name).equals("RBT Tahun 5 SK Phone")) {
                this.titleView.setVisibility(View.GONE);
                this.pageView.setVisibility(View.GONE);
                this.indicatorView.setVisibility(View.GONE);
                this.imageView.setVisibility(View.VISIBLE);
                this.imageView.setImageURI(Uri.parse(tocEntry.file.getParent() + "/thumbs/" + tocEntry.title));
            }
            try {
                // Reflowable books show the 1-based first page of the entry's chapter, found by
                // the file name; for example, a first page of 4 shows 5. If the page lookup
                // throws, page stays 0 and 1 is shown.
                if (!TocAdapter.this.activity.pageManager.isPrePaginated() && !TocAdapter.this.activity.pageManager.isFixedLayout()) {
                    int chapterIndex = TocAdapter.this.activity.pageManager.getChapterIndexByHref(tocEntry.file.getName());
                    try {
                        page = TocAdapter.this.activity.pageManager.getFirstPageOfChapter(chapterIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    page = page + 1;
                    this.pageView.setText("" + page);
                } else {
                    // Pre-paginated and fixed-layout books show the 1-based chapter index instead
                    // of a page.
                    this.pageView.setText("" + (TocAdapter.this.activity.pageManager.getChapterIndexByHref(tocEntry.file.getName()) + 1));
                }
            } catch (Exception e2) {
                this.pageView.setText("");
                e2.printStackTrace();
            }
            // The indicator is hidden but keeps its space, whatever the expanded state.
            this.indicatorView.setVisibility(View.INVISIBLE);
            if (TocAdapter.this.activity.getPackageName().equals("")) {
                this.pageView.setVisibility(View.GONE);
            }
        }
    }

    public TocAdapter(ReaderActivity activity, ArrayList<TocEntry> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override // android.widget.ExpandableListAdapter
    public boolean hasStableIds() {
        return false;
    }

    @Override // android.widget.ExpandableListAdapter
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Ids are plain positions and hasStableIds reports false, so an id follows the position, not
     * the entry.
     */
    @Override // android.widget.ExpandableListAdapter
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override // android.widget.ExpandableListAdapter
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override // android.widget.ExpandableListAdapter
    public Object getChild(int groupPosition, int childPosition) {
        return this.items.get(groupPosition).children.get(childPosition);
    }

    @Override // android.widget.ExpandableListAdapter
    public int getChildrenCount(int groupPosition) {
        return this.items.get(groupPosition).children.size();
    }

    @Override // android.widget.ExpandableListAdapter
    public Object getGroup(int groupPosition) {
        return this.items.get(groupPosition);
    }

    @Override // android.widget.ExpandableListAdapter
    public int getGroupCount() {
        return this.items.size();
    }

    /**
     * Inflates the item layout only when no view is offered for reuse, and otherwise takes the
     * holder from the view's tag. Children are bound with isChild true so that they get the
     * indent.
     */
    @Override // android.widget.ExpandableListAdapter
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            View inflate = LayoutInflater.from(this.activity).inflate(Layouts.reader_fragment_toc_fragment_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(inflate);
            inflate.setTag(viewHolder);
            holder = viewHolder;
            view = inflate;
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.bind((TocEntry) getChild(groupPosition, childPosition), false, true);
        return view;
    }

    @Override // android.widget.ExpandableListAdapter
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            View inflate = LayoutInflater.from(this.activity).inflate(Layouts.reader_fragment_toc_fragment_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(inflate);
            inflate.setTag(viewHolder);
            holder = viewHolder;
            view = inflate;
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Groups are bound without the indent.
        holder.bind((TocEntry) getGroup(groupPosition), isExpanded, false);
        return view;
    }
}
