// Stand-in for firebase-auth's internal account lookup answer (obfuscated zzwh): the users found.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.List;

public final class zzwh {
    private final List<zzwj> users;

    public zzwh(List<zzwj> users) {
        this.users = users;
    }

    /** The users found. */
    public List<zzwj> zzb() {
        return users;
    }
}
