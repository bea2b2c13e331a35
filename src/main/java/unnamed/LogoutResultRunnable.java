/*
 * Runs on a background thread after a logout reply. Every reply removes this session; only "OK"
 * also clears the analytics and crash-report user ids and signs out of FirebaseAuth. Either way it
 * then posts LogoutRedirectRunnable, whose logout clears all remaining sessions.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

public class LogoutResultRunnable implements Runnable {
    public final LogoutCallback callback;
    public final String result;

    public LogoutResultRunnable(final LogoutCallback callback, final String result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (!result.equals("OK")) {
            UserSession.removeSession(callback.context, callback.session);
        } else {
            CrashReporter crashReporter = CrashReporter.getInstance();
            UserSession.removeSession(callback.context, callback.session);
            FirebaseAnalytics.getInstance(callback.context).setUserId(null);
            crashReporter.setUserId(null);
            FirebaseAuth.getInstance().signOut();
        }
        new Handler(Looper.getMainLooper()).post(new LogoutRedirectRunnable(this));
    }
}
