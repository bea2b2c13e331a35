/*
 * Backs a ViewPager with one PageFragment per encrypted page file. instantiateItem and destroyItem
 * keep the pages map in step with the live fragments. setPrimaryItem marks the current fragment
 * selected and asks it to load. A fragment decrypts its file off the main thread and hands the
 * result to a PDFView. If a page is selected before its view exists, it loads from onCreateView.
 * onDestroyView clears the views and the loaded flag, so a recreated page decrypts again.
 * Fragments reach the files, key and user through the hosting ReadingPdfActivity's pagerAdapter
 * field.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bramelia.android.reader.Activities.ReadingPdfActivity;
import com.bramelia.android.reader.Views.PDFFrameLayout;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages of an encrypted PDF book, one page file each. A page is decrypted into the private files
 * and shown once it is selected.
 */
public class PdfPagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList<File> pageFiles;
    public final ReadingPdfActivity activity;
    public final String bookKey;
    public final UserSession user;
    /**
     * Holds only positions the pager currently keeps, so selectPage on any other position does
     * nothing.
     */
    public final SparseArray<PageFragment> pages = new SparseArray<>();

    public PdfPagerAdapter(FragmentManager fm, ArrayList<File> pageFiles, ReadingPdfActivity activity,
                           String bookKey, UserSession user) {
        super(fm);
        this.pageFiles = pageFiles;
        this.activity = activity;
        this.bookKey = bookKey;
        this.user = user;
    }

    @Override
    public Fragment getItem(int position) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        // Only the position goes in the arguments. Everything else is read through the activity,
        // which also works for a fragment restored from saved state.
        args.putInt("FRAGMENT_TAG_NUMBER", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return pageFiles.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a restored fragment without calling getItem, so the map is
        // filled here, where both cases pass.
        PageFragment fragment = (PageFragment) super.instantiateItem(container, position);
        pages.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls setPrimaryItem on every layout pass, not only when the page changes.
        // loadPage's loaded flag stops the repeats from decrypting again.
        selectPage(position);
    }

    /**
     * Decrypts and shows the page at position, unless it is shown already.
     */
    public void selectPage(int position) {
        PageFragment fragment = pages.get(position);
        if (fragment != null) {
            // Kept so that a fragment whose view is not yet created can load later in
            // onCreateView.
            fragment.selected = true;
            fragment.loadPage();
        }
    }

    public static class PageFragment extends Fragment {
        public PDFFrameLayout frame;
        public PDFView pdfView;
        public boolean selected, loaded;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            frame = new PDFFrameLayout(getContext());
            // The position travels with the frame, so loadPage can pick the matching page file.
            frame.setPos(getArguments().getInt("FRAGMENT_TAG_NUMBER"));
            pdfView = new PDFView(getContext(), null);
            frame.addView(pdfView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            pdfView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ReadingPdfActivity) getActivity()).showEncBars();
                }
            });
            // A page selected before its view existed loads now.
            if (selected) {
                loadPage();
            }
            return frame;
        }

        public final void loadPage() {
            // Nothing happens if there is no view yet or the page is already loading or shown.
            // loaded is set before the task starts, so a second call during decryption starts no
            // second task.
            if (frame == null || loaded) {
                return;
            }
            loaded = true;
            final ReadingPdfActivity activity = (ReadingPdfActivity) getActivity();
            // Needs the fragment attached to a ReadingPdfActivity whose pagerAdapter is already
            // set.
            final PdfPagerAdapter adapter = activity.pagerAdapter;
            final File pageFile = adapter.pageFiles.get(frame.getPos());
            new AsyncTask<Void, Void, File>() {
                @Override
                protected File doInBackground(Void... params) {
                    try {
                        // The thread pool lets several pages decrypt at once instead of queueing
                        // on AsyncTask's serial executor.
                        return BookDecrypter.decryptPdf(activity, pageFile, adapter.bookKey, adapter.user.encryptKey);
                    } catch (Exception e) {
                        // Any failure is reported and returns null, which onPostExecute treats as
                        // not loaded.
                        CrashReporter.getInstance().recordException(e);
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(File file) {
                    // Clearing loaded lets the next selectPage or a recreated view try again.
                    // pdfView is null if the view was destroyed while decrypting.
                    if (file == null || pdfView == null) {
                        loaded = false;
                        return;
                    }
                    // Shows the decrypted file from its first page, scaled to fit both width and
                    // height.
                    pdfView.fromFile(file)
                            .defaultPage(0)
                            .enableDoubletap(true)
                            .enableAntialiasing(true)
                            .pageFitPolicy(FitPolicy.BOTH)
                            .load();
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // selected is kept, so a recreated view of the current page loads again from
            // onCreateView.
            frame = null;
            pdfView = null;
            loaded = false;
        }
    }
}
