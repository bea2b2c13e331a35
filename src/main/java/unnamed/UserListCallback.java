/*
 * Passes an auth result on to AuthContext: failures are forwarded to the wrapped listener
 * unchanged. On success, the result is read as a zzwh, and the first entry of its list goes to
 * handleAccountInfo together with the stored handler, repository, request, token callback and
 * listener.
 */
package unnamed;

import com.google.android.gms.internal.firebase_auth_api.zzwh;
import com.google.android.gms.internal.firebase_auth_api.zzwj;
import com.google.android.gms.internal.firebase_auth_api.zzwq;

import java.util.List;

public final class UserListCallback implements AuthCallback {
    public final zzwq request;
    public final ResultSource userRepository;
    public final AuthCallback listener;
    public final TokenCallback tokenCallback;
    public final AuthContext handler;

    public UserListCallback(AuthContext handler, AuthCallback listener, ResultSource userRepository, zzwq request, TokenCallback tokenCallback) {
        this.handler = handler;
        this.listener = listener;
        this.userRepository = userRepository;
        this.request = request;
        this.tokenCallback = tokenCallback;
    }

    @Override
    public final void onFailure(String error) {
        this.listener.onFailure(error);
    }

    @Override
    public final void onSuccess(Object result) {
        // A missing or empty list is reported as the failure "No users". Otherwise only the first
        // entry is used, and any further entries are ignored.
        List<zzwj> users = ((zzwh) result).zzb();
        if (users == null || users.isEmpty()) {
            this.listener.onFailure("No users");
            return;
        }
        AuthContext.handleAccountInfo(this.handler, this.userRepository, this.request, users.get(0), this.tokenCallback, this.listener);
    }
}
