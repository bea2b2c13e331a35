// Stand-in for firebase-auth's internal "confirm this account" answer (obfuscated zzoa): message, email, tenant.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzoa {
    public final String message;
    public final String email;
    public final String tenantId;

    public zzoa(String message, String email, String tenantId) {
        this.message = message;
        this.email = email;
        this.tenantId = tenantId;
    }
}
