/*
 * Finishes a phone verification step. If the token result carries a code, a phone credential is
 * built from the verification id and that code and sent with status 17025 to the session listener.
 * Otherwise the id token, refresh token and expiry are wrapped with token type Bearer, and sign-in
 * is completed for provider phone. Failures go to the delegate as they are.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzwq;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

public final class PhoneAuthCallback implements AuthCallback {
    public final PhoneAuthSession session;
    public final AuthCallback delegate;

    public PhoneAuthCallback(PhoneAuthSession session, AuthCallback callback){
        this.session = session;
        this.delegate = callback;
    }

    @Override
    public final void onSuccess(Object o) {
        TokenResult result = (TokenResult) o;
        if (!TextUtils.isEmpty(result.getCode())) {
            session.listener.onResult(new Status(17025), PhoneAuthProvider.getCredential(result.getVerificationId(), result.getCode()));
        } else {
            zzwq credential = new zzwq(result.getIdToken(), result.getRefreshToken(), result.getExpiresIn(), "Bearer");
        AuthContext.completeSignIn(session.context, credential, null, "phone", result.isNewUser(), null, session.listener, delegate);
        }
    }

    @Override
    public final void onFailure(String error) {
        delegate.onFailure(error);
    }
}
