// Stand-in for Cloud Firestore's Query (not served): equality filters over the in-memory store,
// with snapshot listeners called on the main thread after every change.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseFirestore firestore;
    final String path;
    private final List<Object[]> filters;

    Query(FirebaseFirestore firestore, String path, List<Object[]> filters) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[]{field, value});
        return new Query(firestore, path, more);
    }

    /**
     * Delivers the current documents at once (on the main thread) and again after every write to
     * the collection, until the registration is removed.
     */
    public ListenerRegistration addSnapshotListener(final EventListener<QuerySnapshot> listener) {
        // Every dispatch for this collection re-runs this delivery, even when the matching
        // documents did not change, whereas Firestore calls the listener only when the query's
        // results or their metadata change.
        final Runnable delivery = new Runnable() {
            @Override
            public void run() {
                listener.onEvent(new QuerySnapshot(matching()), null);
            }
        };
        synchronized (firestore.listeners) {
            firestore.listeners.add(new Object[]{path, delivery});
        }
        new Handler(Looper.getMainLooper()).post(delivery);
        return new ListenerRegistration() {
            @Override
            public void remove() {
                synchronized (firestore.listeners) {
                    firestore.listeners.removeIf(entry -> entry[1] == delivery);
                }
            }
        };
    }

    final List<Map<String, Object>> matching() {
        List<Map<String, Object>> result = new ArrayList<>();
        synchronized (firestore.collections) {
            for (Map<String, Object> document : firestore.collections.get(path)) {
                boolean match = true;
                for (Object[] filter : filters) {
                    // Because get gives null for a missing field, a null filter here also matches
                    // documents that lack the field; Firestore matches only documents where the
                    // field is present and holds null.
                    match &= same(document.get((String) filter[0]), filter[1]);
                }
                if (match) {
                    result.add(document);
                }
            }
        }
        return result;
    }

    private static boolean same(Object stored, Object wanted) {
        if (stored instanceof Number && wanted instanceof Number) {
            return ((Number) stored).doubleValue() == ((Number) wanted).doubleValue();
        }
        return stored == null ? wanted == null : stored.equals(wanted);
    }
}
