/*
 * Shows the books tied to a beacon UUID in a grid, and keeps the screen in step with the beacon,
 * Bluetooth and location state. The UUID comes either from the SCANNER_TAG_UUID extra or from
 * BeaconService's stored value. A non-null extra fixes the screen to one tag and skips the switch,
 * the beacon receivers and screen tracking. onResume and each broadcast go through updateStatus,
 * which either starts a BeaconBookListLoader through startScan or writes into the empty view why
 * no scan can run. Loaded books are kept in beacons, then filtered and sorted by the user's saved
 * choices in updateBeacons before they reach the card adapter.
 */
package com.bramelia.android.booklist.Activties;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelia.android.BaseApplication;
import com.bramelia.android.booklist.Services.BeaconService;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import unnamed.AlertHelper;
import unnamed.AnalyticsEvent;
import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BeaconBookListLoader;
import unnamed.BookCardAdapter;
import unnamed.BookListIds;
import unnamed.BookListItem;
import unnamed.BookListLoader;
import unnamed.BooklistActions;
import unnamed.BoolRes;
import unnamed.DrawableResources;
import unnamed.IdRes;
import unnamed.JsonSerializer;
import unnamed.LayoutRes;
import unnamed.MenuRes;
import unnamed.PreferenceHelper;
import unnamed.SearchSuggestionsAdapter;
import unnamed.SettingsLauncher;
import unnamed.StatsEventBuilder;
import unnamed.StringResourceIds;
import unnamed.StyleRes;
import unnamed.TipDialog;
import unnamed.UserSession;

/**
 * This activity fetches and displays a list of book list objects.
 */
public class BeaconActivity extends BaseActivity {

    //Variables
    public UserSession user;
    /**
     * Set only from the launch extra; when non-null it takes priority over the stored UUID for
     * both scanning and opening books, and it turns off the switch, the state receivers and
     * toolbar scrolling.
     */
    public String tagUuid;
    public BookListLoader scanner;
    /**
     * Unfiltered list from the last successful load; updateBeacons and the search suggestions both
     * read it, and setupRecyclerView starts it empty.
     */
    public ArrayList<BookListItem> beacons;

    //Booklist
    public Toolbar toolbar;
    public SwitchCompat switchView;
    public RecyclerView recyclerView;
    public BookCardAdapter listAdapter;
    public BooklistActions beaconAdapter;
    public GridLayoutManager layoutManager;
    public TextView emptyView;
    public ProgressBar progressBar;
    /**
     * True from the moment a loader starts until it reports success or failure, or until the
     * refresh snackbar's cancel action clears it.
     */
    public boolean loading;

    /**
     * Registered in onResume for the beacon tag broadcast; each broadcast re-runs the status
     * check, which may start a scan.
     */
    public final BroadcastReceiver beaconReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateStatus();
        }
    };

    public final BroadcastReceiver providerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateStatus();
        }
    };

    public final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if(action.equals(LocationManager.PROVIDERS_CHANGED_ACTION)){
                updateStatus();
            }

            if(action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)){
                // The ERROR default means a broadcast without the state extra is ignored, as are
                // the turning-on and turning-off states, so only a settled on or off re-checks
                // status.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_ON){
                    updateStatus();
                }
            }
        }
    };

    /**
     * Registered on every resume, even for a fixed tag, so finished downloads redraw the cards.
     */
    public final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshList();
        }
    };

    /**
     * Setup activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getResources().getBoolean(BoolRes.portrait_only)){setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);}

        // Load data
        Bundle extras = getIntent().getExtras();
        // The signed-in user arrives as JSON in an extra, so extras must be non-null here;
        // user.userId is later keyed into analytics, the sort and filter preferences and the
        // one-time tip flag.
        user = new JsonSerializer().fromJson(extras.getString("https://apiv2.e-sentral.com/legacy/login"), UserSession.class);
        tagUuid = extras.getString("SCANNER_TAG_UUID", null);

        // Setup Layout
        setContentView(LayoutRes.beacon_activity);
        // Order matters: setupSearch reads the menu that setupToolbar inflates, and updateStatus
        // does nothing until setupRecyclerView has bound the list views.
        setupToolbar();
        setupSearch();
        setupSwitch();
        setupRecyclerView();
    }

    /**
     * Request location permission
     */
    @Override
    public void onStart(){
        super.onStart();
        // Check for Location Permission
        if (ContextCompat.checkSelfPermission(this,android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 103 is shared with the switch listener and matched in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    103);
        }
    }

    /**
     * Register broadcasts
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs before the receivers are registered, so the screen reflects the current state each
        // time it returns to the foreground.
        updateStatus();

        registerReceiver(downloadReceiver, new IntentFilter("com.bramelia.android.Book_Download_Service"));
        // With a fixed tag only download broadcasts are registered; onPause returns at the same
        // point so its unregister calls match, because unregistering a receiver that was never
        // registered throws.
        if (tagUuid != null)
            return;
        registerReceiver(beaconReceiver, new IntentFilter("BEACON_TAG_BROADCAST"));
        registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        registerReceiver(providerReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));

        //Tracker
        AnalyticsTracker tracker = ((BaseApplication) getApplication()).getTracker();
        tracker.setScreenName("Nearby Zone");
        // Custom dimension 1 carries the user id, 2 is left null and 3 carries the app name.
        tracker.send((new AnalyticsEvent())
                .setCustomDimension(1, user.userId)
                .setCustomDimension(2, null)
                .setCustomDimension(3, getString(StringResourceIds.app_name))
                .build());
    }

    /**
     * Unregister broadcasts
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(downloadReceiver);
        if (tagUuid != null) return;
        unregisterReceiver(beaconReceiver);
        unregisterReceiver(stateReceiver);
        unregisterReceiver(providerReceiver);
    }

    /**
     * Explain a denied location permission
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 103) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // This flag is false once the user has chosen not to be asked again, so the else
                // branch appends text pointing to the settings screen.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    AlertHelper.showAlert(BeaconActivity.this, getString(StringResourceIds.location_permission_not_granted), getString(StringResourceIds.app_name) + getString(StringResourceIds.promote_location_permission));
                    // Show an expanation to user
                }else{
                    AlertHelper.showPermissionDialog(BeaconActivity.this,
                            getString(StringResourceIds.location_permission_not_granted),
                            getString(StringResourceIds.app_name) + getString(StringResourceIds.promote_location_permission) + getString(StringResourceIds.promote_setting_activity));
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateColumnCount();
    }

    public final void updateColumnCount() {
        if (layoutManager == null) return;
        // Columns are the screen width divided by the cell width plus 20; for example 1080 / (300
        // + 20) = 3.375, which truncates to 3 spans.
        float xColumns = AppUtils.getScreenWidth(this) / (getResources().getDimension(BookListIds.booklist_mylibrary_cell_width) + 20);
        // Narrow screens still get one column, because a span count below 1 is never set.
        layoutManager.setSpanCount((int) Math.max(1, xColumns));

    }

    /**
     * Refresh adapter data
     */
    public void refreshList() {
        listAdapter.refreshItems();
    }

    /**
     * Start scanning or show why scanning is not possible
     */
    public void updateStatus() {
        // Broadcasts or onResume can arrive before the views are bound; returning early avoids
        // touching null views.
        if (emptyView == null || recyclerView == null) return;
        // The same rule picks the UUID passed when a book is opened, so scanning and book info use
        // the same tag.
        String toScan = tagUuid != null? tagUuid : BeaconService.getStoredUuid(this);
        if (toScan != null){
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // startScan ignores the call while a load is running, so repeated broadcasts do not
            // start parallel loaders, but the analytics event below is still sent on every call.
            startScan(toScan);

            BaseApplication app =(BaseApplication) this.getApplication();
            AnalyticsTracker tracker = app.getTracker();
            StatsEventBuilder event = new StatsEventBuilder();
            event.setCategory("Beacon Statistics");
            event.setAction("Beacon Triggered");
            event.setLabel(toScan);
            tracker.send(event.build());
        }else {
            // Reasons are checked in priority order: beacon feature off, then Bluetooth off, then
            // neither GPS nor network location enabled. Only when all three pass is the scanning
            // text shown, with its own string when the app name is SAMPLE.
            LocationManager manager = (LocationManager)this.getSystemService( Context.LOCATION_SERVICE );
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // Beacon feature is not switched on.
            if (!BeaconService.restoreBeaconState(this))
            {
                emptyView.setText(getText(StringResourceIds.beacon_textview_beaconoff_text));
            }
            else if (!BluetoothAdapter.getDefaultAdapter().isEnabled())
            {
                emptyView.setText(getText(StringResourceIds.beacon_textview_bluetoothoff_text));
            }
            else if(!(manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || manager.isProviderEnabled( LocationManager.NETWORK_PROVIDER )))
            {
                emptyView.setText(getText(StringResourceIds.beacon_textview_locationoff_text));
            }
            else
            {
                if (getResources().getString(StringResourceIds.app_name).equals("SAMPLE"))
                    emptyView.setText(getText(StringResourceIds.beacon_textview_scaning_text_pidl));
                else
                    emptyView.setText(getText(StringResourceIds.beacon_textview_scaning_text));
            }

        }
    }

    /**
     * Start beacon scan
     */
    public final void startScan(final String uuid) {
        // Only one loader runs at a time. loading is cleared by onLoadSucceeded, onLoadFailed or
        // a cancelled refresh, and until then every later call returns here.
        if (loading) return;
        // Callbacks update the progress bar, loading flag and list; success also rebinds search so
        // the suggestions cover the new books.
        BookListLoader.LoaderListener listener = new BookListLoader.LoaderListener() {
            @Override
            public void onLoadStarted() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFetchComplete() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadSucceeded(ArrayList<BookListItem> books) {
                beacons = books;
                loading = false;
                updateBeacons(books);
                setupSearch();
            }

            @Override
            public void onLoadFailed(String message) {
                loading = false;
                emptyView.setText(message);
                // A list from an earlier success stays on screen with the error text; the empty
                // view is only made visible when nothing is held.
                if (beacons.size() <= 0){
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        };
        // Each call builds a new loader and replaces the scanner reference, so the refresh cancel
        // action only reaches the latest one.
        scanner = new BeaconBookListLoader(this, user, uuid, listener);
        scanner.fetchLibrary();
        // Set after fetchLibrary returns; until a listener callback clears it, startScan returns
        // at its first check.
        loading = true;
    }

    /**
     * Reset the scanner and refresh the status
     */
    public final void cancelScan(){
        if (scanner != null){
            // Re-runs the existing loader's fetch; the following updateStatus may call startScan,
            // which is skipped while loading is still set.
            scanner.fetchLibrary();
        }
        updateStatus();
    }

    /**
     * Create a recyclerview that is empty
     */
    public final void setupRecyclerView(){

        recyclerView = findViewById(IdRes.beacon_activity_recyclerview);

        // Define the callback
        BooklistActions.Callback callback = new BooklistActions.Callback() {
            @Override
            public void onDone() {
                //Refresh Adapter
                refreshList();
            }
        };

        beaconAdapter = new BooklistActions(BeaconActivity.this, user, callback);

        BookCardAdapter.ItemClickListener clickListener = new BookCardAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BookListItem item, ImageView cover, RecyclerView.ViewHolder holder) {
                // Uses the fixed tag when present, otherwise whatever UUID BeaconService has
                // stored at the moment of the click.
                beaconAdapter.openBookInfoWithBeacon(item, cover,
                        tagUuid != null? tagUuid : BeaconService.getStoredUuid(BeaconActivity.this));
            }

            @Override
            public void onItemLongClick(BookListItem item, View v, RecyclerView.ViewHolder holder) {
            }
        };

        // Set beacon list
        beacons = new ArrayList<>();
        emptyView = findViewById(IdRes.beacon_activity_textview_empty);
        progressBar = findViewById(IdRes.beacon_activity_progressbar);
        listAdapter = new BookCardAdapter(recyclerView,beacons,user, clickListener, true);

        // use a grid layout manager
        layoutManager = new GridLayoutManager(this, 1);
        updateColumnCount();
        recyclerView.setLayoutManager(layoutManager);

        // specify an adapter
        recyclerView.setAdapter(listAdapter);
    }

    /**
     * Binds the search view's suggestions to whatever list beacons holds at call time, so
     * onLoadSucceeded calls this again after each load. It needs toolbar set and its menu
     * inflated.
     */
    public final void setupSearch(){
        // Search view Settings
        Menu menu = toolbar.getMenu();
        MenuItem item = menu.findItem(IdRes.beacon_menu_search);
        SearchView searchView = (SearchView) item.getActionView();
        SearchSuggestionsAdapter.setupSearchView(this, searchView, beacons, new BookCardAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BookListItem item, ImageView cover, RecyclerView.ViewHolder holder) {
                beaconAdapter.openBookInfoWithBeacon(item, cover,
                        tagUuid != null? tagUuid : BeaconService.getStoredUuid(BeaconActivity.this));
            }

            @Override
            public void onItemLongClick(BookListItem item, View v, RecyclerView.ViewHolder holder) {
            }
        });
    }

    /**
     * Create toolbar on given view
     */
    public final void setupToolbar() {
        toolbar = findViewById(IdRes.toolbar);
        toolbar.setTitle(getResources().getString(StringResourceIds.beacon_title));
        toolbar.setNavigationIcon(DrawableResources.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbar.inflateMenu(MenuRes.beacon_menu);
        // BookListLoader builds the sort and filter handling for this user and toolbar; the
        // listener below covers filter changes and other menu items.
        toolbar.setOnMenuItemClickListener(BookListLoader.setupSortMenu(this, user.userId, toolbar, new BookListLoader.SortMenuListener() {
            @Override
            public boolean onFilterSelected(MenuItem item) {
                // Reapplies the saved filter and sort to the cached list without starting a new
                // scan.
                updateBeacons(beacons);
                return true;
            }

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == IdRes.beacon_menu_refresh) {
                    // The cancel action stops the current loader and clears loading so a later
                    // status check can start a fresh scan.
                    Snackbar snackbar = Snackbar.make(recyclerView, StringResourceIds.common_refreshing, Snackbar.LENGTH_SHORT);
                    snackbar.setAction(StringResourceIds.common_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (scanner != null){
                                scanner.cancelFetch();
                            }
                            loading = false;
                        }
                    });
                    snackbar.show();
                    // Called right after the snackbar is shown, so the refresh begins while the
                    // cancel action is still offered.
                    cancelScan();
                }
                return true;
            }
        }));
        // With a fixed tag, scroll flags 0 keep the toolbar pinned instead of scrolling it away
        // with the list.
        if (tagUuid != null) {
            AppBarLayout.LayoutParams params =
                    (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            params.setScrollFlags(0);
        }
    }

    public void setupSwitch() {
        switchView = findViewById(IdRes.beacon_activity_switch);
        if (tagUuid != null) {
            // A fixed tag does not depend on the beacon service, so its on and off control is
            // hidden and no listener or tip is set up.
            switchView.setVisibility(View.GONE);
        } else {
            // Set the switch whether to start the service or not.
            switchView.setChecked(BeaconService.restoreBeaconState(BeaconActivity.this));

            // Set the switch change listener.
            switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (ContextCompat.checkSelfPermission(BeaconActivity.this,android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(BeaconActivity.this,
                                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                                    103);
                            // Unchecking here fires this listener again with isChecked false,
                            // which stops the beacon service and refreshes the status text.
                            switchView.setChecked(false);
                        }
                        else if (!BeaconService.restoreBeaconState(BeaconActivity.this)) {
                            // if the service is stopped, ask the user to enable the service.
                            AlertDialog.Builder builder = AlertHelper.createDialog(BeaconActivity.this,
                                    StyleRes.AlertDialogText,
                                    getString(StringResourceIds.common_notice),
                                    getString(StringResourceIds.beacon_notice));
                            // Not cancelable, so one of the two buttons always decides and the
                            // switch cannot stay checked without a choice.
                            builder.setCancelable(false);
                            builder.setPositiveButton(getString(StringResourceIds.common_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SettingsLauncher.openLocationSettings(BeaconActivity.this);
                                    // Opens location settings and starts the service in the same
                                    // tap; the switch stays checked.
                                    BeaconService.startBeaconService(BeaconActivity.this);
                                }
                            });
                            builder.setNegativeButton(getString(StringResourceIds.common_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Like the permission branch, this re-enters the listener with
                                    // isChecked false and stops the service.
                                    switchView.setChecked(false);
                                }
                            });
                            builder.show();
                        }
                    } else {
                        BeaconService.stopBeaconService(BeaconActivity.this);
                        updateStatus();
                    }
                }
            });
            // The flag defaults to true and is saved as false before showing, so each user sees
            // the guide once.
            if (PreferenceHelper.getBooleanDefaultTrue(BeaconActivity.this, "BEACON_TAG_GUIDE", user.userId)){
                PreferenceHelper.saveBoolean(BeaconActivity.this, false, "BEACON_TAG_GUIDE", user.userId);
                TipDialog.show(BeaconActivity.this, switchView, getString(StringResourceIds.beacon_guide_title), getString(StringResourceIds.beacon_guide_msg));
            }
        }
    }

    /**
     * Filters and sorts a copy of the chosen list by the user's saved preferences and hands the
     * result to the adapter; a null list leaves the adapter untouched.
     */
    public final void updateBeacons(ArrayList<BookListItem> books) {
        if (books == null) return;

        ArrayList<BookListItem> processedBooks = books;

        int filterId = BookListLoader.getFilter(this, user.userId);
        // Filter 0 means no filtering and 1 means available books only; any other id is passed as
        // a category, for example 7 becomes the single category "7".
        if(filterId == 1) {
            processedBooks = BookListLoader.filterAvailable(this, processedBooks, user);
        }
        else if (filterId != 0){
            processedBooks = BookListLoader.filterByCategory(processedBooks, new String[]{filterId + ""});
        }

        // Sort order 1 keeps the order the loader returned; any other value is passed to
        // sortBooks.
        if (BookListLoader.getSortOrder(this, user.userId) != 1){
            processedBooks = BookListLoader.sortBooks(processedBooks, BookListLoader.getSortOrder(this, user.userId));
        }
        listAdapter.setItems(processedBooks);
    }
}
