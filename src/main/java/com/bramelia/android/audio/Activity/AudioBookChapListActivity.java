/*
 * Screen that lists an audiobook's chapters. onCreate parses the user session and the book from
 * JSON extras, fills the header from the book, and observes the chapter list from a view model;
 * each emission replaces the recycler's adapter. Pull to refresh is enabled only when the list is
 * scrolled to its top or the app bar is fully expanded, and the scroll listener and the offset
 * listener both write that one flag, so the latest callback wins. Adapter state goes through the
 * instance-state bundle only when an adapter already exists.
 */
package com.bramelia.android.audio.Activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bramelia.android.audio.Model.AudioBooks;
import com.bramelia.android.reader.Activities.ReaderActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AudioBookAdapter;
import unnamed.AudioBookEvent;
import unnamed.AudioBooksViewModel;
import unnamed.BaseActivity;
import unnamed.BookListItem;
import unnamed.ChapterListDecoration;
import unnamed.DrawableResources;
import unnamed.IdResources;
import unnamed.JsonSerializer;
import unnamed.LayoutResources;
import unnamed.StringResourceIds;
import unnamed.ToolbarMenu;
import unnamed.UserSession;

public class AudioBookChapListActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {

    /**
     * The same object as this; onResume and onPause cast it to the offset listener, which this
     * class implements.
     */
    public final Context activityContext = this;
    public UserSession userSession;
    public BookListItem book;
    public ImageView coverImage;
    public TextView synopsisTextView, authorTextView;
    public Button showMoreButton;
    /**
     * True while the synopsis is shown at forty lines. The button handler and the layout listener
     * in bindViews both read and change it.
     */
    public boolean expanded = false;
    /**
     * Static, so it holds the recycler of the most recently created instance, and showChapters
     * sets adapters on it.
     */
    public static RecyclerView chapterRecyclerView;
    public AudioBookAdapter chapterAdapter = null;
    public ToolbarMenu toolbarController;
    public SwipeRefreshLayout refreshLayout;
    public AppBarLayout appBarLayout;
    public AudioBooksViewModel audioBooksViewModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.audiobook_maintest);


        chapterRecyclerView = findViewById(IdResources.customRecyclerView);
        chapterRecyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
        chapterRecyclerView.addItemDecoration(new ChapterListDecoration(this));


        // event bus
        EventBus.getDefault().register(this);


        chapterRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // The top edge of the first laid-out child, which is 0 or more only when that row
                // sits fully inside the list. For example, a top of -12 pixels disables refresh,
                // while an empty list counts as 0 and enables it.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                refreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }

        });


        Toolbar toolbar = findViewById(IdResources.chap_toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        // Builds a one-item toolbar menu with a back arrow that acts as the back key. The built
        // controller is later handed to each chapter adapter.
        ToolbarMenu.Builder builder = new ToolbarMenu.Builder(this, toolbar);

        builder.addItem("1", "item selected");
        builder.setNavigationIcon(DrawableResources.ic_arrow_back_white_24dp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbarController = builder.build();

        refreshLayout = findViewById(IdResources.pullToRefresh);
        appBarLayout = findViewById(IdResources.app_bar);

        // For one app name, the refresh area and the app bar get alternative gradient backgrounds;
        // any other name keeps the layout defaults.
        if (getString(StringResourceIds.app_name).equals("Readlyn")) {
            refreshLayout.setBackgroundResource(DrawableResources.gradbukoo);
            appBarLayout.setBackgroundResource(DrawableResources.gradbukoo2);
        }
        // This is the same view as refreshLayout. Its handler only stops the spinner; no data is
        // reloaded.
        final SwipeRefreshLayout pullToRefresh = findViewById(IdResources.pullToRefresh);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullToRefresh.setRefreshing(false);
            }
        });





        // Both extras are parsed before the view model is built. That code dereferences
        // userSession and book, so the no-extras path must return right after finish.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Parsing any Bundle extras
            userSession = new JsonSerializer().fromJson(extras.getString(ReaderActivity.userExtraKey), UserSession.class);
            book = new JsonSerializer().fromJson(extras.getString(ReaderActivity.bookExtraKey), BookListItem.class);
            bindViews();
        } else {
            finish();
            return;
        }


        // The new AudioBooksViewModel given as the second argument serves as the factory, carrying
        // the user name, book ID, login key and the string constant. ViewModelProvider returns the
        // model already stored for this activity if there is one.
        audioBooksViewModel = new ViewModelProvider(this, new AudioBooksViewModel(getApplication()
                , userSession.username
                , book.getBookId()
                , userSession.loginKey,
                "abcdefghijklmnopqrstuvwxyz0123456789")).get(AudioBooksViewModel.class);


        // Both branches observe the same view-model data and render it through updateChapterList.
        // They differ only in the toast and the logging.
        if (isNetworkAvailable(activityContext)) {

            audioBooksViewModel.getAudioBooks(book.getBookId()).observe(this, new Observer<List<AudioBooks>>() {
                @Override
                public void onChanged(final List<AudioBooks> chapters) {


                    Log.e("MainActivity-Audiobook", "onChanged happening..");
                    Log.e("SIZE", String.valueOf(chapters.size()));
                    updateChapterList(AudioBookChapListActivity.this, chapters);

                    if (chapters.size() > 0) {

                        Log.e("alreadyExecuted:", "startDownload");


                    }
                }
            });

        } else {
            Toast.makeText(this, "No internet found. Showing cached list in the view", Toast.LENGTH_LONG).show();


            audioBooksViewModel.getAudioBooks(book.getBookId()).observe(this, new Observer<List<AudioBooks>>() {
                @Override
                public void onChanged(List<AudioBooks> chapters) {

                    System.out.print("SIZE in getallAudioBooksList" + chapters.size());

                    updateChapterList(AudioBookChapListActivity.this, chapters);


                }
            });
        }


    }


    @Override
    public void onDestroy() {
        // Unregisters the subscriber registered in onCreate, so events stop reaching this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Static entry point used by both observers; it forwards to the instance's showChapters.
     */
    public static void updateChapterList(final AudioBookChapListActivity activity, List<AudioBooks> chapters) {
        activity.showChapters(chapters);
    }
    /**
     * Needs book already parsed, and onCreate calls it only after both extras have been read.
     */
    public final void bindViews() {
        CollapsingToolbarLayout collapsingToolbar = findViewById(IdResources.collapsingToolbar);
        collapsingToolbar.setTitle(book.getTitle());

        authorTextView = findViewById(IdResources.authorText);
        synopsisTextView = findViewById(IdResources.synopsisText);
        showMoreButton = findViewById(IdResources.btShowmore);

        showMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between forty and two lines with a 100 ms maxLines animation and swaps
                // the button label to match.
                if(!expanded) {
                    expanded = true;
                    ObjectAnimator objectAnimator = ObjectAnimator.ofInt(synopsisTextView, "maxLines",40);
                    objectAnimator.setDuration(100).start();
                    showMoreButton.setText("Showless");
                } else {
                    expanded = false;
                    ObjectAnimator objectAnimator = ObjectAnimator.ofInt(synopsisTextView, "maxLines",2);
                    objectAnimator.setDuration(100).start();
                    showMoreButton.setText("Showmore...");
                }
            }
        });

        synopsisTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Acts only on a layout pass after expanded has become true. It clears the flag,
                // and when the text has more than four lines it shows the button and jumps to six
                // lines. It then removes itself.
                if(expanded) {
                    expanded = false;
                    if (synopsisTextView.getLineCount() > 4) {
                        showMoreButton.setVisibility(View.VISIBLE);
                        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(synopsisTextView, "maxLines", 6);
                        objectAnimator.setDuration(0).start();
                    }
                    synopsisTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        authorTextView.setText("By " + book.getAuthor());
        synopsisTextView.setText(book.getSynopsis());


        // The cover is set only when the book's data file exists on disk; otherwise the image view
        // keeps what the layout gives it.
        if (book.getDataFile().exists()) {
            coverImage = findViewById(IdResources.audiobook_cover);
            coverImage.setImageURI(Uri.fromFile(book.getDataFile()));
        }
    }

    public final void showChapters(final List<AudioBooks> chapters) {

        // Every emission builds a fresh adapter, so state restored into an earlier adapter does
        // not carry over. Clicks only log the position.
        chapterAdapter = new AudioBookAdapter(chapters, book, userSession,
                position -> Log.e("ONCLICK:U just clicked:", String.valueOf(position)));

        chapterRecyclerView.setAdapter(chapterAdapter);
        // Declares that the recycler's own size does not depend on adapter contents, so content
        // changes need not relayout the recycler itself.
        chapterRecyclerView.setHasFixedSize(true);
        chapterAdapter.setToolbarMenu(toolbarController);

    }

    /**
     * Delivered on the main thread, between the register call in onCreate and the unregister call
     * in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AudioBookEvent event) {
        event.getBook();
        throw null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the add in onResume, so app bar offsets toggle refresh only while the
        // activity is in the foreground.
        appBarLayout.removeOnOffsetChangedListener((AppBarLayout.BaseOnOffsetChangedListener) activityContext);


    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // The chapters arrive after onStart, so the recreated screen may have no adapter yet.
        if (chapterAdapter != null) {
            chapterAdapter.restoreState(savedInstanceState);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("AudioBookChapListAct", "onResume");
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.BaseOnOffsetChangedListener) activityContext);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // An adapter exists only after the first chapter emission, so before that nothing is saved
        // for it.
        if (chapterAdapter != null) {
            chapterAdapter.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // Pull to refresh is only possible while the app bar is fully expanded
    @Override
    public void onOffsetChanged(AppBarLayout appBar, int verticalOffset) {
        refreshLayout.setEnabled(verticalOffset == 0);
    }

    public boolean isNetworkAvailable(Context context) {
        // Offline means either no active network (null) or an active network that reports it is
        // not connected; that result selects the toast branch in onCreate.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
