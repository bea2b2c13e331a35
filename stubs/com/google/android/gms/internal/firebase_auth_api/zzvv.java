// Stand-in for a firebase-auth internal response (obfuscated zzvv) that AuthResultCallback passes on whole.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzvv {
}
