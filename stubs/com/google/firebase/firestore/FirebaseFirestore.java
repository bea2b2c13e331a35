// Stand-in for Cloud Firestore (not served): documents are kept in memory in this process.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    final Map<String, List<Map<String, Object>>> collections = new HashMap<>();
    /** Snapshot listeners as {collection path, delivery}. */
    final List<Object[]> listeners = new ArrayList<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    /**
     * Any string is accepted as a collection path here and gets an empty list, whereas Firestore
     * throws IllegalArgumentException for a path with an even number of segments, such as
     * "users/1001".
     */
    public CollectionReference collection(String path) {
        synchronized (collections) {
            if (!collections.containsKey(path)) {
                collections.put(path, new ArrayList<Map<String, Object>>());
            }
        }
        return new CollectionReference(this, path);
    }

    /**
     * Runs every snapshot listener of the collection on the main thread.
     */
    void dispatch(String path) {
        synchronized (listeners) {
            for (Object[] listener : listeners) {
                if (listener[0].equals(path)) {
                    new Handler(Looper.getMainLooper()).post((Runnable) listener[1]);
                }
            }
        }
    }
}
