/*
 * Advertises a beacon built from the current user's id and ranges for beacons in one fixed region,
 * keeping what it finds in preferences, a notification and a broadcast. onCreate registers a
 * Bluetooth state receiver, then either switches Bluetooth on or starts advertising, sets up the
 * BeaconManager and binds it; ranging begins in onBeaconServiceConnect once that binding
 * completes. The range notifier and handler form a small state machine: the first non-empty result
 * calls handleBeacon, an empty result after a found beacon schedules a clear in 30 s, and a new
 * sighting cancels that clear. onDestroy stops both transmitters, unbinds, clears the stored state
 * and unregisters the receiver. Static helpers start and stop the service and read and write the
 * stored state.
 */
package com.bramelia.android.booklist.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.bramelia.android.booklist.Activties.BooklistActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.BeaconTransmitter;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.powersave.BackgroundPowerSaver;

import unnamed.BooklistActions;
import unnamed.BoolRes;
import unnamed.DrawableResources;
import unnamed.JsonSerializer;
import unnamed.PreferenceHelper;
import unnamed.StringResourceIds;
import unnamed.UserSession;

public class BeaconService extends Service implements BeaconConsumer {

    /**
     * Set in onDestroy; after that, range results only overwrite the stored uuid and never call
     * handleBeacon.
     */
    public boolean destroyed;
    /**
     * Region matched by first identifier only; the null second and third identifiers accept any
     * value.
     */
    public static final Region beaconRegion = new Region("bramelia", Identifier.parse("2a51ad56-7592-47da-9171-d73c0d39a1d7"), null, null);

    public BeaconManager beaconManager;
    /**
     * Follows Bluetooth being switched on or off: on starts advertising, off stops both
     * transmitters.
     */
    public final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        // Below API 21 nothing is advertised, matching the version check in
                        // onCreate.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
                        if (getResources().getBoolean(BoolRes.enable_beacon_transmit)) {

                            // In the "PIDL" build both beacons start, each with its own
                            // transmitter, so stopAdvertising later reaches both.
                            if (getResources().getString(StringResourceIds.app_name).equals("PIDL")) {
                                transmitPidlBeacon();
                            }

                            transmitBeacon();
                        }
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        // Each transmitter is null until a transmit call gets past its
                        // logged-in-user check, hence the checks.
                        if (beaconTransmitter != null)  beaconTransmitter.stopAdvertising();
                        if (pidlTransmitter != null) pidlTransmitter.stopAdvertising();
                        break;
                }
            }
        }
    };
    /**
     * Replaced by a new instance on every transmitBeacon call.
     */
    public BeaconTransmitter beaconTransmitter;
    /**
     * Replaced by a new instance on every transmitPidlBeacon call.
     */
    public BeaconTransmitter pidlTransmitter;

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // register bluetooth state monitoring
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered before Bluetooth is enabled below, so the STATE_ON broadcast that follows is
        // caught and starts advertising.
        registerReceiver(bluetoothStateReceiver, filter);

        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // When Bluetooth is off it is only switched on here; advertising waits for the receiver's
        // STATE_ON case.
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getResources().getBoolean(BoolRes.enable_beacon_transmit)) {
                if(getResources().getString(StringResourceIds.app_name).equals("PIDL") || getResources().getString(StringResourceIds.app_name).equals("PPAS")){
                    transmitPidlBeacon();
                }
                transmitBeacon();
            }
        }

        beaconManager = BeaconManager.getInstanceForApplication(getApplicationContext());

        // set up power saving and the beacon parser
        new BackgroundPowerSaver(getApplicationContext());
        // Added to the manager's parser list before bind, so ranging decodes frames in this
        // layout.
        beaconManager.getBeaconParsers().add(new BeaconParser().
            setBeaconLayout("m:0-3=4c000215,i:4-19,i:20-21,i:22-23,p:24-24"));

        beaconManager.addRangeNotifier(new RangeNotifier() {
            // Per-notifier flag, separate from beaconDetected: true while the last range result
            // held a beacon that had been handled.
            public boolean beaconFound = false;
            @Override
            public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
                if (beacons.size() > 0) {
                    if (beaconFound || destroyed) {

                        // Only the first beacon in the collection is used; its uuid is stored on
                        // every range pass while one stays in view.
                        Beacon beacon = (Beacon) beacons.toArray()[0];
                        String uuid = beacon.getId1().toString()+ "-000" + beacon.getId2().toString() + beacon.getId3().toString();
                        storeUuid(BeaconService.this, uuid);
                    } else { // beacon was not found and we are not destroyed (destroyed will be true when service is stopped)
                        // A sighting within the 30 s window cancels the pending clear.
                        // handleBeacon then returns at once because beaconDetected is still true,
                        // so no second notification appears.
                        handler.removeCallbacks(rescanRunnable);
                        Beacon firstBeacon = (Beacon) beacons.toArray()[0];
                        handleBeacon(firstBeacon);
                        beaconFound = true;
                    }
                } else { // no beacon found
                    // Clear the beacon state after 30s only if a beacon was found before
                    if (beaconFound) {
                        // 30 * 1000 ms is 30 s. Clearing the flag means later empty results do not
                        // post the runnable again.
                        handler.postDelayed(rescanRunnable, 30 * 1000);
                        beaconFound = false;
                    }
                }
            }
        });


        // Both branches make the same call, so scheduled scan jobs are off for every app name.
        if(getResources().getString(StringResourceIds.app_name).equals("PIDL")){
            beaconManager.setEnableScheduledScanJobs(false);
        } else {
            beaconManager.setEnableScheduledScanJobs(false);
        }

        // Binding is asynchronous; ranging starts only in onBeaconServiceConnect.
        beaconManager.bind(this);

        storeBeaconState(this, true);

        // A null tag announces "no beacon" so listeners start from an empty state.
        broadcastBeaconTag(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set first, so range callbacks arriving during teardown only store the uuid.
        destroyed = true;

        if (beaconTransmitter != null) beaconTransmitter.stopAdvertising();
        if (pidlTransmitter != null) pidlTransmitter.stopAdvertising();

        beaconManager.unbind(this);

        storeBeaconState(this, false);
        // Also nulls the stored uuid, cancels notification 1 and broadcasts a null tag.
        clearBeaconState();



        unregisterReceiver(bluetoothStateReceiver);
    }

    /**
     * Starts only on devices with Bluetooth LE and with either flag set. If both flags are true,
     * startService runs twice, but the service is created once and onStartCommand only returns
     * START_STICKY.
     */
    public static void startBeaconService(Context context) {
        if (hasBluetoothLe(context) && context.getResources().getBoolean(BoolRes.isPinka)) {
            context.startService(new Intent(context, BeaconService.class));
        }
        if (hasBluetoothLe(context) && context.getResources().getBoolean(BoolRes.isPNM)) {
            context.startService(new Intent(context, BeaconService.class));
        }

    }

    /**
     * Created while the service is being built, so rescanRunnable runs on that thread's looper; it
     * is the only thing posted here.
     */
    public final Handler handler = new Handler();

    /**
     * Guards handleBeacon so one sighting gives one notification and broadcast, until
     * clearBeaconState resets it.
     */
    public boolean beaconDetected = false;

    public final Runnable rescanRunnable = new Runnable() {
        @Override
        public void run() {
            clearBeaconState();
        }
    };

    public final void clearBeaconState() {
        beaconDetected = false;
        storeUuid(this, null);
        cancelNotification();
        broadcastBeaconTag(null);
    }

    public final void showNotification() {

        String appName =getString(StringResourceIds.app_name);

        String NOTIFICATION_CHANNEL_ID = "com.bramelia.PNMreader";
        // The NotificationChannel class only exists on API 26+, so this is only called there

        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, appName, NotificationManager.IMPORTANCE_HIGH);
        Intent notificationIntent = new Intent(this, BooklistActivity.class);
        // The notification opens BooklistActivity with the current user's session as JSON and a
        // flag marking the beacon launch.
        notificationIntent.putExtra(BooklistActions.SESSION_EXTRA,
                new JsonSerializer().toJson(UserSession.getUser(this, UserSession.getCurrentUserKey(this))));
        notificationIntent.putExtra("BEACON_TAG_STATE", true);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // with these.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification =
                new Notification.Builder(this)
                        .setContentTitle(getString(StringResourceIds.beacon_notification_title))
                        .setContentText(getString(StringResourceIds.beacon_notification_msg))
                        .setSmallIcon(DrawableResources.ic_beacon)
                        .setChannelId(NOTIFICATION_CHANNEL_ID)
                        .setContentIntent(pendingIntent)
                        .build();
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        manager.createNotificationChannel(notificationChannel);
        // Id 1 is the one cancelNotification removes; a new notify with it replaces the old
        // notification.
        manager.notify(1, notification);
    }

    public final void handleBeacon(Beacon beacon) {
        if (beaconDetected) return; // avoid repeated calls

        beaconDetected = true;

        // E.g. id2 3105 and id3 2021 give "<id1>-00031052021"; the range notifier builds the same
        // string.
        String uuid = beacon.getId1().toString()+ "-000" + beacon.getId2().toString() + beacon.getId3().toString();
        storeUuid(this, uuid);

        // showNotification uses the channel API, so older versions store and broadcast without a
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showNotification();
        }

        broadcastBeaconTag(uuid);
    }

    public final void broadcastBeaconTag(String tag) {
        // Action and extra key are the same string; a null extra means the beacon state was
        // cleared.
        Intent intent = new Intent("BEACON_TAG_BROADCAST");
        intent.putExtra("BEACON_TAG_BROADCAST", tag);
        sendBroadcast(intent);
    }

    public static boolean hasBluetoothLe(Context context) {
        try {
            // Any exception from the package manager counts as no Bluetooth LE.
            return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        } catch (Exception e) {
            return false;
        }
    }

    public static void storeBeaconState(Context context, boolean beaconState) {
        System.out.println("Location : store beacon status ");
        // Written true in onCreate and false in onDestroy and stopBeaconService.
        PreferenceHelper.saveBoolean(context, beaconState, "BEACON_TAG_STATE", null);
    }

    public static boolean restoreBeaconState(Context context){
        System.out.println("Location : Restore beacon status ");
        return PreferenceHelper.getBoolean2(context, "BEACON_TAG_STATE", null);
    }

    public static final String BEACON_TAG_UUID = "BEACON_TAG_UUID";

    public static String getStoredUuid(Context context) {
        return PreferenceHelper.getString2(context,BEACON_TAG_UUID, null);
    }

    public static void storeUuid(Context context, String uuid) {
        PreferenceHelper.saveString(context, uuid,BEACON_TAG_UUID,null);
    }

    private static final String TAG = "BeaconService";

    /**
     * Pads the user id with leading zeros to at least 8 characters, e.g. "1234" becomes
     * "00001234". The padded id then starts id1, followed by a fixed suffix; longer ids are not
     * cut. Padding always gives at least two 4-character chunks, so the log's get(1) has an
     * element: "00001234" splits into "0000" and "1234".
     */
    public void transmitBeacon() {
        // get user id
        UserSession user = UserSession.getUser(this, UserSession.getCurrentUserKey(this));
        // With no logged-in user nothing is advertised and beaconTransmitter keeps its previous
        // value.
        if (user == null) return;
        String userID = user.userId;

        // make sure userID has leading zeros as needed - fill to 8 chars
        StringBuilder userIDBuilder = new StringBuilder();
        for (int i = userID.length(); i < 8; i++) {
            userIDBuilder.append("0");
        }

        userIDBuilder.append(userID);
        userID = userIDBuilder.toString();

        // split id by 4 into list
        List<String> listofuserID = new ArrayList<String>();
        for(int i = 0; i < userID.length(); i += 4) {
            listofuserID.add(userID.substring(i, Math.min(i + 4, userID.length())));
        }

        Log.d(TAG, "transmitBeacon userID: " + listofuserID.get(0) + " " + listofuserID.get(1));

        // create beacon
        Beacon beacon = new Beacon.Builder()
                .setId1(userID + "-7592-47da-9171-d73c0d39a1d7")
                .setId2("9757")
                .setId3("7975")
                .setBluetoothName("class")
                .setManufacturer(0x004c)
                .setTxPower(-59)
                .setDataFields(Collections.singletonList(0L))
                .build();

        BeaconParser beaconParser = new BeaconParser()
                .setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24");

        beaconTransmitter = new BeaconTransmitter(this, beaconParser);
        beaconTransmitter.startAdvertising(beacon, new AdvertiseCallback() {
            @Override
            public void onStartFailure(int errorCode) {
                // Failures are only logged; the transmitter field is kept either way.
                Log.i("BeaconTransmitter", "Failed because of " + errorCode);
            }

            @Override
            public void onStartSuccess(AdvertiseSettings settingsInEffect) {
                Log.i("BeaconTransmitter", "Started");
            }
        });
    }

    /**
     * Builds the same user-based id1 as transmitBeacon but advertises second and third identifiers
     * 3105 and 2021 through its own pidlTransmitter.
     */
    public void transmitPidlBeacon(){
        // get user id
        UserSession user = UserSession.getUser(this, UserSession.getCurrentUserKey(this));
        if (user == null) return;
        String userID = user.userId;

        // make sure userID has leading zeros as needed - fill to 8 chars
        StringBuilder userIDBuilder = new StringBuilder();
        for (int i = userID.length(); i < 8; i++) {
            userIDBuilder.append("0");
        }

        userIDBuilder.append(userID);
        userID = userIDBuilder.toString();

        // split id by 4 into list
        List<String> listofuserID = new ArrayList<String>();
        for(int i = 0; i < userID.length(); i += 4) {
            listofuserID.add(userID.substring(i, Math.min(i + 4, userID.length())));
        }

        Log.d("BeaconServicePIDL", "transmitBeacon userID: " + listofuserID.get(0) + " " + listofuserID.get(1));

        String beaconId = userID+"-7592-47da-9171-d73c0d39a1d7";

        Log.d("BeaconServicePIDL", "beaconID: " +beaconId+" 3105"+ " 2021");

        Beacon beacon = new Beacon.Builder()
                .setId1(userID+"-7592-47da-9171-d73c0d39a1d7")
                .setId2("3105")
                .setId3("2021")
                .setBluetoothName("class")
                .setManufacturer(0x004c)
                .setTxPower(-59)
                .setDataFields(Collections.singletonList(0L))
                .build();

        BeaconParser beaconParser = new BeaconParser()
                .setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24");


        pidlTransmitter = new BeaconTransmitter(this, beaconParser);
        pidlTransmitter.startAdvertising(beacon, new AdvertiseCallback() {
            @Override
            public void onStartFailure(int errorCode) {
                Log.i("BeaconTransmitter", "Failed because of " + errorCode);
            }

            @Override
            public void onStartSuccess(AdvertiseSettings settingsInEffect) {
                Log.i("BeaconTransmitter", "Started");
            }
        });
    }

    public static void stopBeaconService(Context context) {
        // The stored uuid and state are cleared here with the caller's context, right away and
        // apart from onDestroy's own clearing.
        context.stopService(new Intent(context, BeaconService.class));
        storeUuid(context, null);
        storeBeaconState(context, false);
    }

    public void cancelNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(1);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // this reduces the chance of cleanup of service - makes the service sticky:
        return Service.START_STICKY;
    }

    @Override
    public void onBeaconServiceConnect() {
        try {
            // Ranging drives didRangeBeaconsInRegion, and so the whole found and clear cycle.
            beaconManager.startRangingBeaconsInRegion(beaconRegion);
            beaconManager.startMonitoringBeaconsInRegion(beaconRegion);
        } catch (RemoteException e) {
            // On failure the stack trace is printed and the service keeps running without ranging.
            e.printStackTrace();
        }
    }

}
