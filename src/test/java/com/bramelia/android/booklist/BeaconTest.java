/*
 * Drives the beacon feature under Robolectric across three pieces. The service ranges beacons,
 * stores the current tag, broadcasts it and posts a notification. The beacon screen explains why
 * it cannot range. The zone screen lists books for a stored tag and borrows one through the
 * details screen. Stored beacon state is read and written through static BeaconService methods, so
 * each test sets or clears it before building a screen. Ranging is simulated by calling the
 * service's own range notifiers directly.
 */
package com.bramelia.android.booklist;

import com.bramelia.android.StubLogin;
import com.bramelia.android.Waits;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelia.android.booklist.Activties.BeaconActivity;
import com.bramelia.android.booklist.Activties.BookIistInfoActivity;
import com.bramelia.android.booklist.Activties.BooklistActivity;
import com.bramelia.android.booklist.Services.BeaconService;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.RangeNotifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import unnamed.BooklistActions;
import unnamed.IdRes;
import unnamed.JsonSerializer;
import unnamed.R;
import unnamed.StringResourceIds;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BeaconTest {

    private static final String REGION = "2a51ad56-7592-47da-9171-d73c0d39a1d7";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Scans every broadcast sent so far and keeps the tag extra of the last one with the beacon
     * action. It returns "none" only when no such broadcast exists, and null when the latest one
     * carries no tag.
     */
    private String lastBeaconBroadcast() {
        String tag = "none";
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("BEACON_TAG_BROADCAST".equals(i.getAction())) tag = i.getStringExtra("BEACON_TAG_BROADCAST");
        }
        return tag;
    }

    @Test
    public void theServiceReportsTheBeaconItRangesUntilItIsGone() {
        UserSession dina = new UserSession("1001", null, "demoreader", null, null, null, "k", null, null, null, false);
        dina.save(app);
        ServiceController<BeaconService> controller = Robolectric.buildService(BeaconService.class).create();
        // Creating the service is expected to switch the stored beacon state on, and destroying it
        // at the end switches it off again.
        assertTrue(BeaconService.restoreBeaconState(app));
        // The result is null rather than "none", so creation must already have broadcast the
        // beacon action without a tag.
        assertNull(lastBeaconBroadcast());

        // With id2 "1" and id3 "2", the service is expected to store and broadcast the region id
        // followed by "-00012".
        Beacon beacon = new Beacon.Builder().setId1(REGION).setId2("1").setId3("2").build();
        for (RangeNotifier notifier : controller.get().beaconManager.getRangingNotifiers()) {
            notifier.didRangeBeaconsInRegion(Collections.singletonList(beacon), BeaconService.beaconRegion);
        }
        assertEquals(REGION + "-00012", BeaconService.getStoredUuid(app));
        assertEquals(REGION + "-00012", lastBeaconBroadcast());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Notification id 1 is the beacon notification. Its content intent must open the library
        // home in beacon mode and carry the stored session as JSON, so that the home screen acts
        // for user "1001".
        Notification notification = shadowOf(manager).getNotification(1);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(BooklistActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("BEACON_TAG_STATE", false));
        assertEquals("1001", new JsonSerializer().fromJson(open.getStringExtra(BooklistActions.SESSION_EXTRA), UserSession.class).userId);

        for (RangeNotifier notifier : controller.get().beaconManager.getRangingNotifiers()) {
            // An empty sighting list marks the beacon as lost, but nothing is cleared until
            // main-looper time passes.
            notifier.didRangeBeaconsInRegion(Collections.<Beacon>emptyList(), BeaconService.beaconRegion);
        }
        // Advancing the main looper by 31 seconds runs any delayed task due in that window. After
        // that, the stored tag, the notification and the broadcast tag must all be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertNull(BeaconService.getStoredUuid(app));
        assertNull(shadowOf(manager).getNotification(1));
        assertNull(lastBeaconBroadcast());

        controller.destroy();
        assertFalse(BeaconService.restoreBeaconState(app));
    }

    /** The beacon screen as the home menu opens it, on the shared Bluetooth LE stand-in. */
    @Test
    public void withoutABeaconTheScreenSaysWhy() throws Exception {
        // With the stored state off, the screen shows the beacon-off text. The state is switched
        // on later so that the Bluetooth check is reached instead.
        BeaconService.storeBeaconState(app, false);
        BooklistActivity home = BooklistSupport.startShell(BooklistSupport.shellIntent(BooklistSupport.login()));
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.booklist_home_menu_beacon, 0);
        // The menu action only queues an intent, so the beacon screen is built from the intent the
        // home activity started.
        BeaconActivity activity = Robolectric.buildActivity(BeaconActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TextView empty = activity.findViewById(IdRes.beacon_activity_textview_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(StringResourceIds.beacon_textview_beaconoff_text), empty.getText().toString());

        BeaconService.storeBeaconState(app, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // updateStatus rereads the stored state and the adapter on demand, so no new activity is
        // needed to see the Bluetooth-off text.
        activity.updateStatus();
        assertEquals(activity.getString(StringResourceIds.beacon_textview_bluetoothoff_text), empty.getText().toString());
    }

    @Test
    public void theBooksOfTheBeaconsZoneAreListedAndBorrowed() throws Exception {
        UserSession sam = StubLogin.login("student01", "school123");
        // A stored tag ending in "-00011" selects the zone whose two books the list is expected to
        // load asynchronously.
        BeaconService.storeUuid(app, REGION + "-00011");
        BeaconActivity activity = Robolectric.buildActivity(BeaconActivity.class,
                new Intent(app, BeaconActivity.class).putExtra(BooklistActions.SESSION_EXTRA, new JsonSerializer().toJson(sam))).setup().get();
        final RecyclerView list = activity.findViewById(IdRes.beacon_activity_recyclerview);
        Waits.await(() -> list.getAdapter().getItemCount() == 2);

        // RecyclerView creates no child rows until it is measured and laid out, so a 1080 by 1920
        // pass is forced before clicking the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookIistInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(REGION + "-00011", info.getStringExtra("BEACON_TAG_UUID"));

        BookIistInfoActivity details = Robolectric.buildActivity(BookIistInfoActivity.class, info).setup().get();
        details.findViewById(IdRes.booklist_info_activity_button_getbook).performClick();
        final String borrowed = activity.getString(StringResourceIds.beacon_borrow_sucess);
        // The borrow reply arrives asynchronously as a dialog, so the wait polls the newest
        // dialog's message until it reads the success text.
        Waits.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return message != null && borrowed.equals(message.getText().toString());
        });
    }
}
