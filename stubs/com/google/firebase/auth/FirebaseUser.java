// Stand-in for Firebase Auth's FirebaseUser (not served): the user a custom token signed in.
package com.google.firebase.auth;

/**
 * Abstract in Firebase, concrete here.
 */
public class FirebaseUser {
    public final String uid;

    public FirebaseUser(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "FirebaseUser{" + uid + "}";
    }
}
