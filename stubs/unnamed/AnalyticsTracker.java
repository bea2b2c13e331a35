// Stand-in for Google Analytics' Tracker (not served): hits go to the log with the current screen.
package unnamed;

import android.util.Log;

import java.util.Map;

public class AnalyticsTracker {
    public final String trackingId;
    public String screenName;
    public boolean exceptionReporting;
    public boolean advertisingIdCollection;
    public boolean autoActivityTracking;

    public AnalyticsTracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableExceptionReporting(boolean enable) {
        exceptionReporting = enable;
    }

    public void enableAdvertisingIdCollection(boolean enable) {
        advertisingIdCollection = enable;
    }

    public void enableAutoActivityTracking(boolean enable) {
        autoActivityTracking = enable;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("AnalyticsTracker", trackingId + " " + screenName + " " + hit);
    }
}
