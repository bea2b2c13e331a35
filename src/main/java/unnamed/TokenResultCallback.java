/*
 * onFailure hands the listener a status mapped from the error code. onSuccess first checks whether
 * the response asks for confirmation. If it does, the listener gets a zzoa carrying the error
 * message and email, and sign-in stops there. Otherwise a "Bearer" credential goes to
 * AuthContext.completeSignIn with the response's new-user flag, the listener and this callback.
 */
package unnamed;

import com.google.android.gms.internal.firebase_auth_api.zzoa;
import com.google.android.gms.internal.firebase_auth_api.zzwq;

/**
 * Turns a token response either into a confirmation request or into a credential passed on to
 * AuthContext.
 */
public final class TokenResultCallback implements AuthCallback {
  public final AuthContext authHelper;
  public final ResultSource listener;

  @Override
  public final void onFailure(String errorCode) {
    this.listener.onFailure(StatusMapper.toStatus(errorCode));
  }

  @Override
  public final void onSuccess(Object result) {
    TokenResult tokenResult = (TokenResult) result;
    if (tokenResult.needsConfirmation()) {
      this.listener.onConfirmationRequired(
              new zzoa(tokenResult.getErrorMessage(), tokenResult.getEmail(), null)
      );
      return;
    }
    // Expiry is the server-supplied expiresIn value, where TokenRefreshCallback derives it from
    // the access token.
    zzwq credential =
            new zzwq(
                    tokenResult.getRefreshToken(),
                    tokenResult.getAccessToken(),
                    Long.valueOf(tokenResult.getExpiresIn()),
                    "Bearer"
            );
    AuthContext.completeSignIn(authHelper, credential, null, null, Boolean.valueOf(tokenResult.isNewUser()), null, this.listener, this);
  }

  public TokenResultCallback(AuthContext authHelper, ResultSource listener) {
    this.authHelper = authHelper;
    this.listener = listener;
  }
}
