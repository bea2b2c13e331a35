// Stand-in for Firebase Analytics (not served): events go to the log with the current user id.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public String userId;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Only writes to logcat; real Firebase Analytics uploads the event.
     */
    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", name + " user=" + userId + " " + params);
    }
}
