/*
 * Adapts an AuthCallback to a ResultSource: a success response is handed on as a zzvv, and a
 * failure error code is first turned into a Status by StatusMapper.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzvv;

public final class AuthResultCallback implements AuthCallback {

    public final ResultSource callback;

    public AuthResultCallback(AuthOperation operation, ResultSource resultSource) {
        this.callback = resultSource;
    }

    @Override
    public final void onSuccess(Object response) {
        // A response of any other type fails this cast with ClassCastException.
        this.callback.onResult((zzvv) response);
    }

    @Override
    public final void onFailure(String errorCode) {
        Status status = StatusMapper.toStatus(errorCode);
        this.callback.onFailure(status);
    }
}
