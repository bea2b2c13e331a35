// Stand-in for Firebase Auth's internal sign-in metadata (obfuscated zze, not served); nothing reads a member of it.
package com.google.firebase.auth;

public final class zze {
}
