// Stand-in for Cloud Firestore's CollectionReference (not served): adds documents to the
// in-memory store and tells the collection's snapshot listeners.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, new ArrayList<Object[]>());
    }

    /**
     * Stores a copy of the fields under a new id. Server timestamps get the time of the write.
     */
    public Task<DocumentReference> add(Map<String, Object> data) {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        Map<String, Object> document = new HashMap<>();
        for (Map.Entry<String, Object> field : data.entrySet()) {
            // Only top-level SERVER_TIMESTAMP values use the device clock here; Firestore resolves
            // them on its server.
            Object value = field.getValue() == FieldValue.SERVER_TIMESTAMP ? new Timestamp(new Date()) : field.getValue();
            document.put(field.getKey(), value);
        }
        document.put("__id", id);
        synchronized (firestore.collections) {
            firestore.collections.get(path).add(document);
        }
        firestore.dispatch(path);
        // Completes at once here, while Firestore's task waits for the backend.
        return Tasks.forResult(new DocumentReference(path + "/" + id));
    }
}
