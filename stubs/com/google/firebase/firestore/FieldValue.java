// Stand-in for Cloud Firestore's FieldValue (not served): the server-timestamp sentinel.
package com.google.firebase.firestore;

/**
 * Only the server-timestamp sentinel exists here; Firestore's FieldValue also offers delete,
 * increment, arrayUnion and arrayRemove.
 */
public class FieldValue {
    static final FieldValue SERVER_TIMESTAMP = new FieldValue();

    private FieldValue() {
    }

    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }
}
