/*
 * Hosts the main bottom-navigation screen and swaps one content fragment at a time, always under
 * the tag "current_fragment", through showFragment. onCreate restores the user session from the
 * intent. Then, in order, it handles a sideloaded file, sets up navigation and the first fragment,
 * starts the cached book-list load, applies any redirect and handles a pending book or beacon
 * action. It ends by showing the rating and update dialogs. The loaded book list is kept in books,
 * used to open a book by UUID and passed on to an optional loadCallback. Several behaviours depend
 * on the app name resource: menu titles and visibility, the first fragment, the store link, and a
 * lock-task broadcast receiver that only one app name registers in onResume and removes in
 * onPause.
 */
package com.bramelia.android.booklist.Activties;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bramelia.android.booklist.Services.BeaconService;
import com.bramelia.android.booklist.Services.BookDownloadService;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import unnamed.AlertHelper;
import unnamed.BaseActivity;
import unnamed.BoolRes;
import unnamed.BookFairFragment;
import unnamed.BookImporter;
import unnamed.BookListItem;
import unnamed.BookListLoader;
import unnamed.BooklistActions;
import unnamed.ColorRes;
import unnamed.CrashReporter;
import unnamed.CreatorFragment;
import unnamed.DrawableResources;
import unnamed.HomeFragment;
import unnamed.IdRes;
import unnamed.JsonSerializer;
import unnamed.LayoutRes;
import unnamed.MyLibraryFragment;
import unnamed.PreferenceHelper;
import unnamed.ProfileFragment;
import unnamed.SectionFragment;
import unnamed.StringResourceIds;
import unnamed.UpdateCallback;
import unnamed.UpdateChecker;
import unnamed.UserSession;

public class BooklistActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Set by startSupportActionMode and cleared by finishActionMode, so the current action mode
     * can be ended through the activity.
     */
    public ActionMode actionMode;
    public BottomNavigationView bottomNavigation;
    /**
     * Null until the first load result arrives. A failed load replaces null with an empty list.
     */
    public ArrayList<BookListItem> books;
    public BookListLoader libraryLoader;
    /**
     * Optional second listener. It receives each load result after the activity has stored it.
     */
    public BookListLoader.LoaderListener loadCallback;
    public FirebaseAnalytics analytics;
    public UserSession userSession;
    /**
     * Set to true when the sideload tag reads "subscribe". It is read back only through
     * getGotoReview.
     */
    public boolean gotoReview = false;
    /**
     * A book UUID to open once the list has loaded. onLoadSucceeded clears it only when the lookup
     * finds the book.
     */
    public String pendingUuid = null;
    /**
     * When set, each resume re-checks it from the saved beacon state.
     */
    public SwitchCompat beaconSwitch;
    /**
     * True for one second after a first back press. See onBackPressed.
     */
    public boolean exitPending = false;
    /**
     * The app name from resources in lower case, set in onCreate. onPause and onResume compare it
     * without regard to case.
     */
    public String appName;
    public String storeUrl;

    /**
     * A broadcast carrying the BEACON_TAG_BROADCAST extra pins the app in lock-task mode. Any
     * other broadcast on the same action leaves lock-task mode if it is active.
     */
    public final BroadcastReceiver lockTaskReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("BEACON_TAG_BROADCAST") != null) {
                Log.d("BooklistActivity", "Broadcast onReceive: received");
                BooklistActivity.this.startLockTask();
            } else if (BooklistActivity.this.isLockTaskActive()) {
                BooklistActivity.this.stopLockTask();
            }
        }
    };

    /**
     * Searches the loaded list in order, comparing book ids without regard to case, and opens only
     * the first match. Returns false when the list has not loaded yet or no id matches.
     */
    public boolean openBookByUuid(String uuid) {
        if (books == null) return false;
        BooklistActions actions = new BooklistActions(this, userSession, null);
        for (BookListItem book : this.books) {
            if (book.getBookId().equalsIgnoreCase(uuid)) {
                actions.openBookInfo(book, null);
                return true;
            }
        }
        return false;
    }

    public void openSectionFragment(String bookId) {
        // A new section opens only when the lookup by "current_fragment" does not yield a
        // SectionFragment; otherwise bookId is dropped.
        if (!(getSupportFragmentManager().findFragmentByTag("current_fragment") instanceof SectionFragment)) {
            showFragment(SectionFragment.ofSection(bookId));
        }
    }

    public void openWhiteLabelSection(String query) {
        getResources().getBoolean(BoolRes.isWhiteLabel);
        showFragment(SectionFragment.ofWhiteLabel(query));
    }

    /**
     * Stores the user id as an int under "creator-uid" before showing the creator fragment.
     * Integer.parseInt throws NumberFormatException if userId is not numeric.
     */
    public void showCreatorFragment() {
        CreatorFragment fragment = new CreatorFragment();
        PreferenceHelper.saveInt(this, Integer.parseInt(this.userSession.userId), "creator-uid", null);
        showFragment(fragment);
    }

    /**
     * Passes the numeric user id and the login key to the fragment as arguments named UID and
     * LOGIN_KEY.
     */
    public void showProfileFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("UID", Integer.parseInt(this.userSession.userId));
        bundle.putString("LOGIN_KEY", this.userSession.loginKey);
        Fragment profileFragment = new ProfileFragment();
        profileFragment.setArguments(bundle);
        showFragment(profileFragment);
    }

    public void showHomeFragment() {
        showFragment(new HomeFragment());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("Location requestCode: " + requestCode + "  , resultCode : " + resultCode + "  , data : " + data);
        // Forwards successful results that carry data, except request code 105, to the current
        // fragment. If that fragment is not a MyLibraryFragment, the cast throws
        // ClassCastException, which is logged and ignored.
        if (data != null && resultCode == RESULT_OK && requestCode != 105) {
            try {
                ((MyLibraryFragment) getSupportFragmentManager().findFragmentByTag("current_fragment")).onActivityResult(requestCode, resultCode, data);
            } catch (ClassCastException e) {
                Log.d("BooklistActivity", "onActivityResult: current fragment is not BoolistFragmentMyLibrary");
            }
        }
    }

    /**
     * Double back press to exit. The first press only sets exitPending and shows a hint. A second
     * press within 1000 ms finishes the activity. Otherwise the delayed runnable clears the flag
     * again.
     */
    public void onBackPressed() {
        if (this.exitPending) {
            super.onBackPressed();
            finish();
            return;
        }
        this.exitPending = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                BooklistActivity.this.exitPending = false;
            }
        }, 1000);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutRes.booklist_activity);
        this.bottomNavigation = findViewById(IdRes.bottom_navigation);
        // Per-app-name changes to the bottom menu, where indices 0 to 3 are menu positions. The
        // first name checked skips all of them.
        if (!getResources().getString(StringResourceIds.app_name).equalsIgnoreCase("SDK Reader")) {
            if (getResources().getString(StringResourceIds.app_name).equalsIgnoreCase("PIDL")) {
                this.bottomNavigation.setBackgroundColor(getResources().getColor(ColorRes.slowgrey));
                this.bottomNavigation.getMenu().getItem(1).setTitle("My Books");
                this.bottomNavigation.getMenu().getItem(2).setTitle("Library");
            } else if (getResources().getString(StringResourceIds.app_name).equalsIgnoreCase("PNM e-Reader")) {
                this.bottomNavigation.getMenu().getItem(1).setTitle("My Books");
                this.bottomNavigation.getMenu().getItem(2).setTitle("Library");
            } else if (getResources().getString(StringResourceIds.app_name).equalsIgnoreCase("RBT Tahun 5 SK")) {
                this.bottomNavigation.getMenu().getItem(0).setVisible(false);
                this.bottomNavigation.getMenu().getItem(2).setVisible(false);
                this.bottomNavigation.getMenu().getItem(3).setVisible(false);
            } else if (getResources().getString(StringResourceIds.app_name).equalsIgnoreCase("RBT Tahun 5 SK Phone")) {
                this.bottomNavigation.getMenu().getItem(0).setVisible(false);
                this.bottomNavigation.getMenu().getItem(2).setVisible(false);
                this.bottomNavigation.getMenu().getItem(3).setVisible(false);
            }
        }
        this.appName = getResources().getString(StringResourceIds.app_name).toLowerCase();
        this.analytics = FirebaseAnalytics.getInstance(this);
        CrashReporter instance = CrashReporter.getInstance();
        // The session JSON must be present in the extras, because getExtras() is used without a
        // null check. Everything after this line relies on userSession.
        this.userSession = new JsonSerializer().fromJson(getIntent().getExtras().getString("https://apiv2.e-sentral.com/legacy/login"), UserSession.class);
        // The user id is saved and given to analytics and the crash reporter before any fragment
        // is shown.
        UserSession.saveUserId(this, this.userSession.userId);
        this.analytics.setUserId(this.userSession.userId);
        instance.setUserId(this.userSession.userId);
        // Order matters here. setupNavigation shows the default fragment first, so a fragment from
        // handleRedirect replaces it afterwards. handleBookIntent runs once the session is in
        // place.
        handleSideloadIntent();
        setupNavigation();
        loadBookList();
        handleRedirect();
        handleBookIntent();
        // appName is lower-cased above, so compare without case
        if (this.appName.equalsIgnoreCase("PNM e-Reader")) {
            this.storeUrl = "https://play.google.com/store/apps/details?id=com.bramelia.PNMreader";
        } else if (this.appName.equalsIgnoreCase("brameLia")) {
            this.storeUrl = "https://play.google.com/store/apps/details?id=com.bramelia.reader";
        }
        // storeUrl stays null for any other app name and is passed to the rating dialog as it is.
        // The dialog uses a threshold of 3.0 and a session count of 7, and its threshold-cleared
        // callback only dismisses it.
        RatingDialog.Builder builder = new RatingDialog.Builder(this);
        builder.threshold(3.0f);
        builder.session(7);
        builder.playstoreUrl(this.storeUrl);
        builder.onThresholdCleared(new RatingDialog.Builder.RatingThresholdClearedListener() {
            @Override
            public void onThresholdCleared(RatingDialog ratingDialog, float rating, boolean thresholdCleared) {
                ratingDialog.dismiss();
            }
        });
        builder.build().show();
        // The update dialog is marked forced with priority 1, and its callback returns true for
        // every action, before check runs.
        UpdateChecker updateChecker = new UpdateChecker(this);
        updateChecker.setTitle("Update");
        updateChecker.setNegativeText("Remind me");
        updateChecker.setPriority(1);
        updateChecker.setForced(true);
        updateChecker.setCallback(new UpdateCallback() {
            @Override
            public boolean onUpdateAction(boolean forced, boolean status, String version) {
                return true;
            }
        });
        updateChecker.show();
        UpdateChecker.check(this);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
        // Unregisters under the same app-name condition that onResume uses to register, which
        // keeps the two calls paired.
        if (this.appName.equalsIgnoreCase("kpm")) {
            unregisterReceiver(this.lockTaskReceiver);
        }
    }

    /**
     * Handles three permission request codes: 101 for storage, 102 for camera and 103 for
     * location. The names follow from the permission checked in each branch.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101:
                // An empty result array or a grant needs no message.
                if (grantResults.length <= 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    AlertHelper.showAlert(this, getString(StringResourceIds.common_sorry), getString(StringResourceIds.storage_permission_not_granted));
                    return;
                } else {
                    AlertHelper.showPermissionDialog(this, getString(StringResourceIds.storage_permission_not_granted), getString(StringResourceIds.promote_setting_activity));
                    return;
                }
            case 102:
                // Camera: a grant opens the scanner. A denial or an empty result shows a plain
                // alert when a rationale is due, and a settings prompt otherwise.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                        AlertHelper.showAlert(this, getString(StringResourceIds.common_sorry), getString(StringResourceIds.camera_permission_not_granted));
                        return;
                    } else {
                        AlertHelper.showPermissionDialog(this, getString(StringResourceIds.camera_permission_not_granted), getString(StringResourceIds.promote_setting_activity));
                        return;
                    }
                } else {
                    openScanner();
                    return;
                }
            case 103:
                // Location: unlike the other two codes, an empty result array counts as nothing to
                // do. Only an explicit denial shows a message.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION")) {
                        AlertHelper.showAlert(this, getString(StringResourceIds.location_permission_not_granted), getString(StringResourceIds.app_name) + getString(StringResourceIds.promote_location_permission));
                        return;
                    } else {
                        AlertHelper.showPermissionDialog(this, getString(StringResourceIds.storage_permission_not_granted), getString(StringResourceIds.app_name) + getString(StringResourceIds.promote_location_permission) + getString(StringResourceIds.promote_setting_activity));
                        return;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }

    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("BEACON_TAG_BROADCAST");
        // The receiver is registered on every resume, but only for the "kpm" app. Only senders
        // holding the app's own signature permission reach it.
        if (this.appName.equalsIgnoreCase("kpm")) {
            registerReceiver(this.lockTaskReceiver, intentFilter, "com.bramelia.android.permission.BEACON_TAG", null);
        }
        // Each resume asks the loader created in loadBookList to fetch the library again. Results
        // arrive in the same listener.
        if (this.libraryLoader != null) {
            this.libraryLoader.fetchLibrary();
        }
        if (this.beaconSwitch != null) {
            this.beaconSwitch.setChecked(BeaconService.restoreBeaconState(this));
        }
    }

    public void onStart() {
        super.onStart();
        // The result comes back through onRequestPermissionsResult with code 101.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 101);
        }
        // Non-portrait builds are locked to landscape.
        if (getResources().getBoolean(BoolRes.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (!getResources().getBoolean(BoolRes.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void showMyLibraryFragment() {
        showFragment(new MyLibraryFragment());
    }

    public void showStoreFragment() {
        showFragment(SectionFragment.ofStore());
    }

    /**
     * Both redirect_type and redirect_to must be present. Otherwise the default fragment from
     * setupNavigation stays in place.
     */
    public void handleRedirect() {
        String redirectType = getIntent().getExtras().getString("redirect_type");
        String redirectTo = getIntent().getExtras().getString("redirect_to");
        if (redirectType != null && redirectTo != null) {
            showFragment(SectionFragment.ofRedirect(redirectType, redirectTo));
        }
    }

    /**
     * Reads and then removes the beacon and book extras, so a later call with the same intent sees
     * neither. The beacon flag takes precedence over a book action, and only action code 0 is
     * acted on.
     */
    public void handleBookIntent() {
        Bundle extras = getIntent().getExtras();
        boolean beaconState = false;
        BookDownloadService.BookActionData bookActionData = null;
        if (extras != null) {
            beaconState = extras.getBoolean("BEACON_TAG_STATE");
            bookActionData = new JsonSerializer().fromJson(extras.getString("TAG_BOOK"), BookDownloadService.BookActionData.class);
            getIntent().removeExtra("BEACON_TAG_STATE");
            getIntent().removeExtra("TAG_BOOK");
        }
        if (beaconState) {
            openBeaconScreen();
        } else if (bookActionData != null) {
            BooklistActions actions = new BooklistActions(this, this.userSession, null);
            if (bookActionData.action == 0) {
                actions.onBookClick(bookActionData.book, null);
            }
        }
    }

    @Override
    public ActionMode startSupportActionMode(ActionMode.Callback callback) {
        this.actionMode = super.startSupportActionMode(callback);
        return this.actionMode;
    }

    /**
     * Handles the SITELOAD_TAG extra. A value containing pdf or epub is imported as a file, and
     * the value "subscribe" sets gotoReview. If the extra is missing, contains throws
     * NullPointerException, the outer catch swallows it, and nothing happens.
     */
    public void handleSideloadIntent() {
        try {
            String stringExtra = getIntent().getStringExtra("SITELOAD_TAG");
            if (stringExtra.contains("pdf") || stringExtra.contains("epub")) {
                // The tag is removed before the import so that a later call on this intent does
                // not import the file again.
                getIntent().removeExtra("SITELOAD_TAG");
                try {
                    BookImporter.importFile(this, stringExtra, this.userSession);
                    Toast.makeText(this, "Book has been successfully added to My Library.", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Failed to add book. Book might be corrupted.", Toast.LENGTH_LONG).show();
                }
            }
            if (stringExtra.equalsIgnoreCase("subscribe")) {
                setGotoReview(true);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * API 23 and up reads the lock-task state, API 21 and 22 use the older boolean query, and
     * lower levels report false.
     */
    public boolean isLockTaskActive() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activityManager.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return activityManager.isInLockTaskMode();
        } else {
            return false;
        }
    }

    public boolean getGotoReview() {
        return this.gotoReview;
    }

    /**
     * The session is sent as JSON under the same key that onCreate reads it from.
     */
    public void openScanner() {
        Intent intent = new Intent(this, ScannerActivity.class);
        intent.putExtra("https://apiv2.e-sentral.com/legacy/login", new JsonSerializer().toJson(this.userSession));
        startActivity(intent);
    }

    /**
     * Devices without Bluetooth LE get an alert and no beacon screen.
     */
    public void openBeaconScreen() {
        if (!BeaconService.hasBluetoothLe(this)) {
            AlertHelper.showAlert(this, getString(StringResourceIds.common_sorry), getString(StringResourceIds.common_notsupported));
            return;
        }
        Intent intent = new Intent(this, BeaconActivity.class);
        intent.putExtra("https://apiv2.e-sentral.com/legacy/login", new JsonSerializer().toJson(this.userSession));
        startActivity(intent);
    }

    /**
     * Each known menu id shows its fragment and returns true, so the item is marked selected.
     * Unknown ids return false. The first fragment then depends on the book-fair flag, then the
     * app name, checked in that order.
     */
    public void setupNavigation() {
        this.bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            int itemId = item.getItemId();
            if (itemId == IdRes.navigation_home) {
                showHomeFragment();
            } else if (itemId == IdRes.navigation_mylibrary) {
                showMyLibraryFragment();
            } else if (itemId == IdRes.navigation_store) {
                showStoreFragment();
            } else if (itemId == IdRes.navigation_profile) {
                showProfileFragment();
            } else if (itemId == IdRes.navigation_creator) {
                showCreatorFragment();
            } else {
                return false;
            }
            return true;
        });
        if (getResources().getBoolean(BoolRes.isKlibf)) {
            showFragment(new BookFairFragment(this.userSession.userId));
        } else if (getResources().getString(StringResourceIds.app_name).equalsIgnoreCase("KPM")) {
            showFragment(new MyLibraryFragment());
        } else if (this.appName.equalsIgnoreCase("DBP Digital")) {
            showFragment(SectionFragment.ofStore());
        } else {
            showFragment(new HomeFragment());
        }
    }

    public void finishActionMode() {
        if (this.actionMode != null) {
            this.actionMode.finish();
            this.actionMode = null;
        }
    }

    public void loadBookList() {
        // The start and fetch-complete hooks are empty, so only the success and failure results
        // are handled here.
        BookListLoader.LoaderListener listener = new BookListLoader.LoaderListener() {
            public void onLoadStarted() {
            }

            // A non-null list replaces books, retries a pending UUID open and then notifies
            // loadCallback. A null list only shows a short toast.
            public void onLoadSucceeded(ArrayList<BookListItem> arrayList) {
                if (arrayList != null) {
                    BooklistActivity.this.books = arrayList;
                    if (BooklistActivity.this.pendingUuid != null && BooklistActivity.this.openBookByUuid(BooklistActivity.this.pendingUuid)) {
                        BooklistActivity.this.pendingUuid = null;
                    }
                    if (BooklistActivity.this.loadCallback != null) {
                        BooklistActivity.this.loadCallback.onLoadSucceeded(arrayList);
                    }
                } else {
                    Toast.makeText(BooklistActivity.this, "...", Toast.LENGTH_SHORT).show();
                }
            }

            public void onLoadFailed(String message) {
                // If nothing has loaded yet, books becomes an empty list, so lookups see an empty
                // list rather than null. A list from an earlier load is kept.
                if (BooklistActivity.this.books == null) {
                    BooklistActivity.this.books = new ArrayList<>();
                }
                if (BooklistActivity.this.loadCallback != null) {
                    BooklistActivity.this.loadCallback.onLoadFailed(message);
                }
            }

            public void onFetchComplete() {
            }
        };
        this.libraryLoader = new BookListLoader(this, this.userSession, listener);
        // loadIfCached starts from cached data. onResume later calls fetchLibrary on the same
        // loader.
        this.libraryLoader.loadIfCached();
    }

    /**
     * Each switch replaces the content container under the shared tag and adds the transaction to
     * the back stack with no transition. The findFragmentByTag("current_fragment") lookups
     * elsewhere depend on that tag.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.replace(IdRes.booklist_activity_content, fragment, "current_fragment");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void applyToolbarStyle(Toolbar toolbar) {
        // Unlike the other app-name checks, this one compares with case, so only an exact match
        // gets the gradient background.
        if (getResources().getString(StringResourceIds.app_name).equals("PIDL")) {
            toolbar.setBackground(getResources().getDrawable(DrawableResources.grad1));
        }
    }

    /**
     * Called by handleSideloadIntent. The value is read back through getGotoReview.
     */
    public void setGotoReview(boolean gotoReview) {
        this.gotoReview = gotoReview;
    }
}
