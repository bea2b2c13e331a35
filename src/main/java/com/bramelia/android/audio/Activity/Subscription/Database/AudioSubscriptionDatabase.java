package com.bramelia.android.audio.Activity.Subscription.Database;

import android.content.Context;

import unnamed.AudioSubscriptionDao;
import unnamed.bl;
import unnamed.nl;
import unnamed.rk;
import unnamed.sk;

/**
 * Singleton holder for the database stored in the file "subscription_database".
 */
public abstract class AudioSubscriptionDatabase extends sk {

    public static AudioSubscriptionDatabase instance;

    public abstract AudioSubscriptionDao subscriptionDao();

    /**
     * Synchronized so that two first calls cannot build two instances. The application context is
     * used so the instance never holds on to an Activity.
     */
    public static synchronized AudioSubscriptionDatabase getInstance(Context context) {
        if (instance == null) {
            sk.a builder = rk.a(context.getApplicationContext(),
                    AudioSubscriptionDatabase.class, "subscription_database");
            builder.c();
            instance = (AudioSubscriptionDatabase) builder.b();
        }
        return instance;
    }

    // Migration from version 1 to 2; it is created here but not added to the builder
    static {
        new bl(1, 2) {
            @Override
            public void a(nl database) {
                // if changing name
                database.execSQL(
                        "ALTER TABLE 'tSubscription' "+ "RENAME COLUMN minute_no TO from_minute");
            }
        };
    }

}
