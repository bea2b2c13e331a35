// Stand-in for firebase-auth's internal result callback: where the auth callbacks report what a request came to.
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzoa;
import com.google.android.gms.internal.firebase_auth_api.zzwj;
import com.google.android.gms.internal.firebase_auth_api.zzwq;
import com.google.firebase.auth.PhoneAuthCredential;

public interface ResultSource {
    void onResult(Object result);

    /** A request that answers nothing has completed. */
    void onComplete();

    void onResult(Status status, PhoneAuthCredential credential);

    /** The user of a token, looked up after sign-in. */
    void save(zzwq token, zzwj user);

    void onConfirmationRequired(zzoa confirmation);

    void onFailure(Status status);
}
