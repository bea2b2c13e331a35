/*
 * Room database for subscription records, reached through getInstance, which builds it once per
 * process and then keeps returning the same object; callers get their DAO from subscriptionDao()
 * on that instance.
 */
package com.bramelia.android.audio.Activity.Subscription.Database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import unnamed.AudioSubscriptionDao;

public abstract class AudioSubscriptionDatabase extends RoomDatabase {

    /**
     * Null until the first getInstance call, then holds the one database built there.
     */
    public static AudioSubscriptionDatabase instance;

    public abstract AudioSubscriptionDao subscriptionDao();

    public static synchronized AudioSubscriptionDatabase getInstance(Context context) {
        if (instance == null) {
            RoomDatabase.Builder<AudioSubscriptionDatabase> builder = Room.databaseBuilder(context.getApplicationContext(),
                    AudioSubscriptionDatabase.class, "subscription_database");
            // When the stored schema version differs and no matching migration is registered, Room
            // drops and recreates the tables, so saved rows are lost.
            builder.fallbackToDestructiveMigration();
            instance = builder.build();
        }
        return instance;
    }

    // Migration from version 1 to 2; it is created here but not added to the builder
    static {
        new Migration(1, 2) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                // if changing name
                database.execSQL(
                        "ALTER TABLE 'tSubscription' "+ "RENAME COLUMN minute_no TO from_minute");
            }
        };
    }

}
