/*
 * Adapts an AuthCallback onto a ResultSource. onFailure converts the error string with
 * StatusMapper and fails the source. onSuccess builds a TokenCallback from the response's c()
 * value and the request id and passes it, with this listener, to AuthContext.completeSignIn.
 */
package unnamed;

import com.google.android.gms.internal.firebase_auth_api.zzwq;

public final class ProviderResultListener implements AuthCallback {
    public final AuthContext authContext;
    public final String requestId;
    public final ResultSource resultSource;
    public ProviderResultListener(AuthContext context, String requestId, ResultSource taskCompletionSource) {
        this.authContext = context;
        this.requestId = requestId;
        this.resultSource = taskCompletionSource;
    }

    @Override
    public final void onFailure(String error) {
        this.resultSource.onFailure(StatusMapper.toStatus(error));
    }

    @Override
    public final void onSuccess(Object obj) {
        // Any other result type throws ClassCastException here.
        zzwq response = (zzwq) obj;
        TokenCallback tokenCallback = new TokenCallback();
        tokenCallback.setIdToken(response.c());
        tokenCallback.setRequestId(this.requestId);
        AuthContext.completeSignIn(this.authContext, this.resultSource, response, tokenCallback, this);
    }
}
