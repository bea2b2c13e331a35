package com.bramelia.android.audio.Repository;

import android.content.Context;
import android.os.AsyncTask;

import unnamed.AudioBookDao;
import unnamed.nl;
import unnamed.rk;
import unnamed.sk;

public abstract class AudioBookDatabase extends sk {
    public static AudioBookDatabase instance;

    public abstract AudioBookDao audioBookDao();

    /**
     * Synchronized so that concurrent first calls build one instance. It uses the application
     * context.
     */
    public static synchronized AudioBookDatabase getInstance(Context context) {
        if (instance == null) {
            sk.a builder = rk.a(context.getApplicationContext(),
                    AudioBookDatabase.class, "audiobook_database");
            builder.a();
            builder.c();
            instance = (AudioBookDatabase) builder.b();
        }
        return instance;
    }

    /**
     * Returns null until getInstance has run once.
     */
    public  static AudioBookDatabase getExistingInstance() {
        return instance;
    }

    // Callback that starts the warm-up task on creation; it is created here but not added to the builder
    static {
        new sk.b() {
            @Override
            public void a(nl db) {
                super.a(db);
                new WarmUpTask(getExistingInstance()).execute();
            }
        };
    }

    public static class WarmUpTask extends AsyncTask<Void, Void, Void> {

        /**
         * The DAO is requested here, on the thread that creates the task, so db must not be null.
         * doInBackground does nothing.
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
