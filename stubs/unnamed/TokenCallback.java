// Stand-in for the account request firebase-auth's internal API sends: token, provider, profile.
package unnamed;

public final class TokenCallback {
    public String idToken;
    public String requestId;
    public String providerId;
    public String displayName;
    public String photoUrl;

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
