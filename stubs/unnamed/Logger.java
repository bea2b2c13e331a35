// Stand-in for a Timber-like logger (not served): formats and hands each line to android.util.Log.
package unnamed;

import android.util.Log;

public class Logger {
    /**
     * Every line gets this fixed tag, while Timber's DebugTree tags each line with the calling
     * class.
     */
    public static final String TAG = "Logger";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }
}
