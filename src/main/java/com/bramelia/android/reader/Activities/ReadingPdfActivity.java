/*
 * Shows a book as a PDF in one of two layouts, chosen in onCreate by whether the book resolves to
 * a cache key. With no key it loads the content directory into a PDFView. With a key it switches
 * to the encrypt layout, reads the page file list from metadata.json on a background thread, and
 * pages through those files with a ViewPager. Each layout has its own toolbar, bars controller and
 * seek bar: the seek bar follows page changes and moves the view to the chosen page when a drag
 * ends. Both toolbar setups post the shared hide runnable two seconds later, and a tap on the
 * PDFView shows the new layout's bars again.
 */
package com.bramelia.android.reader.Activities;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.BarsController;
import unnamed.BaseActivity;
import unnamed.BookListItem;
import unnamed.CrashReporter;
import unnamed.DrawableResources;
import unnamed.IdRes;
import unnamed.JsonSerializer;
import unnamed.LayoutRes;
import unnamed.PdfPagerAdapter;
import unnamed.UserSession;
import unnamed.ViewAnimator;

public class ReadingPdfActivity extends BaseActivity implements OnPageChangeListener {

    /**
     * Deserialized from the intent extras in onCreate. Its title and author fill both toolbars,
     * and its content directory holds the PDF or the page files.
     */
    public BookListItem book;
    public BarsController encBarsController, barsController;
    /**
     * Result of resolveCachePath: null selects the PDFView path, any other value selects the pager
     * path and is handed to PdfPagerAdapter.
     */
    public String bookKey;
    public UserSession user;
    /**
     * Set from pageFiles.size() in initPager and used by every "n / total" label, so it stays 0
     * until initPager runs.
     */
    public Integer pageCount = 0;
    public SeekBar seekBar; public SeekBar encSeekBar;
    public TextView pageLabel; public TextView encPageLabel;
    public ViewPager pager;
    public PdfPagerAdapter pagerAdapter;
    /**
     * Filled on the background thread in "toc" array order and then passed to the adapter; the
     * seek bar progress is used directly as the pager item index.
     */
    public final ArrayList<File> pageFiles = new ArrayList<>();
    public PDFView pdfView;

    /**
     * Each layout posts the same runnable through its own handler.
     */
    public final Handler encHideHandler = new Handler();
    public final Handler hideHandler = new Handler();
    /**
     * Each controller is null-checked because only one layout's controller is created for a given
     * book.
     */
    public final Runnable   hideBarsRunnable = new Runnable() {
        @Override
        public void run() {
            if (encBarsController != null) encBarsController.hide();
            if (barsController != null) barsController.hide();
        }
    };

    //assign toolbar
    public final void setupEncToolbar(){
        // Looks views up in the current content view, so it must run after the encrypt layout is
        // set and after book is deserialized.
        Toolbar toolbar = findViewById(IdRes.reader_pdf_activity_enc_toolbar);
        toolbar.setNavigationIcon(DrawableResources.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setTitle(book.getTitle());
        toolbar.setSubtitle(book.getAuthor());
        encBarsController = new BarsController(
                this, getWindow().getDecorView(), BarsController.FLAG_HIDE_NAVIGATION | BarsController.FLAG_FULLSCREEN
        );
        encBarsController.start();

        final View top = findViewById(IdRes.reader_pdf_activity_enc_topBar);
        final View bottom = findViewById(IdRes.reader_pdf_activity_enc_bottomBar);

        if(AppUtils.hasNavigationBar(this)){
            //find bottom bar layout
            View navBar = findViewById(IdRes.reader_pdf__bottomBarLayout);
            //pad the bottom bar so it stays above the navigation bar
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                navBar.setPadding(0,0,0, AppUtils.getNavigationBarHeight(this));
                // Padding is applied only when the device reports a navigation bar and runs
                // Lollipop or later.
                bottom.getAlpha();
            }
        }

        //setup listener on visibility change
        encBarsController.setListener(new BarsController.BarsListener() {
            @Override
            public void onVisibilityChanged(boolean visibility) {
                // Both bars move together over 200 ms: the three-argument slide runs when the bars
                // become visible and the call with false when they hide.
                if(visibility){
                    ViewAnimator.slide(top, ViewAnimator.TOP, 200);
                    ViewAnimator.slide(bottom, ViewAnimator.BOTTOM, 200);
                }
                else{
                    ViewAnimator.slide(top, ViewAnimator.TOP, 200, false);
                    ViewAnimator.slide(bottom, ViewAnimator.BOTTOM, 200, false);
                }
            }
        });

        //hide the bars after two seconds
        encHideHandler.removeCallbacks(hideBarsRunnable);
        // removeCallbacks runs first, so a repeated setup leaves a single pending hide instead of
        // stacking two.
        encHideHandler.postDelayed(hideBarsRunnable, 2000);
    }

    /**
     * Same steps as setupEncToolbar, but on the new layout's views and barsController. It is
     * called only on the PDFView path, after pdfView has been found.
     */
    public final void setupNewToolbar(){
        Toolbar toolbar = findViewById(IdRes.reader_pdf_activity_new_toolbar);
        toolbar.setNavigationIcon(DrawableResources.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setTitle(book.getTitle());
        toolbar.setSubtitle(book.getAuthor());
        barsController = new BarsController(
                this, getWindow().getDecorView(), BarsController.FLAG_HIDE_NAVIGATION | BarsController.FLAG_FULLSCREEN
        );
        barsController.start();

        final View top = findViewById(IdRes.reader_pdf_activity_new_topBar);
        final View bottom = findViewById(IdRes.reader_pdf_new_bottomBar);

        if(AppUtils.hasNavigationBar(this)){
            //find bottom bar layout
            View navBar = findViewById(IdRes.reader_pdf_new_bottomBarLayout);
            //pad the bottom bar so it stays above the navigation bar
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                navBar.setPadding(0,0,0, AppUtils.getNavigationBarHeight(this));
                bottom.getAlpha();
            }
        }

        //setup listener on visibility change
        barsController.setListener(new BarsController.BarsListener() {
            @Override
            public void onVisibilityChanged(boolean visibility) {
                if(visibility){
                    ViewAnimator.slide(top, ViewAnimator.TOP, 200);
                    ViewAnimator.slide(bottom, ViewAnimator.BOTTOM, 200);
                }
                else{
                    ViewAnimator.slide(top, ViewAnimator.TOP, 200, false);
                    ViewAnimator.slide(bottom, ViewAnimator.BOTTOM, 200, false);
                }
            }
        });

        //hide the bars after two seconds
        hideHandler.removeCallbacks(hideBarsRunnable);
        hideHandler.postDelayed(hideBarsRunnable, 2000);
    }

    public final void setupEncSeekBar(){
        // Progress is 0-based and the label is 1-based, so with 10 pages progress 4 reads "5 /
        // 10". This relies on initPager having set pageCount and encSeekBar first.
        encPageLabel.setText("1 / " + pageCount);
        encSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            // Holds the latest progress so the label set when a drag ends matches the page jumped
            // to.
            public int lastProgress = 0;
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
                lastProgress = progress;
                System.out.println("PROGRESS of SEEKBAR TEST" + progress);

                encPageLabel.setText((progress+1) + " / " + pageCount);
            }
            public void onStartTrackingTouch(SeekBar seekBar){
            }

            public void onStopTrackingTouch(SeekBar seekBar){
                // Jumps without smooth scrolling, then tells the adapter which item is now
                // current.
                pager.setCurrentItem(encSeekBar.getProgress(), false);
                pagerAdapter.selectPage(pager.getCurrentItem());
                encPageLabel.setText((lastProgress + 1) + " / " + pageCount);
            }
        });
    }

    public final void initPager(){
        // Reads the list the background task filled. Running this before the task finishes would
        // give a count of 0.
        pageCount = pageFiles.size();
        encSeekBar = findViewById(IdRes.reader_pdfseekbar2);
        encPageLabel = findViewById(IdRes.reader_pdftextView_seekbar2);
        // Max is pageCount - 1 so progress runs over pager indices 0 to n-1; 12 pages give a max
        // of 11.
        encSeekBar.setMax(pageCount - 1);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly during a swipe. The progress is updated only
                // when it differs, and each real change triggers the seek bar listener, which
                // rewrites the label.
                if(position != encSeekBar.getProgress()){
                    encSeekBar.setProgress(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    /**
     * The order matters: the adapter must be set, and initPager must set pageCount and encSeekBar,
     * before setupEncSeekBar uses them. It is called only from onPostExecute after the background
     * load succeeds.
     */
    public void setupViewer(){
        pager.setAdapter(pagerAdapter);
        setupEncToolbar();
        initPager();
        setupEncSeekBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new layout is set first because the PDFView path uses it directly. The encrypt path
        // replaces it below.
        setContentView(LayoutRes.reader_pdf_activity_new);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            JsonSerializer converter = new JsonSerializer();
            user = converter.fromJson(bundle.getString(ReaderActivity.userExtraKey), UserSession.class);
            book = converter.fromJson(bundle.getString(ReaderActivity.bookExtraKey), BookListItem.class);
            bookKey = book.resolveCachePath(this, user);
            // bookKey does not change between the two checks, so exactly one of the two branches
            // runs.
            if(bookKey == null){
                pdfView = findViewById(IdRes.pdfView1);
                setupNewToolbar();
                loadPdf(book.getContentDir().getAbsoluteFile());
            }

            if (bookKey!= null) {
                // The layout switches before the task starts, so the pager looked up in
                // doInBackground comes from the encrypt layout.
                setContentView(LayoutRes.reader_pdf_activity_encrypt);
                AsyncTask<String, Integer, String> task = new AsyncTask<String, Integer, String>() {
                    @Override
                    public String doInBackground(String... params) {
                        try {
                            // Expects a JSON object with a "toc" array of file names relative to
                            // the content directory. For example, ["a","b"] gives contentDir/a and
                            // contentDir/b.
                            String json = AppUtils.readFile(new File(book.getContentDir().getAbsoluteFile(), "metadata.json"));
                            JSONArray items = null;

                            try {
                                items = new JSONObject(json).getJSONArray("toc");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A missing or malformed "toc" ends the load here. onPostExecute
                                // then shows the message and finishes.
                                return e.getMessage();
                            }
                            for (int i = 0; i < items.length(); i++) {
                                try {
                                    // A bad entry is only logged and skipped, so pageFiles can be
                                    // shorter than the toc.
                                    pageFiles.add(new File(book.getContentDir().getAbsoluteFile(), items.getString(i)));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Clears every file in the app's internal files directory before the
                            // adapter is built.
                            deleteInternalFiles();
                            pager = findViewById(IdRes.pager);
                            pagerAdapter = new PdfPagerAdapter(getSupportFragmentManager(), pageFiles, ReadingPdfActivity.this, bookKey, user);
                            return null;
                        } catch (Exception ex) {
                            CrashReporter.getInstance().recordException(ex);
                            ex.printStackTrace();
                            // A non-null return means failure. onPostExecute shows it and closes
                            // the screen, and null means success, so an exception without a
                            // message gives its name.
                            return ex.getMessage() != null ? ex.getMessage() : ex.toString();
                        }
                    }

                    @Override
                    public void onPostExecute(String error) {
                        // Runs on the main thread. A null result means the adapter and pager are
                        // ready.
                        if (error != null) {
                            Toast.makeText(ReadingPdfActivity.this, error, Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            setupViewer();
                        }
                    }
                };
                // The thread-pool executor lets this task run alongside other AsyncTasks instead
                // of queueing behind them.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        }else{
            // Without extras there is no book to show, so the screen closes at once.
            Toast.makeText(this, "Error 001: Bundle is empty", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public void showEncBars() {
        encBarsController.show();
    }
    public void showNewBars() {
        barsController.show();
    }

    /**
     * Deletes each name from fileList(). deleteFile's result is ignored, so a file that cannot be
     * removed simply stays.
     */
    public final void deleteInternalFiles() {
        String[] fileNames = fileList();
        for (String fileName: fileNames) {
            deleteFile(fileName);
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        seekBar = findViewById(IdRes.reader_pdfseekbar);
        pageLabel = findViewById(IdRes.reader_pdftextView_seekbar);
        seekBar.setMax(pageCount - 1);
        pageLabel.setText("1 / " + pageCount);

        // setProgress fires onProgressChanged only when the value changes. For page 3 of 10 that
        // rewrites the label to "4 / 10".
        if(page != seekBar.getProgress()){
            seekBar.setProgress(page);
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            // Starts at the page shown, so a touch that moves nothing stays on it.
            public int lastProgress = page;
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
                lastProgress = progress;

                pageLabel.setText((progress+1) + " / " + pageCount);

            }
            public void onStartTrackingTouch(SeekBar seekBar){
            }

            public void onStopTrackingTouch(SeekBar seekBar){
                // jumpTo takes the same 0-based index the seek bar reports.
                pdfView.jumpTo(lastProgress);
                pageLabel.setText((lastProgress + 1) + " / " + pageCount);
            }
        });

    }

    /**
     * Builds the load on a configurator: it opens at page 0, reports page changes to this
     * activity, and hides the progress bar once loading completes. load() comes last so all the
     * options set before it take effect.
     */
    public void loadPdf(File source){
        pdfView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNewBars();
            }
        });
        PDFView.Configurator configurator = pdfView.fromFile(source);
        configurator.defaultPage(0);
        configurator.onPageChange(this);
        configurator.enableSwipe(true);
        configurator.onLoad(new OnLoadCompleteListener(){

            @Override
            public void loadComplete(int nbPages)
            {
                findViewById(IdRes.reader_pdf_new_progressbar).setVisibility(View.GONE);
            }
        });
        configurator.enableDoubletap(true);
        configurator.enableAnnotationRendering(true);
        configurator.enableAntialiasing(true);
        configurator.spacing(10);
        // FitPolicy.BOTH fits each page within both the width and the height.
        configurator.pageFitPolicy(FitPolicy.BOTH);
        configurator.load();
    }

}
