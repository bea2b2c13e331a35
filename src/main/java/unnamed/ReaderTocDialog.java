/*
 * Shows a dialog, anchored to a view, with a tabbed table of contents for the book open in the
 * ReaderActivity. A ViewPager filled by TocPagerAdapter gives one TocListFragment per tab, and a
 * TabLayout takes its titles from the same adapter. Each page reads its tab number from its
 * arguments and fills an ExpandableListView with chapters, notes or bookmarks taken from the
 * activity's pageManager. A tap on an entry tells the activity where to go and then dismisses the
 * parent dialog, so each page must be created through the dialog's child fragment manager.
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

import com.bramelia.android.reader.Activities.ReaderActivity;
import com.bramelia.android.reader.Models.Bookmark;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Positions itself next to anchorView, which is given only through the one-argument constructor or
 * newInstance. The no-argument constructor leaves anchorView null.
 */
public class ReaderTocDialog extends BaseDialogFragment {

    /**
     * Set in onCreateView and read later by onPause and by the pager adapter's title and count
     * methods, so none of these may run before the view is created.
     */
    public ReaderActivity activity;
    public View anchorView;

    /**
     * Stores the view that positionDialogAtView uses in onCreateView to place the dialog.
     */
    public ReaderTocDialog(View anchorView) {
        this.anchorView = anchorView;
    }

    /**
     * Leaves activity and anchorView null; anchorView is still passed to positionDialogAtView in
     * onCreateView.
     */
    public ReaderTocDialog() {
    }

    /**
     * Same as the one-argument constructor; it sets no arguments Bundle.
     */
    public static ReaderTocDialog newInstance(View v) {

        return new ReaderTocDialog(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The cast throws ClassCastException if the dialog is hosted by any other activity type.
        activity = (ReaderActivity) getActivity();

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.reader_fragment_toc, container);
        // Window.requestFeature works only before the window's content is set, which is why the
        // no-title request is made here and not in onStart.
        Window w = getDialog().getWindow();
        w.requestFeature(Window.FEATURE_NO_TITLE);

        // set the page adapter of the viewpager
        ViewPager viewpager = rootView.findViewById(R.id.reader_fragment_toc_viewpager);
        // The child fragment manager makes this dialog the parent of every page, which the pages'
        // click listeners rely on when they cast getParentFragment() to BaseDialogFragment.
        viewpager.setAdapter(new TocPagerAdapter(getChildFragmentManager()));


        TabLayout tabLayout = rootView.findViewById(R.id.reader_fragment_toc_tabs);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Tab labels come from the adapter's getPageTitle, and the tab count comes from getCount.
        tabLayout.setupWithViewPager(viewpager);

        // Only placement is set here; the size of the inner layout is set in the lines below.
        AppUtils.positionDialogAtView(getDialog(), anchorView);

        View tocLayout = rootView.findViewById(R.id.reader_fragment_toc_layout);

        ViewGroup.LayoutParams params = tocLayout.getLayoutParams();

        // Derives the list panel's size from the activity's decor view. Without portrait_only, a
        // 1600×1000 decor with a 40 px gap gives 800 wide and 1000 − 2·40 = 920 high.
        if (!getResources().getBoolean(R.bool.portrait_only)) {
            params.width = getActivity().getWindow().getDecorView().getWidth() / 2;
            params.height = getActivity().getWindow().getDecorView().getHeight() - (2 * (int)getResources().getDimension(R.dimen.reader_dialogfragment_gap));
        } else {
            // With portrait_only, a 1080×1920 decor with a 40 px gap gives 1080 − 40/2 = 1060 wide
            // and 1920 − 40 = 1880 high.
            params.width = getActivity().getWindow().getDecorView().getWidth() - ((int)getResources().getDimension(R.dimen.reader_dialogfragment_gap) / 2);
            params.height = getActivity().getWindow().getDecorView().getHeight() - (int)getResources().getDimension(R.dimen.reader_dialogfragment_gap);
        }

        // Applies the changed params to the same view, since editing the object returned by
        // getLayoutParams alone is not guaranteed to trigger a new layout.
        tocLayout.setLayoutParams(params);

        return rootView;
    }

    @Override
    public void onPause(){

        // Runs on every pause, before the superclass call, and needs activity to have been set in
        // onCreateView.
        activity.keepInFront();

        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

        // A dimAmount of 0 leaves the reader behind the dialog undimmed; the change takes effect
        // once it is written back with setAttributes.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0; // amount of dimming to apply to the background window
        window.setAttributes(windowParams);
    }

    /**
     * Helper method to create a TOC fragment
     *
     * @param tabNumber the tab the fragment shows
     * @return the new fragment
     */
    public TocListFragment createTocFragment(int tabNumber) {

        // Instantiate a new fragment.
        TocListFragment fragment = new TocListFragment();

        // Save the tabNumber so we can identify the fragment
        Bundle args = new Bundle();
        // TocListFragment.onCreateView reads this same key to choose its tab. Arguments are kept
        // when the framework recreates a fragment, so the tab survives recreation.
        args.putInt("FRAGMENT_TAG_NUMBER", tabNumber);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Inner class to manipulate the pages in the TOC dialog
     *
     */
    public class TocPagerAdapter extends FragmentPagerAdapter {

        /**
         * A non-static inner class, so it can use the dialog's activity field and
         * createTocFragment.
         */
        public TocPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int tabNumber) {
            // Return the TocListFragment with the tabNumber which identifies the tab.
            return createTocFragment(tabNumber);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Position 0 is chapters, 1 is notes and 2 is bookmarks, matching the switch in
            // TocListFragment.onCreateView. Any other position gets a null title.
            switch (position) {

                case 0:
                    return activity.getString(StringResourceIds.reader_toc_chapters);
                case 1:
                    return activity.getString(StringResourceIds.reader_toc_notes);
                case 2:
                    return activity.getString(StringResourceIds.reader_toc_bookmarks);
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Returns 2, dropping the bookmarks tab at position 2, only when the app_name string
            // equals this exact text; every other build shows all three tabs.
            if(activity.getResources().getString(StringResourceIds.app_name).equals("RBT Tahun 5 SK")){
                return 2;
            }else{
                return 3;
            }
        }

        @Override
        public int getItemPosition(Object object) {

            // Every page answers POSITION_NONE, whatever the object.
            return POSITION_NONE;
        }
    }

    /**
     * Static inner class to create fragments. One fragment for each tab: chapters, notes and
     * bookmarks.
     *
     */
    public static class TocListFragment extends Fragment {

        /**
         * Every field is filled in onCreateView before the show method for this tab runs, and the
         * show methods use them without null checks.
         */
        public ReaderActivity activity;
        public ExpandableListView listView;
        public View rootView;
        public int tabNumber;
        public ImageView emptyImageView;
        public TextView emptyTextView;

        /**
         * Shows the chapters for this book
         */
        public final void showChapters() {

            // The chapters tab sets only the empty text and keeps whatever image the layout gives
            // the empty view.
            emptyTextView.setText(StringResourceIds.reader_toc_empty_toc);

            // set chapters adapter for the list view
            ArrayList<TocEntry> chapterTocList = activity.pageManager.getTocEntries();
            // The list comes from the activity's pageManager each time the page's view is created,
            // so a recreated page shows current data.
            listView.setAdapter(new TocAdapter(activity, chapterTocList));

            // set the chapter click listener
            listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                // Handles a tap on a sub-entry: it looks up the child TocEntry, moves the reader
                // to it and closes the whole dialog.
                @Override
                public boolean onChildClick(ExpandableListView parent, View v,
                                            int groupPosition, int childPosition, long id) {

                    final TocEntry entry = (TocEntry) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);

                    activity.onChapterChanged(entry);

                    ((BaseDialogFragment)getParentFragment()).dismiss();

                    // Returning true marks the child click as handled.
                    return true;
                }
            });

            // set the chapter click listener
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                // Handles a tap on a top-level chapter in the same way, reading the group's
                // TocEntry.
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {
                    final TocEntry entry = (TocEntry) parent.getExpandableListAdapter().getGroup(groupPosition);

                    activity.onChapterChanged(entry);

                    ((BaseDialogFragment)getParentFragment()).dismiss();

                    // Returning false lets the list still run its default group handling after the
                    // dialog has been asked to close.
                    return false;
                }
            });
        }

        /**
         * Shows the notes for this book
         */
        public final void showNotes() {

            // Both the empty text and the empty image are switched to the note versions, because
            // the same empty view is shared by all three tabs' layouts.
            emptyTextView.setText(StringResourceIds.reader_toc_empty_note);
            emptyImageView.setImageResource(DrawableResources.reader_highlight_empty);

            // set notes adapter for the list view
            List<Highlight> notesList = activity.pageManager.getHighlights(getActivity(), activity.user.userId);
            // The notes are loaded for the activity's current user.
            listView.setAdapter(new NoteAdapter(activity, notesList));


            // set the note click listener
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {
                    // Reads the Highlight through parent.getAdapter().getItem(groupPosition), not
                    // through getExpandableListAdapter() as the chapters tab does.
                    final Highlight highlight = (Highlight) parent.getAdapter().getItem(groupPosition);

                    // Converts the stored page into a logical page with the activity before
                    // jumping, then scrolls within that page by the saved percent.
                    activity.goToPageWithOffset(activity.toLogicalPage(highlight.page), highlight.percent);

                    ((BaseDialogFragment)getParentFragment()).dismiss();

                    // Returns false, as the chapters group listener does.
                    return false;
                }
            });

        }

        /**
         * Shows the bookmarks for this book
         */
        public final void showBookmarks() {

            emptyTextView.setText(StringResourceIds.reader_toc_empty_bookmark);
            emptyImageView.setImageResource(DrawableResources.reader_bookmark_empty);

            // set bookmarks adapter for the list view
            List<Bookmark> bookmarkList = activity.pageManager.getBookmarks(getActivity(), activity.user.userId);
            // The bookmarks are loaded for the activity's current user, with their own empty text
            // and image set above.
            listView.setAdapter(new BookmarkAdapter(activity, bookmarkList));


            // set the bookmark click listener
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {

                    final Bookmark bookmark = (Bookmark) parent.getAdapter().getItem(groupPosition);

                    // A bookmark stores its page in pos, which goes through the same toLogicalPage
                    // conversion as a highlight's page.
                    activity.goToPageWithOffset(activity.toLogicalPage(bookmark.pos), bookmark.percent);

                    ((BaseDialogFragment)getParentFragment()).dismiss();

                    return false;
                }
            });

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            activity = (ReaderActivity) getActivity();
            // attachToRoot is false because the ViewPager adds the returned page view itself.
            rootView = inflater.inflate(R.layout.reader_fragment_toc_fragment, container, false);

            // Tab numbers come from createTocFragment. If the fragment has no arguments,
            // getArguments() returns null and this line throws.
            tabNumber = getArguments().getInt("FRAGMENT_TAG_NUMBER");


            listView = rootView.findViewById(R.id.reader_fragment_toc_fragment_listview);
            // Once this is set, the list hides itself and shows the empty view whenever its
            // adapter has no items.
            listView.setEmptyView(rootView.findViewById(R.id.reader_fragment_toc_fragment_emptyview));

            emptyTextView = rootView.findViewById(R.id.reader_fragment_toc_fragment_emptyview_textview);
            emptyImageView = rootView.findViewById(R.id.reader_fragment_toc_fragment_emptyview_imageview);

            // A tab number outside 0–2 leaves the list without an adapter, so only the empty view
            // is shown.
            switch (tabNumber) {

                case 0:
                    showChapters();
                    break;
                case 1:
                    showNotes();

                    break;
                case 2:
                    showBookmarks();
                    break;

            }

            return rootView;
        }

    }
}
