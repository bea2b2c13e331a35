// Stand-in for a firebase-auth internal request (obfuscated zzms): an email, its action-code settings and a locale.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.firebase.auth.ActionCodeSettings;

public final class zzms {
    public final String email;
    public final ActionCodeSettings settings;
    public final String locale;

    public zzms(String email, ActionCodeSettings settings, String locale) {
        this.email = email;
        this.settings = settings;
        this.locale = locale;
    }
}
