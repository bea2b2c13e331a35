// Stand-in for Stetho (not served): the debug bridge has no browser to talk to here, so it only logs that it is on.
package com.facebook.stetho;

import android.content.Context;
import android.util.Log;

public class Stetho {
    public static void initializeWithDefaults(Context context) {
        // Only logs, where Stetho starts its inspector server.
        Log.i("Stetho", "debug bridge on for " + context.getPackageName());
    }
}
