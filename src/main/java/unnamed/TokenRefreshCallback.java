/*
 * onFailure hands the listener a status mapped from the error code. onSuccess builds a "Bearer"
 * credential from the refresh and access tokens and an expiry derived from the access token. It
 * then passes the credential to AuthContext.completeSignIn together with the listener and this
 * callback.
 */
package unnamed;

import com.google.android.gms.internal.firebase_auth_api.zzwq;

/**
 * Turns a refresh response into a credential passed on to AuthContext.
 */
public final class TokenRefreshCallback implements AuthCallback {
  public final AuthContext authHelper;
  public final ResultSource listener;

  @Override
  public final void onFailure(String errorCode) {
    this.listener.onFailure(StatusMapper.toStatus(errorCode));
  }

  @Override
  public final void onSuccess(Object result) {
    TokenResult refreshResult = (TokenResult) result;
    // Expiry comes from the access token itself via ExpirationCalculator, not from a field of the
    // response.
    long expirationTimestamp =
            ExpirationCalculator.computeExpiration(refreshResult.getAccessToken());
    zzwq credential =
            new zzwq(
                    refreshResult.getRefreshToken(),
                    refreshResult.getAccessToken(),
                    Long.valueOf(expirationTimestamp),
                    "Bearer"
            );
    // The new-user flag is fixed to false here, where TokenResultCallback passes the response's
    // own flag.
    AuthContext.completeSignIn(
            this.authHelper,
            credential,
            null,
            null,
            Boolean.valueOf(false),
            null,
            this.listener,
            this
    );
  }

  public TokenRefreshCallback(AuthContext authHelper, ResultSource listener) {
    this.authHelper = authHelper;
    this.listener = listener;
  }
}
