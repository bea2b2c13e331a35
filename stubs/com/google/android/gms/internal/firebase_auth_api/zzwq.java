// Stand-in for firebase-auth's internal token pair (obfuscated zzwq): refresh and access token, lifetime, type.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzwq {
    public final String refreshToken;
    public final String accessToken;
    public final Long expiresIn;
    public final String tokenType;

    public zzwq(String refreshToken, String accessToken, Long expiresIn, String tokenType) {
        this.refreshToken = refreshToken;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.tokenType = tokenType;
    }

    /** The access token, the JWT that authorises follow-up requests. */
    public String c() {
        return accessToken;
    }
}
