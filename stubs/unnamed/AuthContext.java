// Stand-in for firebase-auth's internal API client: the follow-up requests the auth callbacks start.
package unnamed;

import com.google.android.gms.internal.firebase_auth_api.zzwj;
import com.google.android.gms.internal.firebase_auth_api.zzwq;
import com.google.firebase.auth.zze;

public abstract class AuthContext {
    /** Looks up the account of a new token and reports it, with the sign-in details, to result. */
    public abstract void completeSignIn(zzwq token, String providerId, String value, Boolean isNewUser, zze metadata,
                                        ResultSource result, AuthCallback callback);

    /** Sends the account update in request, authorised by token, and reports the outcome to result. */
    public abstract void completeSignIn(ResultSource result, zzwq token, TokenCallback request,
                                        AuthCallback callback);

    /** Finishes a sign-in with the looked-up user of token. */
    public abstract void handleAccountInfo(ResultSource result, zzwq token, zzwj user, TokenCallback request,
                                           AuthCallback callback);

    public static void completeSignIn(AuthContext context, zzwq token, String providerId, String value,
                                      Boolean isNewUser, zze metadata, ResultSource result, AuthCallback callback) {
        context.completeSignIn(token, providerId, value, isNewUser, metadata, result, callback);
    }

    public static void completeSignIn(AuthContext context, ResultSource result, zzwq token, TokenCallback request,
                                      AuthCallback callback) {
        context.completeSignIn(result, token, request, callback);
    }

    public static void handleAccountInfo(AuthContext context, ResultSource result, zzwq token, zzwj user,
                                         TokenCallback request, AuthCallback callback) {
        context.handleAccountInfo(result, token, user, request, callback);
    }
}
