/*
 * Runs BaseApplication's real startup with one change made first, so the advertising-id bind is
 * refused instead of left hanging.
 */
package com.bramelia.android;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own Application on a host with no Google advertising-id service: Robolectric would
 * otherwise accept the Facebook SDK's bind to it and never connect, leaving one AsyncTask pool
 * thread blocked per test until the pool is full. Named in robolectric.properties.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        // Declared before super.onCreate() so it is in force for binds made during startup.
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
