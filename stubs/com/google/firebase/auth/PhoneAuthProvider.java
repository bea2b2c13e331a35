// Stand-in for Firebase Auth's PhoneAuthProvider (not served): makes a phone credential.
package com.google.firebase.auth;

public class PhoneAuthProvider {
    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }
}
