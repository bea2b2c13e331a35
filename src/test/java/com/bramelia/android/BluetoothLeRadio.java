// Stand-in for the Bluetooth LE radio: the phone has BLE, and altbeacon's scanning service hears no beacon. Named in robolectric.properties for the tests and LaunchApp.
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
