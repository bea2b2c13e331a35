// Stand-in for firebase-auth's internal provider entry of a user (obfuscated zzww): provider id and its raw value.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzww {
    private final String providerId;
    public String value;

    public zzww(String providerId) {
        this.providerId = providerId;
    }

    /** The provider id. */
    public String L() {
        return providerId;
    }

    /** Sets the raw value the provider gave. */
    public void c(String value) {
        this.value = value;
    }
}
