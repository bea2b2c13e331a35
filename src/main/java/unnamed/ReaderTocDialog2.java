/*
 * Shows a dialog placed at an anchor view, holding a ViewPager of three tabs that each get a
 * BookmarkFragment tagged with its index. onCreateView links the pager to a TabLayout, places the
 * dialog and sizes its layout from the activity's decor view, and onStart removes the background
 * dim. Only tab 0 has a title and calls showEmptyState. That method sets the empty-list text and
 * image and a group-click listener that moves the host ReaderPdfActivity to the bookmark's page
 * and dismisses the dialog.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bramelia.android.reader.Activities.ReaderPdfActivity;
import com.bramelia.android.reader.Models.Bookmark;
import com.google.android.material.tabs.TabLayout;

/**
 * Dialog with tabs for the reader's table of contents; the first tab lists the bookmarks
 * and navigates to the page of a selected one.
 * Always hosted by the reader activity.
 */

public class ReaderTocDialog2 extends BaseDialogFragment {

    /**
     * Set in onCreateView and read by the tab titles through getActivityOf.
     */
    public ReaderPdfActivity activity;

    /**
     * Only the one-argument constructor sets it; positionDialogAtView uses it to place the dialog.
     */
    public View anchorView;


    public ReaderTocDialog2() {
        // Required empty public constructor
    }

    public ReaderTocDialog2(View anchorView) {
        this.anchorView = anchorView;
    }


    public static ReaderTocDialog2 newInstance(View anchor) {
        return new ReaderTocDialog2(anchor);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = (ReaderPdfActivity)getActivity();

        View v = inflater.inflate(LayoutRes.reader_fragment_toc, container);

        // Requested while the view is created, because a window feature must be requested before
        // the dialog's content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        ViewPager viewPager = v.findViewById(IdRes.reader_fragment_toc_viewpager);

        // The child fragment manager makes each tab fragment a child of this dialog, so
        // BookmarkFragment reaches it through getParentFragment.
        TocPagerAdapter adapter = new TocPagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(adapter);

        TabLayout tabs = v.findViewById(IdRes.reader_fragment_toc_tabs);
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        tabs.setTabMode(TabLayout.MODE_FIXED);

        // Tab count and titles come from the adapter, so three tabs appear and the last two have
        // empty titles.
        tabs.setupWithViewPager(viewPager);

        AppUtils.positionDialogAtView(getDialog(), anchorView);

        View layout = v.findViewById(IdRes.reader_fragment_toc_layout);

        ViewGroup.LayoutParams lp = layout.getLayoutParams();

        // resize dialog window according to the screen orientation
        if (getResources().getBoolean(BoolRes.portrait_only)) {
            // The cast applies before the division, so only half the gap is taken from the width.
            // For example, decor 1080 and gap 40 give width 1060.
            lp.width =  getActivity().getWindow().getDecorView().getWidth() -
                    (int)getResources().getDimension(BookListIds.reader_dialogfragment_gap) / 2;
            lp.height = getActivity().getWindow().getDecorView().getHeight() -
                    (int)getResources().getDimension(BookListIds.reader_dialogfragment_gap);
        } else {
            // Otherwise the layout is half the decor width and the decor height minus twice the
            // gap. For example, a 2400 by 1080 decor with gap 40 gives 1200 by 1000.
            lp.width = getActivity().getWindow().getDecorView().getWidth() / 2;
            lp.height = getActivity().getWindow().getDecorView().getHeight() -
                    (int)getResources().getDimension(BookListIds.reader_dialogfragment_gap) * 2;
        }

        layout.setLayoutParams(lp);


        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Zero dim keeps the page behind the dialog at full brightness.
            layoutParams.dimAmount = 0;
            window.setAttributes(layoutParams);
        }
    }

    public static ReaderPdfActivity getActivityOf(ReaderTocDialog2 dialog) {
        return dialog.activity;
    }

    public class TocPagerAdapter extends FragmentPagerAdapter {

        public TocPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getActivityOf(ReaderTocDialog2.this).getString(StringResourceIds.reader_toc_bookmarks);
                default:
                    return "";
            }
        }

        @Override
        public Fragment getItem(int position) {
            return createTabFragment(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // no page keeps its position, so all pages are recreated
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }


    /**
     * The index goes into the arguments Bundle, so it is kept with the fragment and read back as
     * tabNumber.
     */
    public BookmarkFragment createTabFragment(int index) {
        BookmarkFragment fragment = new BookmarkFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("FRAGMENT_TAG_NUMBER", index);
        fragment.setArguments(bundle);

        return fragment;
    }

    public static class BookmarkFragment extends Fragment {

        public View rootView;

        public ReaderPdfActivity hostActivity;

        public ImageView emptyImage;

        public TextView emptyText;

        public ExpandableListView listView;

        public int tabNumber;


        public BookmarkFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            hostActivity = (ReaderPdfActivity)getActivity();

            // attachToRoot is false because the fragment manager adds the returned view itself.
            rootView = inflater.inflate(LayoutRes.reader_fragment_toc_fragment, container, false);

            tabNumber = getArguments().getInt("FRAGMENT_TAG_NUMBER");

            listView = rootView.findViewById(IdRes.reader_fragment_toc_fragment_listview);
            // The list shows this empty view whenever it has no adapter or no items.
            listView.setEmptyView(rootView.findViewById(IdRes.reader_fragment_toc_fragment_emptyview));

            emptyText = rootView
                    .findViewById(IdRes.reader_fragment_toc_fragment_emptyview_textview);

            emptyImage = rootView
                    .findViewById(IdRes.reader_fragment_toc_fragment_emptyview_imageview);

            // Only tab 0 gets the bookmark empty state and click handling; other tabs keep the
            // bare list.
            switch (tabNumber) {
                case 0:
                    showEmptyState();
                default:
                    break;
            }

            return rootView;
        }

        public static ReaderPdfActivity getHostActivity(BookmarkFragment fragment) {
            return fragment.hostActivity;
        }

        public final void showEmptyState() {


            emptyText.setText(StringResourceIds.reader_toc_empty_bookmark);
            emptyImage.setImageResource(DrawableResources.reader_bookmark_empty);

            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {


                    // The group item is taken from the list's adapter as a Bookmark, and its pos
                    // is the page passed to setPage.
                    Bookmark child = (Bookmark) parent.getAdapter().getItem(groupPosition);
                    getHostActivity(BookmarkFragment.this).setPage(child.pos);
                    ((BaseDialogFragment)getParentFragment()).dismiss();
                    // Returning false leaves the click to the list's default group handling.
                    return false;
                }
            });
        }

    }
}
