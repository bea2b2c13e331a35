// Stand-in for firebase-auth's internal provider list of a user (obfuscated zzwy).
package com.google.android.gms.internal.firebase_auth_api;

import java.util.List;

public final class zzwy {
    private final List<zzww> providers;

    public zzwy(List<zzww> providers) {
        this.providers = providers;
    }

    /** The providers. */
    public List<zzww> a() {
        return providers;
    }
}
