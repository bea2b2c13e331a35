/*
 * Builds the home screen of the book list activity: a grid of recently used books, optional
 * horizontal shelves of recommended and editors' books, a toolbar with search, beacon and scan
 * actions, and a guide tip shown once per user. onViewCreated wires the views in a fixed order.
 * setupToolbar runs first because setupSearch and showGuide read the toolbar field. setupRecent
 * runs before any refreshRecent, since refreshRecent needs recentActions and the recent adapter.
 * onResume and onPause pair the download receiver registration and the activity's loadCallback, so
 * broadcasts and library loads reach the fragment only while it is resumed. Several branches
 * change layout, menus and behaviour by comparing the app_name string resource against fixed
 * names.
 */
package unnamed;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bramelia.android.BaseApplication;
import com.bramelia.android.booklist.Activties.BeaconActivity;
import com.bramelia.android.booklist.Activties.BooklistActivity;
import com.bramelia.android.booklist.Services.BeaconService;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

    /**
     * Host activity, cast in onCreateView; the fragment reaches the user session, loaders, book
     * list and navigation methods through it, so the host must be a BooklistActivity.
     */
    public BooklistActivity activity;
    public View rootView;
    /**
     * Grid of recent books, assigned in setupRecent; refreshRecent casts its adapter to
     * RecentAdapter, so that adapter type must stay.
     */
    public RecyclerView recentRecycler;
    /**
     * Activity-owned toolbar found in setupToolbar; setupSearch reads its menu, so it is null and
     * unusable until setupToolbar has run.
     */
    public Toolbar toolbar;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Supplies the recent list and handles actions on recent items; it stays null until
     * setupRecent creates it.
     */
    public BooklistActions recentActions;

    /**
     * Registered in onResume and unregistered in onPause, so each broadcast refreshes the recent
     * grid only while the fragment is resumed; the app-name check mirrors the early return in
     * refreshRecent.
     */
    public final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(!getContext().getString(StringResourceIds.app_name).equals("PIDL")) {
                refreshRecent();
            }
        }
    };

    /**
     * Set as activity.loadCallback while resumed; a successful activity load rebuilds search so
     * its suggestions use the activity's current books, and the items argument itself is not read.
     */
    public final BookListLoader.LoaderListener loadListener = new BookListLoader.LoaderListener() {
        @Override
        public void onLoadStarted() {

        }

        @Override
        public void onLoadSucceeded(@NonNull ArrayList<BookListItem> items) {
            setupSearch();
        }

        @Override
        public void onLoadFailed(@Nullable String error) {

        }

        @Override
        public void onFetchComplete() {

        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The PIDL layout also shows the user's full name.
        activity = (BooklistActivity) getActivity();
        // Picks one of two layouts by app name; only the special-case layout has a name view,
        // filled from the session's full name.
        if(getContext().getString(StringResourceIds.app_name).equals("PIDL")){
            rootView = inflater.inflate(R.layout.booklist_home_pidl_fragment, container, false);
            TextView pidl_name = rootView.findViewById(R.id.pidl_name);
            pidl_name.setText(activity.userSession.fullname);
        }else {
            rootView = inflater.inflate(R.layout.booklist_home_fragment, container, false);

        }

        // Kept in rootView because onViewCreated finds the refresh layout through it.
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the registration in onResume; Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered, so both calls must stay paired.
        // Clearing loadCallback stops activity loads from calling setupSearch while paused.
        activity.unregisterReceiver(downloadReceiver);
        activity.loadCallback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onViewCreated has already run, so recentActions and the recent adapter exist by now.
        refreshRecent();
        // Listens only for the download service's action string.
        activity.registerReceiver(downloadReceiver, new IntentFilter("com.bramelia.android.Book_Download_Service"));

        // Set loadCallback
        activity.loadCallback = loadListener;

        // Analytics
        AnalyticsTracker tracker = ((BaseApplication)activity.getApplication()).getTracker();
        // Dimension 1 holds the user id, 2 is sent empty, and 3 holds the app name.
        tracker.setScreenName("Home");
        // A hit is sent on every resume, including returns from other screens, not only on first
        // display.
        tracker.send(new AnalyticsEvent()
                .setCustomDimension(1, activity.userSession.userId)
                .setCustomDimension(2, null)
                .setCustomDimension(3, getString(StringResourceIds.app_name))
                .build());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout= rootView.findViewById(R.id.home_sl);
        // setupToolbar must come before setupSearch and showGuide, which use the toolbar field;
        // setupRecent creates recentActions and the recent adapter that refreshRecent needs later
        // in onResume.
        setupToolbar();
        setupRecent();
        setupSearch();

        // Both shelves load only when the build is not white-label and its resources enable
        // bestseller loading.
        if (!getResources().getBoolean(BoolRes.isWhiteLabel) && getResources().getBoolean(BoolRes.loadBestsellerAndRecommended)){
            setupRecommended();
            setupEditors();
        }

        // For the special-case app name the recommended shelf depends only on the bestseller flag,
        // whatever the white-label flag says.
        if(getResources().getString(StringResourceIds.app_name).equals("PIDL")){
            if( getResources().getBoolean(BoolRes.loadBestsellerAndRecommended))
                setupRecommended();
        }

        // Show Guide
        showGuide();

        // Pull-to-refresh reloads the recent grid from recentActions and asks the activity's
        // loader to fetch the library again.
        refreshLayout.setOnRefreshListener(() -> {
            refreshRecent();
            activity.libraryLoader.fetchLibrary();

            // The spinner is hidden right after the fetch is started, without waiting for it to
            // finish.
            refreshLayout.setRefreshing(false);
        });
    }

    // Refresh 'recent' recycler view
    public final void refreshRecent(){
        // Returns before touching recentActions or the recent views, which PIDL builds never fill.
        if (getContext().getString(StringResourceIds.app_name).equals("PIDL")) return;
        // The list is read from recentActions on each call and handed to the adapter, so the grid
        // follows whatever recentActions currently holds.
        ArrayList<BookListItem> items = recentActions.getRecentList();
        ((RecentAdapter)recentRecycler.getAdapter()).setItems(items);

        // Show empty layout (if no recent items)
        View emptyLayout = getView().findViewById(R.id.booklist_home_fragment_layout_emptyRecent);
        // An empty list shows the placeholder, which setupRecent makes clickable to open the
        // library; one or more items hide it.
        if(items.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        else {
            emptyLayout.setVisibility(View.GONE);
        }

        // Refresh recent
        recentRecycler.requestLayout();
    }

    // Setup 'recommended' recycler view
    public final void setupRecommended(){
        // Recommended button
        Button recommendedBtn = getView().findViewById(R.id.booklist_home_fragment_button_recommended);
        // The shelf's button opens the store rather than a list of these books.
        recommendedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.showStoreFragment();
            }
        });

        // Recommended cards
        // Setup recycler view
        RecyclerView recommendedRecycler = getView().findViewById(R.id.booklist_home_fragment_recyclerView_recommended);
        recommendedRecycler.setNestedScrollingEnabled(false);
        recommendedRecycler.setHasFixedSize(true);
        // Horizontal single-row shelf; the layout manager measures itself from its content.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        recommendedRecycler.setLayoutManager(layoutManager);

        // Setup item click callback
        BookCardAdapter.ItemClickListener onItemClick = new BookCardAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BookListItem item, ImageView imageView, RecyclerView.ViewHolder holder) {
                // show book details
                activity.openSectionFragment(item.getBookId());
            }

            @Override
            public void onItemLongClick(BookListItem item, View menuView, RecyclerView.ViewHolder holder) {
                // do nothing for now
            }
        };

        // Local listener for this shelf only; it shadows the loadListener field, so the activity's
        // loadCallback is unaffected.
        BookListLoader.LoaderListener loadListener = new BookListLoader.LoaderListener() {
            @Override
            public void onLoadStarted() {

            }

            @Override
            public void onLoadSucceeded(@NonNull ArrayList<BookListItem> items) {
                // A load can finish after the view is destroyed; getView() is then null and the
                // result is dropped instead of throwing.
                if (getView() == null)
                    return;

                // Show recommended layout
                View layoutRecommended = getView().findViewById(R.id.booklist_home_fragment_layout_recommended);
                // The shelf stays hidden until a load succeeds; a successful load with an empty
                // list still shows it.
                layoutRecommended.setVisibility(View.VISIBLE);

                // Display recommended
                BookCardAdapter adapter = new BookCardAdapter(recommendedRecycler, items, activity.userSession, onItemClick, true, true);
                // Each success builds a new adapter, so a later fetched result replaces the cached
                // one shown first.
                recommendedRecycler.setAdapter(adapter);
            }

            @Override
            public void onLoadFailed(@Nullable String error) {
                // A failure only prints to standard output; the shelf stays hidden.
                System.out.println("I am on Fail");
            }

            @Override
            public void onFetchComplete() {

            }
        };

        // The cached shelf is shown first, then the shelf is fetched again.
        BookListLoader recommendedLoader = new ShelfDataLoader(activity, activity.userSession, loadListener);
        recommendedLoader.loadIfCached();
        recommendedLoader.fetchLibrary();
    }

    // Setup 'editors' recycler view
    public final void setupEditors(){
        // Editors button
        Button editorsBtn = getView().findViewById(R.id.booklist_home_fragment_button_editors);
        editorsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.showStoreFragment();
            }
        });

        // Editors cards
        // Setup recycler view
        RecyclerView editorsRecycler = getView().findViewById(R.id.booklist_home_fragment_recyclerView_editors);
        editorsRecycler.setNestedScrollingEnabled(false);
        editorsRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        editorsRecycler.setLayoutManager(layoutManager);

        // Setup item click callback
        BookCardAdapter.ItemClickListener onItemClick = new BookCardAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BookListItem item, ImageView imageView, RecyclerView.ViewHolder holder) {
                // show book details
                activity.openSectionFragment(item.getBookId());
            }

            @Override
            public void onItemLongClick(BookListItem item, View menuView, RecyclerView.ViewHolder holder) {
                // do nothing for now
            }
        };

        // Same pattern as the recommended shelf with its own views and loader; failures are
        // ignored and the shelf simply stays hidden.
        BookListLoader.LoaderListener loadListener = new BookListLoader.LoaderListener() {
            @Override
            public void onLoadStarted() {

            }

            @Override
            public void onLoadSucceeded(@NonNull ArrayList<BookListItem> items) {
                // Same guard as the recommended shelf against results arriving after the view is
                // gone.
                if (getView() == null)
                    return;

                // Show editors layout
                View layoutEditors = getView().findViewById(R.id.booklist_home_fragment_layout_editors);
                layoutEditors.setVisibility(View.VISIBLE);

                // Display editors
                BookCardAdapter adapter = new BookCardAdapter(editorsRecycler, items, activity.userSession, onItemClick, true, true);
                editorsRecycler.setAdapter(adapter);
            }

            @Override
            public void onLoadFailed(@Nullable String error) {

            }

            @Override
            public void onFetchComplete() {

            }
        };

        // The cached shelf is shown first, then the shelf is fetched again.
        BookListLoader editorsLoader = new EditorsLoader(activity, activity.userSession, loadListener);
        editorsLoader.loadIfCached();
        editorsLoader.fetchLibrary();
    }

    // Setup 'recent' recycler view
    public final void setupRecent() {
        // Recent button
        Button recentBtn = getView().findViewById(R.id.booklist_home_fragment_button_recent);
        // The button and the empty placeholder below both open the library, except under the
        // special-case app name, where taps do nothing.
        recentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!getContext().getString(StringResourceIds.app_name).equals("PIDL"))
                    activity.showMyLibraryFragment();
            }
        });

        // Empty recent layout
        View emptyRecentLayout = getView().findViewById(R.id.booklist_home_fragment_layout_emptyRecent);
        emptyRecentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!getContext().getString(StringResourceIds.app_name).equals("PIDL"))
                    activity.showMyLibraryFragment();
            }
        });

        // Recent cards
        // Setup recycler view
        recentRecycler = getView().findViewById(R.id.booklist_home_fragment_recyvlerView_recent);
        recentRecycler.setNestedScrollingEnabled(false);
        recentRecycler.setHasFixedSize(true);
        recentRecycler.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Setup layout manager with number of columns
        int columns = 2;
        int screenWidth = AppUtils.getScreenWidth(activity);
        float minCellWidth = getResources().getDimension(BookListIds.booklist_recent_cell_width);
        // Strictly greater than: a screen exactly three cells wide still gets 2 columns, and there
        // is never a fourth column.
        if (screenWidth > minCellWidth * 3) {
            columns = 3;
        }
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, columns);
        layoutManager.setAutoMeasureEnabled(true);

        recentRecycler.setLayoutManager(layoutManager);

        // BookActions callback
        BooklistActions.Callback callback = new BooklistActions.Callback() {
            @Override
            public void onDone() {
                if(!getContext().getString(StringResourceIds.app_name).equals("PIDL")) {
                    refreshRecent();
                }
            }
        };

        // Setup 'RecentAction' to handle item actions
        recentActions = new BooklistActions(activity, activity.userSession, callback);

        // Setup item click callback
        BookCardAdapter.ItemClickListener onItemClick = new BookCardAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BookListItem item, ImageView imageView, RecyclerView.ViewHolder holder) {
                // show book details
                recentActions.openBookInfo(item, imageView);
            }

            @Override
            public void onItemLongClick(BookListItem item, View menuView, RecyclerView.ViewHolder holder) {
                // show popup menu
                recentActions.showItemMenu(menuView, item);
            }
        };

        // Setup adapter
        ArrayList<BookListItem> items = new ArrayList<>();
        // The adapter starts empty; items first arrive when onResume calls refreshRecent.
        RecentAdapter adapter = new RecentAdapter(recentRecycler, items, activity.userSession, onItemClick);
        recentRecycler.setAdapter(adapter);
    }

    // Setup search view
    public final void setupSearch(){
        // Setup search
        MenuItem item = toolbar.getMenu().findItem(R.id.booklist_home_menu_search);
        // Called from onViewCreated and again from loadListener, each time binding the search view
        // with the activity's current books.
        SearchView searchView = (SearchView)item.getActionView();
        BookCardAdapter.ItemClickListener onItemClick = new BookCardAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BookListItem item, ImageView imageView, RecyclerView.ViewHolder holder) {
                // A suggestion whose book id is "search" in any case stands for a store search on
                // its title; it opens a white-label section only when the allowStore resource is
                // true, otherwise the tap does nothing.
                if(item.getBookId().equalsIgnoreCase("search")){
                    boolean isSearchStore = getResources().getBoolean(BoolRes.allowStore);
                    if (!isSearchStore) return;
                    activity.openWhiteLabelSection(item.getTitle());
                    return;
                }
                // Guarded because setupSearch can be called before setupRecent has created
                // recentActions.
                if(recentActions!=null)
                    recentActions.openSearchResult(item, imageView);

            }

            @Override
            public void onItemLongClick(BookListItem item, View menuView, RecyclerView.ViewHolder holder) {

            }
        };
        SearchSuggestionsAdapter.setupSearchView(getActivity(), searchView, activity.books, onItemClick);
    }

    // Setup Toolbar
    public final void setupToolbar() {
        // Lowercased copy used for the beacon check below, so the plain equals on the first name
        // still matches that name in any case.
        String appName = getResources().getString(StringResourceIds.app_name).toLowerCase();
        // The toolbar belongs to the activity, not this fragment's layout, so earlier menu items
        // are cleared first; otherwise each recreated view would inflate the home menu again.
        toolbar = getActivity().findViewById(R.id.toolbar);

        // Setup views
        if(toolbar.getMenu()!=null)
            toolbar.getMenu().clear();
        toolbar.setTitle(getString(StringResourceIds.booklist_drawer_home));
        toolbar.inflateMenu(R.menu.booklist_home_menu);

        // Two app names hide the whole toolbar, though its menu and listener are still set up
        // below.
        if(getResources().getString(StringResourceIds.app_name).equalsIgnoreCase("RBT Tahun 5 SK")||getResources().getString(StringResourceIds.app_name).equalsIgnoreCase("KPM"))
            toolbar.setVisibility(View.GONE);

        // Hide the beacon item in these apps
        MenuItem item = toolbar.getMenu().findItem(R.id.booklist_home_menu_beacon);
        // Any listed name, in any letter case, hides the beacon menu item.
        if ("kpm".equals(appName)
                || "PNM e-Reader".equalsIgnoreCase(appName)
                || "ELIB eReader".equalsIgnoreCase(appName) || "E-Library".equalsIgnoreCase(appName)
                || "Bukoo".equalsIgnoreCase(appName) || "Penang ELIb".equalsIgnoreCase(appName)
        ) {
            item.setVisible(false);
        }

        // Setup toolbar actions
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Log.d("BooklistFragmentHome", "onNavigationItemSelected: "+getResources().getString(StringResourceIds.app_name));

                // The beacon screen needs Bluetooth LE; without it a dialog is shown, the click is
                // consumed and no activity starts.
                if (item.getItemId() == R.id.booklist_home_menu_beacon) {
                    // Alert user if bluetooth is not supported
                    if (!BeaconService.hasBluetoothLe(getActivity())) {
                        new AlertDialog.Builder(getActivity(), StyleRes.AlertDialogCustoms)
                                .setTitle(getString(StringResourceIds.common_sorry))
                                .setMessage(getString(StringResourceIds.common_notsupported))
                                .setPositiveButton(getString(StringResourceIds.common_ok), new BeaconMenuListener(HomeFragment.this))
                                .show();
                        return true;
                    }

                    // Start beacon activity
                    Intent intent = new Intent(getActivity(), BeaconActivity.class);
                    // The user session is serialized to JSON and passed as an intent extra for the
                    // beacon screen.
                    intent.putExtra("https://apiv2.e-sentral.com/legacy/login", new JsonSerializer().toJson(activity.userSession));
                    startActivity(intent);
                }
                // The activity opens the scanner once the camera is granted (request 102).
                if (item.getItemId() == R.id.booklist_home_menu_scan) {
                    // Only the permission request happens here; its result goes to the activity.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 102);
                }
                // Every menu click is reported as handled, including items with no branch here.
                return true;
            }
        });
        activity.applyToolbarStyle(toolbar);
    }

    // Show guide to user
    public final void showGuide() {
        // The flag is kept per user id and defaults to true. It is saved as false before the
        // tip shows, so the tip appears once per user even if dismissed.
        if (PreferenceHelper.getBooleanDefaultTrue(activity, "BOOKLIST_TAG_GUIDE_HOME", activity.userSession.userId)) {
            PreferenceHelper.saveBoolean(activity, false, "BOOKLIST_TAG_GUIDE_HOME", activity.userSession.userId);
            TipDialog.show(activity, toolbar,
                    getString(StringResourceIds.booklist_home_recent_guide_title),
                    getString(StringResourceIds.booklist_home_recent_guide_msg));
        }
    }

}
