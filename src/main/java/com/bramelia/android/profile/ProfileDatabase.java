/*
 * Gives one shared Room database holding the profile and profile-photo tables, built lazily on the
 * first getInstance call and reached through its two DAO getters.
 */
package com.bramelia.android.profile;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import unnamed.ProfileDao;
import unnamed.ProfilePictureDao;

/**
 * The local store of the signed-in member's profile and profile photo.
 */
public abstract class ProfileDatabase extends RoomDatabase {
    /**
     * volatile so that the unlocked first check in getInstance sees a fully built database that
     * another thread published.
     */
    public static volatile ProfileDatabase instance;

    public abstract ProfileDao profileDao();

    public abstract ProfilePictureDao profilePictureDao();

    public static ProfileDatabase getInstance(Application app) {
        // Double-checked locking: the outer check skips the lock once the database exists, and the
        // inner one stops two threads that both saw null from building two databases.
        if (instance == null) {
            synchronized (ProfileDatabase.class) {
                if (instance == null) {
                    // A schema change rebuilds the tables; the data is a copy of the server's.
                    instance = Room.databaseBuilder(app, ProfileDatabase.class, "profile_database")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }
}
