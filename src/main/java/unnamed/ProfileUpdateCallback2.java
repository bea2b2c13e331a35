/*
 * Finishes a profile update. A success result must be a zzwq. Its ID token goes into a new
 * TokenCallback, and the display name and photo are added only as the change request calls for,
 * before everything goes to AuthContext.completeSignIn. A failure string is mapped to a Status and
 * passed to the ResultSource.
 */
package unnamed;

import com.google.android.gms.internal.firebase_auth_api.zzwq;
import com.google.firebase.auth.UserProfileChangeRequest;

public final class ProfileUpdateCallback2 implements AuthCallback {
    public final AuthContext auth; public final UserProfileChangeRequest request;
    public final ResultSource callback;
    public ProfileUpdateCallback2(AuthContext auth, UserProfileChangeRequest request,
                                  ResultSource callback) {
        this.auth = auth; this.request = request; this.callback = callback;
    }
    @Override
    public final void onFailure(String error) {
        this.callback.onFailure(StatusMapper.toStatus(error));
    }
    @Override
    public final void onSuccess(Object result) {
        zzwq credential = (zzwq)result;

        TokenCallback profile = new TokenCallback();
        // The display name is copied when zzb() is true or the name is non-null. A null name can
        // therefore be set explicitly.
        profile.setIdToken(credential.c());if (request.zzb() || request.getDisplayName() != null) {
            profile.setDisplayName(request.getDisplayName());
        }
        // The test uses a() and getPhotoUri(), but the value set comes from zza().
        if (request.a() || request.getPhotoUri() != null) {
            profile.setPhotoUrl(request.zza());
        }

        AuthContext.completeSignIn(this.auth, this.callback, credential, profile, this);
    }
}
