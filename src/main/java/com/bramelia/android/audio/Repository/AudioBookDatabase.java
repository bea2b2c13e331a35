/*
 * Room database for audiobook rows, built once per process by getInstance with main-thread queries
 * allowed and destructive fallback on version changes. getExistingInstance returns that same
 * object without building it, and WarmUpTask builds the DAO when it is constructed.
 */
package com.bramelia.android.audio.Repository;

import android.content.Context;
import android.os.AsyncTask;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import unnamed.AudioBookDao;

public abstract class AudioBookDatabase extends RoomDatabase {
    public static AudioBookDatabase instance;

    public abstract AudioBookDao audioBookDao();

    public static synchronized AudioBookDatabase getInstance(Context context) {
        if (instance == null) {
            RoomDatabase.Builder<AudioBookDatabase> builder = Room.databaseBuilder(context.getApplicationContext(),
                    AudioBookDatabase.class, "audiobook_database");
            // Lets DAO calls run on the UI thread, where Room would otherwise throw.
            builder.allowMainThreadQueries();
            builder.fallbackToDestructiveMigration();
            instance = builder.build();
        }
        return instance;
    }

    /**
     * Returns null if getInstance has not run yet.
     */
    public  static AudioBookDatabase getExistingInstance() {
        return instance;
    }

    // Callback that starts the warm-up task on creation; it is created here but not added to the builder
    static {
        new RoomDatabase.Callback() {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                super.onCreate(db);
                new WarmUpTask(getExistingInstance()).execute();
            }
        };
    }

    public static class WarmUpTask extends AsyncTask<Void, Void, Void> {

        /**
         * The DAO is built here, on the constructing thread; doInBackground does no work, so
         * execute only schedules an empty task.
         */
        public WarmUpTask(AudioBookDatabase db) {
            db.audioBookDao();
        }

        @Override
        public Void doInBackground(Void... voids) {
            return null;
        }
    }


}
