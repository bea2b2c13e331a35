/*
 * Turns an AuthCallback outcome into sign-in completion. A failure string is mapped to a Status
 * and passed to the ResultSource. A success result must be a TokenResult, or the cast throws. Its
 * refresh token, access token and expiry are wrapped in a zzwq with the type "Bearer", then passed
 * with the new-user flag to AuthContext.completeSignIn, along with this callback.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzwq;

public final class CredentialCallback implements AuthCallback {
    public final AuthContext auth;
    public final ResultSource callback;

    public CredentialCallback(AuthContext auth, ResultSource callback) {
        this.auth = auth;
        this.callback = callback;
    }
    @Override
    public final void onFailure(String error) {
        Status status = StatusMapper.toStatus(error);
        this.callback.onFailure(status);
    }

    @Override
    public final void onSuccess(Object result) {
        TokenResult token = (TokenResult)result;
        zzwq credential = new zzwq(token.getRefreshToken(), token.getAccessToken(), Long.valueOf(token.getExpiresIn()), "Bearer");
        boolean isNewUser = token.isNewUser();
        AuthContext.completeSignIn(this.auth, credential, null, null, Boolean.valueOf(isNewUser), null, this.callback, this);
    }
}
