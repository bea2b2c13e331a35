// Stand-in for Firebase Auth's UserProfileChangeRequest (not served): a new display name and photo, or their removal.
package com.google.firebase.auth;

import android.net.Uri;

public class UserProfileChangeRequest {
    private final String displayName;
    private final Uri photoUri;
    private final boolean removeDisplayName;
    private final boolean removePhotoUri;

    /**
     * Public here; Firebase makes these only through its Builder.
     */
    public UserProfileChangeRequest(String displayName, Uri photoUri, boolean removeDisplayName,
                                    boolean removePhotoUri) {
        this.displayName = displayName;
        this.photoUri = photoUri;
        this.removeDisplayName = removeDisplayName;
        this.removePhotoUri = removePhotoUri;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    /** Whether the display name is to be removed. */
    public boolean zzb() {
        return removeDisplayName;
    }

    /** Whether the photo is to be removed. */
    public boolean a() {
        return removePhotoUri;
    }

    /** The photo as a URL string, or null. */
    public String zza() {
        return photoUri == null ? null : photoUri.toString();
    }
}
