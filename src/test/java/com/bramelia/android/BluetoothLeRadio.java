// Stand-in for the phone's Bluetooth LE radio: the device reports BLE, and altbeacon's scanning service, which BeaconManager binds to, takes its settings and hears no beacon. Named in robolectric.properties, so the tests and LaunchApp share it.
package com.bramelia.android;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import org.altbeacon.beacon.service.BeaconService;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;

import static org.robolectric.Shadows.shadowOf;

@Implements(Application.class)
public class BluetoothLeRadio extends ShadowApplication {
    @RealObject
    private Application application;

    @Implementation
    protected void onCreate() {
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        setComponentNameAndServiceForBindService(new ComponentName(application, BeaconService.class),
                new Messenger(new Handler(Looper.getMainLooper())).getBinder());
    }
}
