// Stand-in for a firebase-auth internal request (obfuscated zzmy) holding one string, made by TokenParcelCreator.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzmy {
    public final String value;

    public zzmy(String value) {
        this.value = value;
    }
}
