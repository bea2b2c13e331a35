// Stand-in for a firebase-auth internal response (obfuscated zzxb) that BookmarkCallback passes on whole.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzxb {
}
