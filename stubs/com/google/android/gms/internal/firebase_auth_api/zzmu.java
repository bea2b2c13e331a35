// Stand-in for a firebase-auth internal request (obfuscated zzmu) wrapping a zzxd, made by AuthApiParcelCreator.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzmu {
    public final zzxd wrapped;

    public zzmu(zzxd wrapped) {
        this.wrapped = wrapped;
    }
}
