// Stand-in for the token responses of firebase-auth's internal API, as the auth callbacks read them.
package unnamed;

public interface TokenResult {
    String getIdToken();

    String getAccessToken();

    String getRefreshToken();

    long getExpiresIn();

    boolean isNewUser();

    String getEmail();

    String getVerificationId();

    String getCode();

    boolean needsConfirmation();

    String getErrorMessage();
}
