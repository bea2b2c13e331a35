/*
 * Hosts the book reader. The intent extras carry a JSON user session, a JSON book and a lockdown
 * flag, and a background task opens the book as an EpubBook. On success, initReader builds the
 * bars, gestures, toolbar, seek bar controls and the ViewPager, then returns to the last visited
 * page. Position moves three ways: the pager's page listener stores the last visited page and
 * moves the seek bar, seek bar drags move the pager, and updateProgress turns an in-chapter scroll
 * fraction into book page numbers. Page changes go to the analytics tracker, and many also become
 * Firestore reading events. In two-page mode each pager item is a spread, so stored page numbers
 * are halved when read and doubled when stored.
 */
package com.bramelia.android.reader.Activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bramelia.android.BaseApplication;
import com.bramelia.android.reader.Views.ReaderViewPager;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.TocEntry;
import unnamed.StatsEventBuilder;
import unnamed.SearchResult;
import unnamed.AnalyticsEventBuilder;
import unnamed.SearchResultsAdapter;
import unnamed.ScoredItem;
import unnamed.AnalyticsEvent;
import unnamed.BoolRes;
import unnamed.PageTurnConfig;
import unnamed.JsonSerializer;
import unnamed.BookListIds;
import unnamed.FontDialogFragment;
import unnamed.AnalyticsTracker;
import unnamed.CrashReporter;
import unnamed.DrawableResources;
import unnamed.BaseActivity;
import unnamed.IdRes;
import unnamed.ReaderTocDialog;
import unnamed.Tooltip;
import unnamed.LayoutRes;
import unnamed.BookListItem;
import unnamed.MenuRes;
import unnamed.StringResourceIds;
import unnamed.FixedReaderFragment;
import unnamed.ReflowableReaderFragment;
import unnamed.ViewAnimator;
import unnamed.TipDialog;
import unnamed.UserSession;
import unnamed.EpubBook;
import unnamed.ToastHelper;
import unnamed.PreferenceHelper;
import unnamed.BarsController;
import unnamed.AppUtils;

/**
 * Most fields are public and shared with the inner listeners, adapter and runnables. pageManager,
 * the views and the controllers stay null until the load task finishes and initReader runs, so
 * anything that reads them must run after that.
 */
public class ReaderActivity extends BaseActivity {

    /**
     * The user and book extras are JSON strings that are deserialized into UserSession and
     * BookListItem; the lockdown extra is a boolean that defaults to false.
     */
    public static String bookExtraKey = "TAG_BOOK", userExtraKey = "TAG_USER", lockdownExtraKey = "TAG_LOCKDOWN";
    /**
     * updateProgress broadcasts this action after each scroll-driven page update; the same
     * pageChangedIntent instance is reused for every send.
     */
    public static String pageChangedAction = "com.bramelia.android.reader.Activities.ReaderActivity.PAGECHANGEDBROADCAST";
    public final JsonSerializer gson = new JsonSerializer();
    public ReaderViewPager viewPager;
    public PageAdapter pagerAdapter;
    public TextView pageLabel;
    public SeekBar pageSeekBar;
    /**
     * Assigned on the load task's background thread in onCreate; it is read on the main thread
     * only from initReader onward.
     */
    public EpubBook pageManager;
    public UserSession user;
    public BookListItem book;
    public String currentChapter;
    public ReaderCallback readerCallback;
    /**
     * Kept so that the exit branch of onBackPressed can cancel a load that is still running.
     */
    public AsyncTask loadTask;
    public ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * exitAllowed stays false until the fade started by the first back press has finished;
     * lockdown comes from the intent extras.
     */
    public boolean ignoreSeek, exitAllowed, lockdown = false;
    public BarsController uiHelper;
    public Intent pageChangedIntent = new Intent(pageChangedAction);
    public SearchView searchView;
    public FirebaseFirestore firestore = FirebaseFirestore.getInstance();

    public Tooltip tooltip;
    public boolean doubleTapped;
    public TextToSpeech tts;
    /**
     * Null until initReader runs; dispatchTouchEvent relies on catching the resulting exception
     * until then.
     */
    public GestureDetectorCompat gestureHelper;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // The gesture detector sees each event first; when it reports the event handled, the
            // normal view dispatch is skipped.
            return gestureHelper.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
        } catch (NullPointerException n) {
            CrashReporter.getInstance().recordException(n);
            return super.dispatchTouchEvent(ev);
        }
    }

    public String getCurrentTitle() {
        return pageManager.getBookPath(this, user);
    }

    /**
     * The stored page is in single-page units. In two-page mode it becomes a spread index, for
     * example stored page 7 gives floor(7 / 2) = 3.
     */
    public int getCurrentPage() {
        int pageNo = pageManager.getLastVisitedPage(this, user.userId);
        if (isTwoPageMode()) {
            return (int) Math.floor(((float) pageNo / 2.0f));
        } else {
            return pageNo;
        }
    }

    @Override
    public void onBackPressed() {
        // Back works in two steps. The first press fades out the loading view and, 400 ms later,
        // sets exitAllowed and calls onBackPressed again, which then takes this branch.
        if (exitAllowed) {
            if (loadTask != null) {
                // Cancelling with interrupt means onPostExecute is not delivered, so initReader
                // never runs on an activity that is leaving.
                loadTask.cancel(true);
            }
            super.onBackPressed();
        } else {
            ViewAnimator.animate(loadingView, ViewAnimator.ANIM_FADE, 200);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    exitAllowed = true;
                    // Looked up here, since a book still loading has no pager set up yet.
                    findViewById(IdRes.reader_viewpager).setVisibility(View.GONE);
                    ReaderActivity.this.onBackPressed();
                }
            }, 400);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (tooltip != null) {
            tooltip.dismiss();
        }

        // Rotation can change the result of isTwoPageMode and therefore the pager's item count, so
        // the pages are rebuilt with an 800 ms delay window.
        scheduleReload(800);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseApplication) getApplication()).applyLanguage(this);
        setContentView(LayoutRes.reader_activity);

        Bundle extras = getIntent().getExtras();
        // Without extras there is no user or book to open, so the activity shows an error and
        // closes.
        if (extras != null) {
            CrashReporter crashReporter = CrashReporter.getInstance();
            user = gson.fromJson(extras.getString(userExtraKey), UserSession.class);
            book = gson.fromJson(extras.getString(bookExtraKey), BookListItem.class);
            crashReporter.setCustomKey("book_id", book.getBookId());
            lockdown = extras.getBoolean(lockdownExtraKey, false);

            // While the book loads, the cover is shown from the book's data file; initReader later
            // calls showCover(null), which falls back to the parsed book's cover.
            if (book != null) {
                showCover(book.getDataFile());
            }

            // Opening the book runs off the main thread. A null result means success, and any
            // other result is the exception message to show.
            loadTask = new AsyncTask<String, Integer, String>() {

                @Override
                public void onPostExecute(String result) {
                    // On failure the message is shown with a suffix and the activity finishes
                    // without building the reader.
                    if (result != null) {
                        Toast.makeText(ReaderActivity.this, result + ": (ReaderActivity)", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        initReader();
                    }
                }

                @Override
                public String doInBackground(String... params) {
                    try {
                        pageManager = new EpubBook(ReaderActivity.this, book, user);
                        // Deletes every file in the app's private files directory once the book
                        // has been opened.
                        clearCachedFiles();

                        return null;
                    } catch (Exception e) {
                        CrashReporter.getInstance().recordException(e);
                        e.printStackTrace();
                        return e.getMessage();
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Toast.makeText(this, "Error 001: Bundle is empty", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onDestroy() {

        // The TextToSpeech engine exists only if the user chose the read-aloud menu item; it is
        // stopped and shut down to release it.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();


        clearCachedFiles();

    }

    @Override
    public void onResume() {
        super.onResume();
        // System UI is hidden again on every resume when the resource flag asks for it.
        if (getResources().getBoolean(BoolRes.hideHomeButton)) {
            AppUtils.hideSystemUi(getWindow().getDecorView());
        }

        AnalyticsTracker tracker = ((BaseApplication) getApplication()).getTracker();
        tracker.setScreenName("Reader");

        // Custom dimensions 1, 2, 3 and 5 carry the user id, book id, app name and library id, the
        // same set that sendPageStatistics sends.
        AnalyticsEventBuilder<AnalyticsEvent> builder = new AnalyticsEvent();
        builder.setCustomDimension(1, user.userId);
        builder.setCustomDimension(2, book.getBookId());
        builder.setCustomDimension(3, getString(StringResourceIds.app_name));
        builder.setCustomDimension(5, book.getLibId());
        tracker.send(((AnalyticsEvent) builder).build());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each focus change lets lockdown mode pull the task forward again.
        keepInFront();
    }

    /**
     * Runs on the main thread after pageManager is set. setupControls must run before setupPager,
     * because setupPager attaches the pageChangeListener that setupControls creates; setupBars
     * creates the uiHelper that those listeners use.
     */
    public final void initReader() {

        if (pageManager.getBookPath(this, user) != null) {
            showCover(null);
        }

        // Lock value 1 leaves orientation free. Value 2, or one specific app name, forces
        // landscape; a second app name forces portrait. Any other case keeps the current request.
        if (pageManager.getOrientationLock(this) == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else if (pageManager.getOrientationLock(this) == 2 || getResources().getString(StringResourceIds.app_name).equals("RBT Tahun 5 SK")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (pageManager.getOrientationLock(this) == 2 || getResources().getString(StringResourceIds.app_name).equals("RBT Tahun 5 SK Phone")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setupBars();
        gestureHelper = new GestureDetectorCompat(this, new GestureListener());
        setupToolbar();
        setupControls();
        setupPager();

        // The saved page is restored 800 ms later with fast set to true, which also reloads the
        // stored in-chapter scroll offset.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                goToPage(getCurrentPage(), true);
            }
        }, 800);

    }

    /**
     * Only fixed-layout books that are not pre-paginated can show spreads. Spread lock 1 or 4
     * shows spreads in landscape, 2 in portrait and 3 always; any other value shows single pages.
     */
    public boolean isTwoPageMode() {
        if (!pageManager.isPrePaginated() && pageManager.isFixedLayout()) {
            switch (pageManager.getSpreadLock(this)) {
                case 1:
                    return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                case 2:
                    return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                case 3:
                    return true;
                case 4:
                    return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                default:
                    return false;
            }
        }
        return false;
    }

    public void reloadPages() {
        // A reload with no delay window.
        scheduleReload(0);
    }

    /**
     * Uses the same halving as getCurrentPage, for example single page 9 becomes spread 4 in
     * two-page mode.
     */
    public int toLogicalPage(int pageNo) {
        return isTwoPageMode() ? (int) Math.floor((float) pageNo / 2f) : pageNo;
    }

    /**
     * Does nothing until the pager has an adapter. Each call removes the pending clear and posts a
     * new one, so resetDelayMs keeps the delay of the latest call until that delay elapses.
     */
    public void scheduleReload(int delay) {

        if (viewPager != null && viewPager.getAdapter() != null) {
            resetDelayMs = delay;
            resetHandler.removeCallbacks(clearDelayTask);
            resetHandler.postDelayed(clearDelayTask, resetDelayMs);

            // The page is read before the data change. getItemPosition returns POSITION_NONE, so
            // every fragment is rebuilt and the item count may change; goToPage with fast set to
            // true then puts the reader back on the stored page and offset.
            int pageNo = getCurrentPage();
            viewPager.getAdapter().notifyDataSetChanged();

            goToPage(pageNo, true);
        }
    }

    /**
     * Restarts the BarsController timer; scheduleHideBars posts it one second later.
     */
    public final Runnable hideBarsTask = new Runnable() {

        @Override
        public void run() {
            if (uiHelper != null) {
                uiHelper.resetTimer();
            }
        }
    };

    public final Handler resetHandler = new Handler();

    /**
     * Returns resetDelayMs to 0 once the delay window set by scheduleReload has passed.
     */
    public final Runnable clearDelayTask = new Runnable() {

        @Override
        public void run() {
            resetDelayMs = 0;
        }
    };

    public int resetDelayMs = 0;

    /**
     * Debounced: each call removes the pending run, so repeated calls keep pushing it back by one
     * second.
     */
    public final void scheduleHideBars() {
        uiHandler.removeCallbacks(hideBarsTask);
        uiHandler.postDelayed(hideBarsTask, 1000);
    }

    public final Handler uiHandler = new Handler();
    public View loadingView;
    public ImageView loadingCover;
    public boolean loadingShown = false;

    /**
     * Acts only while the loading view has no horizontal translation. The posted runnable brings
     * the cover to full opacity, hides the progress bar, fades the loading view, sets loadingShown
     * and may show the one-time guide tip.
     */
    public void showLoading() {
        if (loadingView == null) {
            loadingView = findViewById(IdRes.reader_layout_loading);
        }

        if (loadingView.getTranslationX() == 0) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    loadingCover.setAlpha(1f);
                    ViewAnimator.hideView(findViewById(IdRes.reader_progressbar_loading), 50);
                    scheduleHideBars();

                    ViewAnimator.animate(loadingView, ViewAnimator.ANIM_FADE, 200, true);
                    // From here on, page changes and scroll updates restart the bars timer.
                    loadingShown = true;
                    showGuideTip();
                }
            }, 0);
        }

    }

    // In lockdown mode the task is pulled back to the front several times in a row
    public void keepInFront() {
        // Four attempts are made, at 0, 100, 300 and 500 ms after the focus change.
        if (lockdown) {
            taskHandler.post(bringToFrontTask);
            taskHandler.postDelayed(bringToFrontTask, 100);
            taskHandler.postDelayed(bringToFrontTask, 300);
            taskHandler.postDelayed(bringToFrontTask, 500);
        }
    }

    public final Handler taskHandler = new Handler();

    public final Runnable bringToFrontTask = new Runnable() {

        @Override
        public void run() {
            // Closing the system dialogs first dismisses overlays such as the notification shade
            // before the task is moved to the front.
            Intent intent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            sendBroadcast(intent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(
                        Context.ACTIVITY_SERVICE);

                // moveTaskToFront needs the REORDER_TASKS permission, and this call is made only
                // on Lollipop and later.
                am.moveTaskToFront(getTaskId(), 0);
            }
        }
    };

    /**
     * Sends one analytics event per page change, labelled with the book id and carrying the same
     * custom dimensions as onResume.
     */
    public void sendPageStatistics() {
        AnalyticsTracker tracker = ((BaseApplication) getApplication()).getTracker();
        StatsEventBuilder builder = new StatsEventBuilder();
        builder.setCategory("Reader Statistics");
        builder.setAction("Page Changed");
        builder.setLabel(book.getBookId());
        builder.setCustomDimension(1, user.userId);
        builder.setCustomDimension(2, book.getBookId());
        builder.setCustomDimension(3, getString(StringResourceIds.app_name));
        builder.setCustomDimension(5, book.getLibId());
        tracker.send(builder.build());
    }

    /**
     * The seek bar range and listener depend on the layout. Fixed-layout books count chapters, one
     * page each; reflowable books count the entries of pageManager.getPages().
     */
    public final void setupControls() {
        final ImageButton toc = findViewById(IdRes.reader_imageButton_toc);
        toc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ReaderTocDialog.newInstance(view)
                        .show(getSupportFragmentManager(), "");
            }
        });

        pageLabel = findViewById(IdRes.reader_textView_seekbar);
        pageSeekBar = findViewById(IdRes.reader_seekbar);
        // Both of these app names hide the seek bar and its label entirely.
        if (getResources().getString(StringResourceIds.app_name).equals("RBT Tahun 5 SK")) {
            pageSeekBar.setVisibility(View.GONE);
            pageLabel.setVisibility(View.GONE);
        }
        if (getResources().getString(StringResourceIds.app_name).equals("RBT Tahun 5 SK Phone")) {
            pageSeekBar.setVisibility(View.GONE);
            pageLabel.setVisibility(View.GONE);
        }

        if (pageManager.isFixedLayout()) {

            // For example, 20 chapters give max 19; with the extra trailing page it becomes 20,
            // and page 0 is labelled "1 / 21". The trailing page matches the extra item that
            // PageAdapter.getCount adds.
            int max = pageManager.getChapterCount() - 1;

            // one extra trailing page unless white-label or site-loaded
            if (!getResources().getBoolean(BoolRes.isWhiteLabel) && !book.isSiteLoad()) {
                max+=1;
            }

            pageSeekBar.setMax(max);
            pageSeekBar.setProgress(getCurrentPage());
            int progress = pageSeekBar.getProgress();
            progress+=1;
            int max1 = pageSeekBar.getMax();
            max1+=1;
            pageLabel.setText(progress + " / " + max1);
            // The starting page is written to Firestore as 1-based numbers.
            sendReadingDataToFirebase(user.userId, pageManager.getTitle(), String.valueOf(progress), String.valueOf(max1));
            pageSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // This also fires for programmatic setProgress calls from onPageSelected, so
                    // each pager move in a fixed layout updates the label and writes a Firestore
                    // event.
                    int progress1 = progress;
                    progress1+=1;
                    int max1 = seekBar.getMax();
                    max1+=1;
                    pageLabel.setText(progress1 + " / " + max1);
                    sendReadingDataToFirebase(user.userId, pageManager.getTitle(), String.valueOf(progress1), String.valueOf(max1));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // A progress equal to the chapter count is the trailing pager item, which is
                    // selected directly. Any other progress is converted to pager units, for
                    // example page 9 in two-page mode becomes spread 4.
                    if (!getResources().getBoolean(BoolRes.isWhiteLabel) && !book.isSiteLoad() && seekBar.getProgress() == pageManager.getChapterCount()) {
                        viewPager.setCurrentItem(seekBar.getProgress(), false);
                    } else {
                        int page = seekBar.getProgress() / (isTwoPageMode() ? 2 : 1);
                        goToPage(page, false);
                    }

                }
            });
        } else {
            // For reflowable books, max is the number of page entries minus 1, plus the trailing
            // page where it applies; the label here shows the 0-based progress over max.
            int max = pageManager.getPages().size() - 1;

            if (!getResources().getBoolean(BoolRes.isWhiteLabel) && !book.isSiteLoad()) {
                max+=1;
            }

            pageSeekBar.setMax(max);
            pageSeekBar.setProgress(pageSeekBar.getProgress());
            pageLabel.setText(pageSeekBar.getProgress() + " / " + pageSeekBar.getMax());
            pageSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags change the label here; updateProgress writes its own label
                    // for scroll-driven changes.
                    if (fromUser)
                        pageLabel.setText(progress + " / " + seekBar.getMax());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The index equal to the page-entry count is the trailing pager item.
                    // Otherwise the entry at the chosen progress gives a chapter index and a
                    // position fraction to jump to.
                    if (!getResources().getBoolean(BoolRes.isWhiteLabel) && !book.isSiteLoad() && seekBar.getProgress() == pageManager.getPages().size()) {
                        viewPager.setCurrentItem(seekBar.getProgress(), true);
                    } else {
                        ScoredItem item = ReaderActivity.this.pageManager.getPages().get(seekBar.getProgress());
                        goToPageWithOffset(item.chapterIndex, item.position);
                    }
                }
            });
        }

        // Created here and attached to the pager in setupPager.
        pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                // Reflowable pages block touch while the pager settles; fixed layouts never block
                // it.
                viewPager.setDisableTouch(!pageManager.isFixedLayout() && state == ViewPager.SCROLL_STATE_SETTLING);
            }

            @Override
            public void onPageSelected(int position) {

                // Turns a spread index back into a single page, for example spread 3 is stored as
                // page 6, which getCurrentPage reads back as 3.
                int page = position * (isTwoPageMode() ? 2 : 1);
                if (pageManager.isFixedLayout()) {
                    pageSeekBar.setProgress(page);
                }

                pageManager.setLastVisitedPage(ReaderActivity.this, user.userId, page);

                // The bars timer restarts only after the loading overlay has been shown.
                if (loadingShown) {
                    if (uiHelper != null) {
                        uiHelper.resetTimer();
                    }
                }

                ignoreSeek = false;
                sendPageStatistics();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        };
    }

    public final void setupBars() {
        // The controller is started with hidden navigation and fullscreen flags, and its listener
        // slides the top and bottom bars in or out.
        uiHelper = new BarsController(this, getWindow().getDecorView(), BarsController.FLAG_HIDE_NAVIGATION | BarsController.FLAG_FULLSCREEN);
        uiHelper.start();

        final View topBar = findViewById(IdRes.reader_layout_topBar);
        final View bottomBar = findViewById(IdRes.reader_layout_bottomBar);

        // The bottom bar layout is padded by the navigation bar height so the controls sit above
        // that bar.
        if (AppUtils.hasNavigationBar(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(IdRes.reader_layout_bottomBarLayout).setPadding(0, 0, 0,
                    AppUtils.getNavigationBarHeight(this));

            bottomBar.getAlpha();

        }

        uiHelper.setListener(new BarsController.BarsListener() {

            @Override
            public void onVisibilityChanged(boolean visible) {
                if (visible) {
                    ViewAnimator.animate(topBar, ViewAnimator.ANIM_SLIDE_DOWN, 200);
                    ViewAnimator.animate(bottomBar, ViewAnimator.ANIM_SLIDE_UP, 200);
                } else {
                    // When the bars hide, any search text is cleared and the search view
                    // collapses.
                    if (searchView != null) {
                        searchView.setQuery("", false);
                        searchView.setIconified(true);
                    }

                    ViewAnimator.animate(topBar, ViewAnimator.ANIM_SLIDE_DOWN, 200, false);
                    ViewAnimator.animate(bottomBar, ViewAnimator.ANIM_SLIDE_UP, 200, false);
                }
            }
        });

    }

    public final void setupToolbar() {

        Toolbar toolbar = findViewById(IdRes.reader_toolbar);
        toolbar.inflateMenu(MenuRes.reader_menu);
        toolbar.setNavigationIcon(DrawableResources.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The toolbar shows the book identifier as its title and the book language as its
        // subtitle.
        toolbar.setTitle(pageManager.getIdentifier());
        toolbar.setSubtitle(pageManager.getLanguage());

        // Text settings apply only to reflowable books, and search only to fixed layouts (see
        // below).
        if (pageManager.isFixedLayout()) {
            toolbar.getMenu().findItem(IdRes.reader_menu_textSettings).setVisible(false);
        }

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                int id = item.getItemId();

                if (id == IdRes.reader_menu_textSettings) {
                    FontDialogFragment.newInstance(findViewById(IdRes.reader_menu_textSettings))
                            .show(getSupportFragmentManager(), "");
                    return true;
                }

                // Read-aloud is offered only for audio books. Each tap creates a new engine, and
                // onTtsReady is called only when US English is available.
                if (book.isAudio() && id == IdRes.reader_tts) {
                    tts = new TextToSpeech(ReaderActivity.this, status -> {
                        if (status == TextToSpeech.SUCCESS) {
                            int result = tts.setLanguage(Locale.US);
                            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                ToastHelper.show("Language not supported");
                            } else {
                                onTtsReady();
                            }
                        } else {
                            ToastHelper.show("Initialization failed");
                        }
                    });
                    return true;
                }

                // Returning false leaves unhandled items to the default menu handling.
                return false;
            }
        });

        if (!pageManager.isFixedLayout()) {
            toolbar.getMenu().findItem(IdRes.reader_menu_search).setVisible(false);
        }

        // The search action view is configured even when its item is hidden.
        searchView = (SearchView) toolbar.getMenu().findItem(IdRes.reader_menu_search).getActionView();

        SearchView.SearchAutoComplete autoComplete = searchView.findViewById(IdRes.search_src_text);
        if (autoComplete != null) {
            autoComplete.setDropDownBackgroundResource(android.R.color.white);
        }

        SearchResultsAdapter.setupSearchView(this, searchView, new SearchResultsAdapter.ResultClickListener() {

            @Override
            public void onResultClick(SearchResult result) {
                // A search hit stores its chapter and jumps to the hit's pageIndex as a pager
                // item, starting at offset 0.
                ReaderActivity.this.currentChapter = result.chapter;
                goToPageWithOffset(result.pageIndex, 0f);
            }
        });
    }

    public final void setupPager() {

        viewPager = findViewById(IdRes.reader_viewpager);

        // There is one item per chapter. The fixed-layout flag decides the fragment type and
        // whether items can be paired into spreads.
        pagerAdapter = new PageAdapter(getSupportFragmentManager(), pageManager.getChapterCount(),
                pageManager.isFixedLayout(), false);
        viewPager.setAdapter(pagerAdapter);

        // For right-to-left books the layout direction is forced to LTR and the pager is rotated
        // 180 degrees, so the page order and swipe direction are mirrored.
        if (pageManager.isRightToLeft()) {
            viewPager.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            viewPager.setRotation(180f);
        }

        viewPager.addOnPageChangeListener(pageChangeListener);

        // A page-turn transformer at intensity 10 is used, with reverse drawing order.
        PageTurnConfig config = new PageTurnConfig();
        config.setEnabled(true);
        config.setIntensity(10f);
        viewPager.setPageTransformer(true, config);

    }

    public static interface ReaderCallback {
    }

    /**
     * Only double taps inside the central area count; the side and top or bottom margins come from
     * dimension resources. A counted double tap hides the bars and any tooltip.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            float width = viewPager.getWidth();
            float height = viewPager.getHeight();
            float sideBlock = getResources().getDimension(BookListIds.reader_sidetouch);
            float topBlock = getResources().getDimension(BookListIds.reader_toptouch);
            float swipeX = e.getX();
            float swipeY = e.getY();
            // only double taps away from the screen edges count
            if (swipeX > sideBlock && swipeX < width - sideBlock && swipeY > topBlock && swipeY < height - topBlock) {
                dismissOverlays();
                doubleTapped = true;
            }
            return super.onDoubleTap(e);
        }


        /**
         * Hides the bars and dismisses the tooltip, skipping whichever of them does not exist yet.
         */
        public void dismissOverlays() {
            if (uiHelper != null)
                uiHelper.hide();
            if (tooltip != null) {
                tooltip.dismiss();
            }
        }
    }

    /**
     * Serves one fragment per chapter, or per spread in two-page mode, plus an optional trailing
     * item.
     */
    public class PageAdapter extends FragmentStatePagerAdapter {

        public final int pageCount;
        public final boolean twoPageMode;

        public PageAdapter(FragmentManager fm, int pageCount, boolean fixedLayout, boolean twoPages) {
            super(fm);
            this.pageCount = pageCount;
            // twoPageMode is set from fixedLayout, so it selects fixed-layout fragments and allows
            // getCount to halve the count.
            twoPageMode = fixedLayout;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged rebuild all fragments, so changes to
            // the item count or mode take effect.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return twoPageMode ? FixedReaderFragment.newInstance(position) : ReflowableReaderFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            int count = pageCount;
            if (twoPageMode && isTwoPageMode()) {
                // For example, 21 chapters in two-page mode give ceil(10.5) = 11 spreads, and 12
                // items with the trailing page.
                count = (int) Math.ceil(pageCount / 2f);
            }
            // This extra item matches the extra step added to the seek bar's max.
            if (!getResources().getBoolean(BoolRes.isWhiteLabel) && !book.isSiteLoad()) {
                count += 1;
            }
            return count;
        }

        public void notifyPagesChanged() {
        }
    }

    /**
     * The tip is shown once per user. The preference defaults to true and is cleared immediately.
     * A temporary centered 15 dp view anchors the tooltip and is removed 800 ms later.
     */
    public final void showGuideTip() {
        if (PreferenceHelper.getBooleanDefaultTrue(this, "BOOKLIST_TAG_GUIDE_EREADER", user.userId)) {
            FrameLayout contentFrameLayout = getWindow().getDecorView().findViewById(android.R.id.content);
            final View fake = new View(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources()
                            .getDisplayMetrics()), Gravity.CENTER);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;

            fake.setLayoutParams(layoutParams);
            contentFrameLayout.addView(fake);
            PreferenceHelper.saveBoolean(this, false, "BOOKLIST_TAG_GUIDE_EREADER", user.userId);
            tooltip = TipDialog.show(this, fake, "Double tap screen to show menu", null);
            if (uiHelper != null) {
                uiHelper.resetTimer();
            }

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    final FrameLayout contentFrameLayout = getWindow().getDecorView().findViewById(android.R.id.content);
                    contentFrameLayout.removeView(fake);
                }
            }, 800);
        }
    }

    /**
     * Deletes every file returned by fileList(). It runs after the book opens and again on
     * destroy.
     */
    public final void clearCachedFiles() {
        for (String file : fileList()) {
            deleteFile(file);
        }
    }

    /**
     * The cover starts at half opacity, and showLoading raises it to full. A null file falls back
     * to the parsed book's cover, so that case needs pageManager to be loaded.
     */
    public final void showCover(File file) {
        loadingCover = findViewById(IdRes.reader_imageview_loadingCover);
        loadingCover.setAlpha(0.5f);
        loadingView = findViewById(IdRes.reader_layout_loading);
        if (file == null) {
            file = pageManager.getCoverFile();
        }
        if (file != null && file.exists()) {
            try {
                loadingCover.setImageURI(Uri.fromFile(file));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A non-fast jump to the stored current page does nothing. A fast jump always proceeds and
     * first loads the stored in-chapter scroll offset into scrollOffset.
     */
    public void goToPage(int pageIndex, boolean fast) {

        if (pageIndex == getCurrentPage() && !fast) {
            return;
        }

        if (fast) {
            scrollOffset = pageManager.getLastVisitedPageInChapter(this, user.userId);
        }

        // The pager scrolls smoothly, then the data change, through POSITION_NONE, rebuilds the
        // live fragments.
        viewPager.setCurrentItem(pageIndex, true);
        if (pagerAdapter != null) {
            pagerAdapter.notifyPagesChanged();
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The shared in-chapter offset, set by goToPage and goToPageWithOffset before the pager moves.
     */
    public float scrollOffset = 0;

    public void goToPageWithOffset(int pageIndex, float offset) {
        try {
            int currentViewPageIndex = viewPager.getCurrentItem();

            // These targets already have live fragments, since ViewPager keeps one neighbour on
            // each side by default, so they are rebuilt explicitly. Farther targets get new
            // fragments from the move itself.
            boolean willSetAdapter = pageIndex == currentViewPageIndex || pageIndex == currentViewPageIndex - 1
                    || pageIndex == currentViewPageIndex + 1;

            scrollOffset = offset;
            viewPager.setCurrentItem(pageIndex, true);
            if (viewPager.getAdapter() != null && willSetAdapter)
                viewPager.getAdapter().notifyDataSetChanged();
        } catch (Exception e){
            // Any failure is recorded and the jump is dropped.
            CrashReporter.getInstance().recordException(e);
        }
    }

    public void onChapterChanged(TocEntry entry) {
        try {
            // The TOC entry's file name is mapped to a chapter index, then to a spread index in
            // two-page mode.
            int page = toLogicalPage(pageManager.getChapterIndexByHref(entry.file.getName()));
            goToPage(page, false);
            viewPager.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onTtsReady() {
    }

    /**
     * position and positionPercentRange are the start and end fractions of the visible part of the
     * chapter. Both are mapped onto the book's page numbering, shown on the seek bar and label,
     * and logged.
     */
    public void updateProgress(float position, int chapter, float positionPercentRange) {
        System.out.println("Update seek bar | Current : " + position + " , chapter : " + chapter + " , Next : " + positionPercentRange);
        if (loadingShown && uiHelper != null) {
            uiHelper.resetTimer();
        }

        int accuChapter;
        try {
            // The chapter's first book page is the offset added to its local pages. If it cannot
            // be found, the total page count is used instead.
            accuChapter = pageManager.getFirstPageOfChapter(chapter);
        } catch (Exception e) {
            accuChapter = pageManager.getPages().size();
            e.printStackTrace();
        }

        // Stored so that a later fast goToPage can restore this scroll position.
        pageManager.setLastVisitedPageInChapter(this, user.userId, position);
        System.out.println("accChapter : " + accuChapter + ", total chapter pages : " + pageManager.getChapterPageCount(chapter));
        int xPage;
        int xNextPage;

        if (pageManager.isRightToLeft()) {
            // Right-to-left books count from the chapter end, so the fractions are mirrored
            // against the chapter page count: the end fraction gives the first page, the start
            // fraction the last.
            xPage = (int) Math.floor(pageManager.getChapterPageCount(chapter) - (positionPercentRange * pageManager.getChapterPageCount(chapter))) + accuChapter;
            // For example, with 10 chapter pages, an offset of 30, position 0.2 and range 0.5,
            // xPage is floor(10 - 5) + 30 = 35 and xNextPage is 30 + floor(10 - 2 - 1) = 37.
            xNextPage = accuChapter + (int) Math.floor(pageManager.getChapterPageCount(chapter) - (position * pageManager.getChapterPageCount(chapter)) - 1);
        } else {
            // With the same numbers left to right, xPage is floor(0.2 * 10) + 30 = 32 and
            // xNextPage is 30 + floor(0.5 * 10) - 1 = 34, shown as "33~35 / total".
            xPage = (int) Math.floor(position * pageManager.getChapterPageCount(chapter)) + accuChapter;
            xNextPage = accuChapter + (int) Math.floor(positionPercentRange * pageManager.getChapterPageCount(chapter)) - 1;
        }

        pageSeekBar.setProgress(xPage);
        // The "~" range appears only when more than one page is visible.
        pageLabel.setText(xPage + 1 + (xNextPage > xPage ? "~" + (xNextPage + 1) : "") + " / " + (pageSeekBar.getMax() + 1));

        String sMax = String.valueOf(pageSeekBar.getMax() + 1);

        // One Firestore event is written per visible page, 1-based. Nothing is written if
        // xNextPage is below xPage.
        while (xPage <= xNextPage) {

            sendReadingDataToFirebase(user.userId, pageManager.getTitle(), String.valueOf(xPage + 1), sMax);

            xPage++;
        }


        sendPageStatistics();
        sendBroadcast(pageChangedIntent);
    }

    /**
     * Each call adds a new document to the event_page-read collection. The book_id field holds the
     * title argument, and page numbers are stored as strings. The document carries a device
     * timestamp and a server timestamp that Firestore fills in.
     */
    public final void sendReadingDataToFirebase(String user_id, String title, String pageNo, String totalPages) {
        String TAG = "ReaderActivity";
        Log.d(TAG, "sendReadingDataToFirebase: " + getString(StringResourceIds.app_name) + " " + user_id + " " + title + " " + pageNo + " " + totalPages);
        Map<String, Object> reading = new HashMap<>();
        reading.put("app", getString(StringResourceIds.app_name));
        reading.put("os", "Android");
        reading.put("user_id", user_id);
        reading.put("book_id", title);
        reading.put("page_no", pageNo);
        reading.put("total_pages", totalPages);
        reading.put("event_timestamp", new Timestamp(new Date()));
        reading.put("server_timestamp", FieldValue.serverTimestamp());
        // The write is asynchronous, and the attached listeners only log the outcome.
        Task<DocumentReference> documentReference = firestore.collection("event_page-read").add(reading);
        documentReference.addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
            @Override
            public void onSuccess(DocumentReference documentReference) {
                Log.d(TAG, "DocumentSnapshot written with ID: " + documentReference.getId());
            }
        });
        documentReference.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, "Error adding document", e);
            }
        });
    }
}
