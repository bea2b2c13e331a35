/*
 * Continues sign-in once a token result arrives: the string from result.c() becomes the id token
 * of a new TokenCallback, along with the provider id, and AuthContext.completeSignIn takes over
 * with this same object as its callback. Failure strings are mapped to a status that fails the
 * task source.
 */
package unnamed;

import com.google.android.gms.internal.firebase_auth_api.zzwq;

public final class SignInCallback implements AuthCallback {
    public final ResultSource taskSource;
    public final AuthContext owner;
    public final String providerId;

    public SignInCallback(AuthContext owner, String providerId, ResultSource taskSource) {
        this.owner = owner;
        this.providerId = providerId;
        this.taskSource = taskSource;
    }

    @Override
    public final void onFailure(String error) {
        this.taskSource.onFailure(StatusMapper.toStatus(error));
    }


    @Override
    public final void onSuccess(Object o) {
        zzwq result = (zzwq) o;
        String jwt = result.c();

        TokenCallback tokenCallback = new TokenCallback();
        tokenCallback.setIdToken(jwt);
        tokenCallback.setProviderId(providerId);
        AuthContext.completeSignIn(
                owner, this.taskSource, result, tokenCallback, this
        );
    }
}
