// Stand-in for Google Analytics' Tracker (not served): hits go to the log with the current screen.
package unnamed;

import android.util.Log;

import java.util.Map;

public class AnalyticsTracker {
    public final String trackingId;
    public String screenName;

    public AnalyticsTracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /** The three settings below change nothing in a log. */
    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAdvertisingIdCollection(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enable) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("AnalyticsTracker", trackingId + " " + screenName + " " + hit);
    }
}
