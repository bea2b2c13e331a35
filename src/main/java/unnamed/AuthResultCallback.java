package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzvv;

public final class AuthResultCallback implements AuthCallback {

    public final ResultSource callback;

    /**
     * The operation argument is not kept; only the result source is.
     */
    public AuthResultCallback(AuthOperation operation, ResultSource resultSource) {
        this.callback = resultSource;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The success payload must be a zzvv, or the cast throws.
        this.callback.onResult((zzvv) obj);
    }

    @Override
    public final void onFailure(String str) {
        // The failure string is turned into a Status before it is passed on.
        Status status = StatusMapper.toStatus(str);
        this.callback.onFailure(status);
    }
}
