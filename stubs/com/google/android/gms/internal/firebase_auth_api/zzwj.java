// Stand-in for firebase-auth's internal user record (obfuscated zzwj): its provider data, new-user flag and metadata.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.firebase.auth.zze;

public final class zzwj {
    private final zzwy providerData;
    public Boolean isNewUser;
    public zze metadata;

    public zzwj(zzwy providerData) {
        this.providerData = providerData;
    }

    /** The provider data. */
    public zzwy L() {
        return providerData;
    }

    /** Sets whether the user is new. */
    public void a(Boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    /** Sets the sign-in metadata. */
    public void a(zze metadata) {
        this.metadata = metadata;
    }
}
