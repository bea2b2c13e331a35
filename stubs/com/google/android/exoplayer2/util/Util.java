// Stand-in for ExoPlayer's Util (not served): the user agent and starting a foreground service.
package com.google.android.exoplayer2.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

public final class Util {

    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        // Unlike ExoPlayer's, the result does not end with the library's own name and version.
        return applicationName + "/" + versionName + " (Linux; Android " + Build.VERSION.RELEASE + ")";
    }

    public static ComponentName startForegroundService(Context context, Intent intent) {
        return Build.VERSION.SDK_INT >= 26 ? context.startForegroundService(intent) : context.startService(intent);
    }

    /** The value itself, for a caller that knows it is not null. */
    public static <T> T castNonNull(T value) {
        return value;
    }

    /** value split at every match of regex, keeping empty trailing parts. */
    public static String[] split(String value, String regex) {
        return value.split(regex, -1);
    }

    /** value split at the first match of regex only, into at most two parts. */
    public static String[] splitAtFirst(String value, String regex) {
        return value.split(regex, 2);
    }
}
