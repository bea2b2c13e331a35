// Stand-in for Firebase Crashlytics (not served): keeps the reports in the log.
package unnamed;

import android.util.Log;

public class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();
    public String userId;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCustomKey(String key, String value) {
        Log.i("CrashReporter", key + "=" + value);
    }

    public void log(String message) {
        Log.i("CrashReporter", "user " + userId + ": " + message);
    }

    /**
     * Unlike Firebase Crashlytics, which records the throwable as a non-fatal report for upload,
     * this stub only writes it to the Android log.
     */
    public void recordException(Throwable throwable) {
        Log.e("CrashReporter", "user " + userId, throwable);
    }
}
