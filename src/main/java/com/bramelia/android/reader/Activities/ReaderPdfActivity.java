/*
 * Shows a reader screen for a book passed in as JSON extras. onCreate deserializes the user and
 * book, shows the book cover dimmed over a loading panel, then deletes the app's private files on
 * a background thread. Only after that finishes does it build the system bars, the toolbar and the
 * seek bar. If the deletion throws, the message is toasted and the activity closes without
 * building the UI. Back presses run in two passes: the first slides the loading panel back in, and
 * a delayed second pass performs the default back action. onResume reports the screen with user
 * and book identifiers, so it depends on onCreate having set both.
 */
package com.bramelia.android.reader.Activities;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bramelia.android.BaseApplication;

import java.io.File;

import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import unnamed.BarsController;
import unnamed.BaseActivity;
import unnamed.BookListItem;
import unnamed.DrawableResources;
import unnamed.IdResources;
import unnamed.JsonSerializer;
import unnamed.LayoutResources;
import unnamed.ReaderTocDialog2;
import unnamed.AnalyticsEvent;
import unnamed.StringResourceIds;
import unnamed.UserSession;
import unnamed.ViewAnimator;

public class ReaderPdfActivity extends BaseActivity {
    public BookListItem book;
    public UserSession user;

    public ImageView coverImage;
    public View loadingView;
    public BarsController uiHelper;
    public SeekBar seekBar;

    /**
     * The handler is created with the activity on the main thread, so hideBarsRunnable runs there;
     * the runnable is first posted from setupSystemUi, which is also where uiHelper is set.
     */
    public final android.os.Handler handler = new android.os.Handler();
    public boolean exiting;
    public final Runnable hideBarsRunnable = new Runnable() {
        @Override
        public void run() {
            if (uiHelper != null)
                uiHelper.hide();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.reader_pdf_activity);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            user = new JsonSerializer().fromJson(extras.getString(ReaderActivity.userExtraKey), UserSession.class);
            book = new JsonSerializer().fromJson(extras.getString(ReaderActivity.bookExtraKey), BookListItem.class);

            // The book is used at once, so the book extra must deserialize to a non-null
            // BookListItem.
            setupLoadingCover(book.getCoverFile());

            // doInBackground returns null on success and the exception message on failure.
            // onPostExecute runs on the UI thread and uses that value to choose between closing
            // with a toast and building the UI.
            AsyncTask<String, Integer, String> tasks = new AsyncTask<String, Integer, String>() {
                @Override
                public String doInBackground(String[] params) {

                    try {
                        deletePrivateFiles();
                        return null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return e.getMessage();
                    }
                }

                @Override
                public void onPostExecute(String result) {
                    if (result != null) {
                        Toast.makeText(ReaderPdfActivity.this, result, Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        setupUi();
                    }
                }
            };
            // The thread-pool executor lets this task run alongside other AsyncTasks instead of
            // waiting in the default serial queue.
            tasks.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {
            Toast.makeText(this, "Error 001: Bundle is empty", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTracker tracker = ((BaseApplication) getApplication()).getTracker();
        tracker.setScreenName("PDF Reader");
        tracker.send(new AnalyticsEvent()
                .setCustomDimension(1, user.userId)
                .setCustomDimension(2, book.getTrackingId())
                .setCustomDimension(3, getString(StringResourceIds.app_name))
                .setCustomDimension(5, book.getTrackingLabel())
                .build()
        );
    }

    @Override
    public void onBackPressed() {
        if (exiting) {
            super.onBackPressed();
            return;
        }
        // Slides the loading panel back over the content over 200 ms; the 400 ms delay below gives
        // this animation time to finish.
        ViewAnimator.slide(loadingView, ViewAnimator.SIDE, 200);

        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is set before the second call, so that call takes the default back path
                // instead of posting another delay.
                exiting = true;
                onBackPressed();
            }
        }, 400);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on the main thread, unlike the deletion in onCreate.
        deletePrivateFiles();
    }

    public final void deletePrivateFiles() {
        // Delete every file in the app's private storage
        String[] fileNames = fileList();
        // fileList gives only top-level names in the app's files directory. The boolean from
        // deleteFile is ignored, so a file that cannot be deleted is skipped without notice.
        for (String fileName : fileNames) {
            deleteFile(fileName);
        }
    }

    public final void setupLoadingCover(File file) {
        coverImage = findViewById(IdResources.reader_pdf_imageview_loadingCover);
        // The cover stays at half opacity while loading; hideLoadingScreen restores it to full
        // opacity.
        coverImage.setAlpha(0.5f);

        loadingView = findViewById(IdResources.reader_pdf_layout_loading);

        // With a null or missing file, the layout's own image stays; an exception from setImageURI
        // is printed and otherwise ignored.
        if (file != null && file.exists()) {
            try {
                coverImage.setImageURI(Uri.fromFile(file));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
        UI
        (Everything comes after reader load)
     */
    public final void setupUi() {
        // setupSystemUi must come first because it creates uiHelper, which the delayed
        // hideBarsRunnable uses.
        setupSystemUi();
        setupToolbar();
        hideLoadingScreen();
    }

    public void setupToolbar() {
        Toolbar toolbar = findViewById(IdResources.reader_pdf_toolbar);

        toolbar.setNavigationIcon(DrawableResources.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbar.setTitle(book.getTitle());
        toolbar.setSubtitle(book.getAuthor());

        ImageButton tocButton = findViewById(IdResources.reader_pdf_imageButton_toc);
        tocButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built from the clicked view and shown under an empty tag.
                ReaderTocDialog2.newInstance(v).show(getSupportFragmentManager(), "");
            }
        });

        // seekBar is assigned only here, so setPage works only after setupUi has run.
        seekBar = findViewById(IdResources.reader_pdf_seekbar);
        TextView seekBarLabel = findViewById(IdResources.reader_pdf_textView_seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Something is moving
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // User start swiping
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // User stop swiping
            }
        });
    }


    public void hideLoadingScreen() {
        if (loadingView == null)
            loadingView = findViewById(IdResources.reader_pdf_layout_loading);
        // The panel is animated away only while its horizontal offset is still 0. After 700 ms the
        // cover returns to full opacity, the progress bar hides within 50 ms and the panel slides
        // sideways over 200 ms.
        if (loadingView.getTranslationX() == 0) {
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    coverImage.setAlpha(1f);
                    ViewAnimator.hideView(findViewById(IdResources.reader_pdf_progressbar_loading), 50);
                    ViewAnimator.slide(loadingView, ViewAnimator.SIDE, 200, true);
                }
            }, 700);
        }
    }

    public void setTextSize(int size) {

    }

    public void setPage(int page) {
        // The page number is used directly as the progress value; SeekBar keeps it within 0 to its
        // maximum.
        seekBar.setProgress(page);
    }

    public final void setupSystemUi() {
        // The two flags are combined bitwise, so both the navigation bar and the status bar are
        // hidden.
        uiHelper = new BarsController(this, getWindow().getDecorView(), BarsController.FLAG_HIDE_NAVIGATION | BarsController.FLAG_FULLSCREEN);
        uiHelper.start();

        final View topBar = findViewById(IdResources.reader_pdf_topBar);
        final View bottomBar = findViewById(IdResources.reader_pdf_bottomBar);
        // On Lollipop and later, with a navigation bar present, the bottom bar layout is padded by
        // the navigation bar height so its controls sit above it.
        if (AppUtils.hasNavigationBar(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(IdResources.reader_pdf_bottomBarLayout).setPadding(0, 0, 0, AppUtils.getNavigationBarHeight(this));
            bottomBar.getAlpha();
        }
        // When uiHelper reports the system UI shown, both bars slide in over 200 ms; when it
        // reports it hidden, they slide out over 200 ms.
        uiHelper.setListener(new BarsController.BarsListener() {
            @Override
            public void onVisibilityChanged(boolean uiShown) {
                if (uiShown) {
                    ViewAnimator.slide(topBar, ViewAnimator.TOP, 200);
                    ViewAnimator.slide(bottomBar, ViewAnimator.BOTTOM, 200);
                } else {
                    ViewAnimator.slide(topBar, ViewAnimator.TOP, 200, false);
                    ViewAnimator.slide(bottomBar, ViewAnimator.BOTTOM, 200, false);
                }
            }
        });
        // Any pending hide is removed before posting, so repeated calls leave one hide pending, 2
        // s after the latest call.
        handler.removeCallbacks(hideBarsRunnable);
        handler.postDelayed(hideBarsRunnable, 2000);
    }


}
