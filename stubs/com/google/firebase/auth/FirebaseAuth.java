// Stand-in for Firebase Auth (not served): a custom token (a JWT) signs in the user named by its "uid" claim, kept until signOut.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Here the JWT payload is decoded locally and its uid taken, while Firebase Auth sends the
     * token to its server to verify.
     */
    public synchronized Task<AuthResult> signInWithCustomToken(String token) {
        try {
            String payload = token.split("\\.")[1];
            byte[] json = Base64.decode(payload, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            currentUser = new FirebaseUser(new JSONObject(new String(json, StandardCharsets.UTF_8)).getString("uid"));
            return Tasks.forResult(new AuthResult(currentUser));
        } catch (Exception e) {
            return Tasks.forException(new IllegalArgumentException("Invalid custom token", e));
        }
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
