// Stand-in for a debug log wrapper (not served): hands each line to android.util.Log.
package unnamed;

import android.util.Log;

public class DebugLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
