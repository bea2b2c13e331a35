/*
 * Adapts an AuthCallback for a sign-in with a known provider. onFailure turns the error string
 * into a status through StatusMapper and fails the ResultSource. onSuccess casts the response to
 * zzwq, builds a TokenCallback from its c() value, the request id and the provider id, and hands
 * everything, this listener included, to AuthContext.completeSignIn.
 */
package unnamed;

import com.google.android.gms.internal.firebase_auth_api.zzwq;

public final class SignInResultListener implements AuthCallback {
    public final AuthContext authContext;
    public final String requestId;
    public final String providerId;
    public final ResultSource resultSource;
    public SignInResultListener(AuthContext context, String requestId, String providerId, ResultSource taskCompletionSource) {
        this.authContext = context;
        this.requestId = requestId;
        this.providerId = providerId;
        this.resultSource = taskCompletionSource;
    }

    @Override
    public final void onFailure(String error) {
        this.resultSource.onFailure(StatusMapper.toStatus(error));
    }

    @Override
    public final void onSuccess(Object obj) {
        zzwq response = (zzwq) obj;
        TokenCallback tokenCallback = new TokenCallback();
        tokenCallback.setIdToken(response.c());
        tokenCallback.setRequestId(this.requestId);
        tokenCallback.setProviderId(this.providerId);
        AuthContext.completeSignIn(this.authContext, this.resultSource, response, tokenCallback, this);
    }
}
