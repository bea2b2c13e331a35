// Stand-in for Google Analytics' GoogleAnalytics (not served): hands out trackers that log their hits.
package unnamed;

import android.content.Context;

public class AnalyticsProvider {
    private static AnalyticsProvider instance;

    /**
     * The context is unused here; GoogleAnalytics sets itself up from it.
     */
    public static synchronized AnalyticsProvider getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsProvider();
        }
        return instance;
    }

    public AnalyticsTracker newTracker(String trackingId) {
        return new AnalyticsTracker(trackingId);
    }
}
