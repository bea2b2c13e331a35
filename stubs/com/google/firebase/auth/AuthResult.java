// Stand-in for Firebase Auth's AuthResult (not served).
package com.google.firebase.auth;

/**
 * Firebase's AuthResult is an interface.
 */
public class AuthResult {
    public final FirebaseUser user;

    public AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
