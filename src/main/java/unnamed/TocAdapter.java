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

        public void bind(TocEntry tocEntry, boolean z, boolean z2) {
            if (z2) {
                this.titleView.setPadding((int) TocAdapter.this.activity.getResources().getDimension(Dimens.reader_dialogfragment_child_padding), this.titleView.getPaddingTop(), this.titleView.getPaddingRight(), this.titleView.getPaddingBottom());
            }
            this.titleView.setText(tocEntry.title);
            int i = 0;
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
                if (!TocAdapter.this.activity.pageManager.isPrePaginated() && !TocAdapter.this.activity.pageManager.isFixedLayout()) {
                    int chapterIndex = TocAdapter.this.activity.pageManager.getChapterIndexByHref(tocEntry.file.getName());
                    try {
                        i = TocAdapter.this.activity.pageManager.getFirstPageOfChapter(chapterIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    var textView = this.pageView;
                    i = i + 1;
                    textView.setText("" + i);
                } else {
                    this.pageView.setText("" + (TocAdapter.this.activity.pageManager.getChapterIndexByHref(tocEntry.file.getName()) + 1));
                }
            } catch (Exception e2) {
                this.pageView.setText("");
                e2.printStackTrace();
            }
            this.indicatorView.setVisibility(View.INVISIBLE);
            if (TocAdapter.this.activity.getPackageName().equals("")) {
                this.pageView.setVisibility(View.GONE);
            }
        }
    }

    public TocAdapter(ReaderActivity readerActivity, ArrayList<TocEntry> arrayList) {
        this.activity = readerActivity;
        this.items = arrayList;
    }

    @Override // android.widget.ExpandableListAdapter
    public boolean hasStableIds() {
        return false;
    }

    @Override // android.widget.ExpandableListAdapter
    public boolean isChildSelectable(int i, int i2) {
        return true;
    }

    @Override // android.widget.ExpandableListAdapter
    public long getChildId(int i, int i2) {
        return i2;
    }

    @Override // android.widget.ExpandableListAdapter
    public long getGroupId(int i) {
        return i;
    }

    @Override // android.widget.ExpandableListAdapter
    public Object getChild(int i, int i2) {
        return this.items.get(i).children.get(i2);
    }

    @Override // android.widget.ExpandableListAdapter
    public int getChildrenCount(int i) {
        return this.items.get(i).children.size();
    }

    @Override // android.widget.ExpandableListAdapter
    public Object getGroup(int i) {
        return this.items.get(i);
    }

    @Override // android.widget.ExpandableListAdapter
    public int getGroupCount() {
        return this.items.size();
    }

    @Override // android.widget.ExpandableListAdapter
    public View getChildView(int i, int i2, boolean z, View view, ViewGroup viewGroup) {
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
        holder.bind((TocEntry) getChild(i, i2), false, true);
        return view;
    }

    @Override // android.widget.ExpandableListAdapter
    public View getGroupView(int i, boolean z, View view, ViewGroup viewGroup) {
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
        holder.bind((TocEntry) getGroup(i), z, false);
        return view;
    }
}
