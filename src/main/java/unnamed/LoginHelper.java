/*
 * Signs users in, registers them and signs them out against the reading service's HTTP endpoints,
 * reporting every outcome through LoginListener. Each login method first looks for a matching
 * saved UserSession; otherwise it posts form-encoded parameters with HttpRequestTask and turns the
 * JSON reply into a UserSession through readSession, parseSession and parseLibraries. Once the
 * caller accepts a session, completeLogin uploads the messaging token, saves the session, starts a
 * Firebase custom-token sign-in and opens home with the session serialized into the intent.
 * Sign-out either clears every saved session locally, or asks the server first and lets
 * LogoutCallback remove that one session.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.bramelia.android.BaseApplication;
import com.bramelia.android.login.Activities.LoginActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Has only static methods and no fields. The state it shares lives in the saved UserSession list,
 * FirebaseAuth and CrashReporter.
 */
public class LoginHelper {

    /**
     * A saved session with this username only has its password re-checked by the server and is
     * then returned. Any other username goes through a full login that builds a new session from
     * the reply. After the request, hideProgress always comes before the outcome.
     */
    public static void loginWithPassword(
            final Context context, final LoginListener listener, final String username, final String password, final String deviceid) {
        // Empty fields are reported with the field's code, 1 or 2, so the screen can mark that
        // field. A null username or password throws here instead.
        if (username.equals("")) {
            listener.showError(1, context.getString(R.string.login_authenticate_error_field));
            return;
        }

        if (password.equals("")) {
            listener.showError(2, context.getString(R.string.login_authenticate_error_field));
            return;
        }

        // Only the first saved session whose username matches is used. The return after starting
        // its request keeps a known user off the full-login path below.
        for(final UserSession session: UserSession.getSessions(context))
        {
            if (session.username.equals(username)) {
                listener.showProgress();

                // getEncodedQuery later turns these parameters into one a=1&b=2 string with
                // special characters percent-encoded, and that string is what HttpRequestTask
                // receives.
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("api_signature", "abcdefghijklmnopqrstuvwxyz0123456789")
                        .appendQueryParameter("username", username)
                        .appendQueryParameter("password", password)
                        .appendQueryParameter("device_id", deviceid);

                HttpRequestTask.DownloadCallback callback = new HttpRequestTask.DownloadCallback() {
                    @Override
                    public void onResult(String result, String requestLink) {
                        listener.hideProgress();

                        if (result == null) {
                            // no server response: fall back to the locally stored password hash
                            if (AppUtils.md5("PASSWORD_SALT" + password).equals(session.passwordHash))
                                listener.onLoginSuccess(session);
                            else
                                listener.showError(3, context.getString(R.string.login_authenticate_error_invalid));
                        }else if (result.equals("true")) {
                            // A confirmed password refreshes the session's hash, so a later
                            // attempt with no reply is compared against the last password the
                            // server accepted.
                            session.setPasswordHash(AppUtils.md5("PASSWORD_SALT" + password));
                            listener.onLoginSuccess(session);
                        } else if (result.equals("false")) {
                            // A reply other than "true" or "false" matches no branch, so the
                            // listener only gets hideProgress.
                            listener.showError(3, context.getString(R.string.login_authenticate_error_invalid));
                        }

                    }
                };

                // THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks instead of
                // queuing behind them on the default serial executor.
                HttpRequestTask task = new HttpRequestTask(builder.build().getEncodedQuery(), callback);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.reader-service.example/index.php/api2/login_check");
                return;
            }
        }

        listener.showProgress();

        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("api_signature", "abcdefghijklmnopqrstuvwxyz0123456789")
                .appendQueryParameter("username", username)
                .appendQueryParameter("password", password)
                .appendQueryParameter("device_id", deviceid);

        HttpRequestTask.DownloadCallback callback = new HttpRequestTask.DownloadCallback() {
            @Override
            public void onResult(String result, String requestLink) {
                listener.hideProgress();
                Log.d("LoginHelper", "result : " +result);

                // Without a reply there is no offline fallback here, because no stored hash exists
                // for this username.
                if (result == null) {
                    listener.showError(3, context.getString(R.string.common_error_msg));
                } else {
                    // Errors are recognized by substring on the raw body before any parsing; then
                    // the JSON "message" is shown. If the body is not JSON or has no "message",
                    // msg stays empty and showError gets empty text.
                    if(result.contains("Username or Password"))
                    {
                        String msg = "";

                        try {
                            JSONObject json = new JSONObject(result);
                            msg = json.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        listener.showError(3, msg);
                    } else if(result.contains("deactivate"))
                    {
                        String msg = "";

                        try {
                            JSONObject json = new JSONObject(result);
                            msg = json.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        listener.showError(3, msg);

                    }else
                    {
                        try {
                            // Any other body must be account JSON. The session keeps md5 of the
                            // fixed prefix plus the password, the same form the known-user path
                            // compares, and no googletoken. A missing field throws in
                            // parseSession, and its message is shown as error 3.
                            listener.onLoginSuccess(readSession(new JSONObject(result), AppUtils.md5("PASSWORD_SALT" + password), null));
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.showError(3, e.getMessage());
                        }
                    }
                }
            }
        };

        HttpRequestTask task = new HttpRequestTask(builder.build().getEncodedQuery(), callback);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://apiv2.reader-service.example/legacy/login");
    }

    /**
     * A saved session whose googleToken equals fbid is returned at once, with no request and no
     * progress. Otherwise the new session stores fbid as its googletoken, so once it is saved a
     * repeat call takes that shortcut.
     */
    public static void loginWithFacebook(
            final Context context, final LoginListener listener, final String fbid, String email, String name, final String deviceid) {
        for(final UserSession session: UserSession.getSessions(context))
        {
            if (fbid.equals(session.googleToken)) {
                listener.onLoginSuccess(session);
                return;
            }
        }

        listener.showProgress();

        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("api_signature", "abcdefghijklmnopqrstuvwxyz0123456789")
                .appendQueryParameter("user_fbid", fbid)
                .appendQueryParameter("user_email", email)
                .appendQueryParameter("user_fullname", name)
                .appendQueryParameter("device_id", deviceid);

        HttpRequestTask.DownloadCallback callback = new HttpRequestTask.DownloadCallback() {
            @Override
            public void onResult(String result, String requestLink) {
                listener.hideProgress();

                // Known failures arrive as plain words rather than JSON, and each maps to its own
                // string resource. Every other body is parsed as account JSON.
                if (result == null) {
                    listener.showError(3, context.getString(R.string.common_error_msg));
                } else if (result.equals("failed")) {
                    listener.showError(3, context.getString(R.string.login_authenticate_error_invalid));
                } else if (result.equals("full login")) {
                    listener.showError(3, context.getString(R.string.login_authenticate_error_full));
                } else {
                    try {
                        listener.onLoginSuccess(readSession(new JSONObject(result), "FB", fbid));
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.showError(3, e.getMessage());
                    }
                }
            }
        };

        HttpRequestTask task = new HttpRequestTask(builder.build().getEncodedQuery(), callback);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.reader-service.example/index.php/devlogin/find_fb_user");
        Log.d("LoginHelper", "requestLink : " +builder.build().getEncodedQuery());
        Log.d("LoginHelper", "response : " +callback);
    }

    /**
     * Works like loginWithFacebook, matching saved sessions on googleToken. Only token_id and
     * device_id are sent; email and fullname go unused.
     */
    public static void loginWithToken(
            final Context context, final LoginListener listener, final String token, String email, String fullname, final String deviceid) {
        for(final UserSession session: UserSession.getSessions(context))
        {
            if (token.equals(session.googleToken)) {
                listener.onLoginSuccess(session);
                return;
            }
        }

        listener.showProgress();

        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("token_id", token)
                .appendQueryParameter("device_id", deviceid);

        HttpRequestTask.DownloadCallback callback = new HttpRequestTask.DownloadCallback() {
            @Override
            public void onResult(String result, String requestLink) {
                listener.hideProgress();

                if (result == null) {
                    listener.showError(3, context.getString(R.string.common_error_msg));
                } else {
                    // A body containing "Username or Password" or "devices limits" is an error
                    // reply, and its "message" is shown, or empty text if it cannot be read.
                    if(result.contains("Username or Password"))
                    {
                        String msg = "";

                        try {
                            JSONObject json = new JSONObject(result);
                            msg = json.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        listener.showError(3, msg);
                    } else if(result.contains("devices limits"))
                    {
                        String msg = "";

                        try {
                            JSONObject json = new JSONObject(result);
                            msg = json.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        listener.showError(3, msg);

                    }else
                    {
                        try {
                            // The session gets an empty passwordHash and keeps token as its
                            // googletoken, which the loop above matches on later calls.
                            listener.onLoginSuccess(readSession(new JSONObject(result), "", token));
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.showError(3, e.getMessage());
                        }
                    }
                }
            }
        };

        HttpRequestTask task = new HttpRequestTask(builder.build().getEncodedQuery(), callback);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://apiv2.reader-service.example/legacy/google_api_verify_token");
        Log.d("LoginHelper", "response : " +callback);
    }

    public static void firebaseSignIn(String token, FirebaseAuth auth) {
        signInWithCustomToken(token, auth);

    }

    /**
     * Starts the sign-in and returns without waiting, so the caller never learns the outcome. A
     * null or empty token is only logged.
     */
    public static void signInWithCustomToken(String customToken, FirebaseAuth auth) {
        if (customToken != null && !customToken.isEmpty()) {
            Task<AuthResult> authTask = auth.signInWithCustomToken(customToken);
            // This listener runs on both success and failure and only logs. The failure listener
            // below also records the exception with CrashReporter.
            authTask.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Log.d("LoginHelper", "signInWithCustomToken: success " + Objects.requireNonNull(task.getResult()).getUser());
                } else {
                    Log.d("LoginHelper", "signInWithCustomToken: failure", task.getException());
                }
            });
            authTask.addOnFailureListener(exception -> {
                Log.d("LoginHelper", "signInWithCustomToken: failed" + exception);
                CrashReporter.getInstance().recordException(exception);
                CrashReporter.getInstance().log(exception.getMessage());
            });
            authTask.addOnCanceledListener(() -> Log.d("LoginHelper", "signInWithCustomToken: canceled"));
        } else {
            Log.d("LoginHelper","signInWithCustomToken: customToken is null or empty! " + customToken);
        }
    }

    /**
     * Checks the fields in a fixed order and reports only the first problem, with codes 1
     * username, 2 password, 7 confirmation, 4 email, 5 full name, 6 contact number. On success the
     * listener gets onLoginSuccess(null), so it must accept a null session.
     */
    public static void registerUser(
            final Context context, final LoginListener listener, final String username, final String password, String confpassword, final String email, final String fullname, final String contactno) {
        if (username.equals("")) {
            listener.showError(1, context.getString(R.string.login_authenticate_error_field));
            return;
        }

        // Both bounds are inclusive: a 7-character username is rejected and an 8-character one
        // passes. The password checks below treat 4 and 20 the same way.
        if (username.length() < 8 || username.length() > 20) { //8-20 low bound, high bound
            listener.showError(1, context.getString(R.string.login_newuser_error_range));
            return;
        }

        if (password.equals("")) {
            listener.showError(2, context.getString(R.string.login_authenticate_error_field));
            return;
        }

        if (password.length() < 4 || password.length() > 20) { //4-20  low bound, high bound
            listener.showError(2, context.getString(R.string.login_newuser_error_range));
            return;
        }

        if (confpassword.equals("")) {
            listener.showError(7, context.getString(R.string.login_authenticate_error_field));
            return;
        }

        if (confpassword.length() < 4 || confpassword.length() > 20) { //4-20  low bound, high bound
            listener.showError(7, context.getString(R.string.login_newuser_error_range));
            return;
        }


        // Each password's length is checked before the two are compared, so a too-short
        // confirmation gets the range message rather than the mismatch message.
        if (!password.equals(confpassword)){
            listener.showError(7, context.getString(R.string.login_authenticate_error_password));
            return;
        }

        if (email.equals("")) {
            listener.showError(4, context.getString(R.string.login_authenticate_error_field));
            return;
        }

        // Any @ anywhere in the text passes, so "a@" is accepted.
        if (!email.contains("@")) {
            listener.showError(4, context.getString(R.string.login_newuser_error_email));
            return;
        }


        if (fullname.equals("")) {
            listener.showError(5, context.getString(R.string.login_authenticate_error_field));
            return;
        }


        if (contactno.equals("")) {
            listener.showError(6, context.getString(R.string.login_authenticate_error_field));
            return;
        }

        listener.showProgress();

        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("username", username)
                .appendQueryParameter("email", email)
                .appendQueryParameter("password", password);

        // For three particular app names the request carries a fixed library_id and a hash instead
        // of the signature, full name and contact number.
        if(context.getResources().getString(R.string.app_name).equals("PNM e-Reader"))
        {
            Log.d("PNM special handling", "true");
            builder.appendQueryParameter("library_id", "7");
            // The hash is md5 of a fixed prefix plus the query built so far, with each = turned
            // into ":" and any [ or ] into braces. For example, "username=abcdefgh&library_id=7"
            // is hashed as username":"abcdefgh&library_id":"7. library_id is appended first so
            // that the hash covers it.
            builder.appendQueryParameter("hash", AppUtils.md5("API_HASH_KEY" + builder.build().getEncodedQuery().replace("=", "\":\"").replace("[","{").replace("]","}")));
        }
        else if(context.getResources().getString(R.string.app_name).equals("PPAS"))
        {
            Log.d("PIDL special handling", "true");
            builder.appendQueryParameter("library_id", "204");
            builder.appendQueryParameter("hash", AppUtils.md5("API_HASH_KEY" + builder.build().getEncodedQuery().replace("=", "\":\"").replace("[","{").replace("]","}")));
        }
        else if(context.getResources().getString(R.string.app_name).equals("PIDL"))
        {
            Log.d("PIDL special handling", "true");
            builder.appendQueryParameter("library_id", "161");
            builder.appendQueryParameter("hash", AppUtils.md5("API_HASH_KEY" + builder.build().getEncodedQuery().replace("=", "\":\"").replace("[","{").replace("]","}")));
        }
        else
        {
            builder.appendQueryParameter("api_signature", "abcdefghijklmnopqrstuvwxyz0123456789");
            builder.appendQueryParameter("fullname", fullname);
            builder.appendQueryParameter("contact_no", contactno);
        }

        HttpRequestTask.DownloadCallback callback = new HttpRequestTask.DownloadCallback() {
            @Override
            public void onResult(String result, String requestLink) {
                listener.hideProgress();
                if (result == null) {
                    listener.showError(3, context.getString(R.string.common_error_msg));
                    return;
                }
                Log.d("LoginHelper(result):",result) ;

                // A body containing "error" is a failure and its "message" is shown; status is
                // read only for the log. Any other body, JSON or not, counts as success.
                if (result.contains("error")) {
                    String msg = "";
                    String status = "";
                    try {
                        JSONObject json = new JSONObject(result);

                        status = json.getString("status");
                        msg = json.getString("message");
                        Log.d("LoginHelper(er)",json.getString("status")) ;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    listener.showError(3, msg);
                } else {
                    listener.onLoginSuccess(null);

                }
            }
        };
        Log.d("LoginHelper(api):",context.getString(R.string.api_newuser)) ;
        HttpRequestTask task = new HttpRequestTask(builder.build().getEncodedQuery(), callback);
        // Unlike the login calls, execute runs this on AsyncTask's default serial executor, behind
        // any other task started the same way. The endpoint comes from the api_newuser resource.
        task.execute(context.getString(R.string.api_newuser));
    }

    public static UserSession readSession(JSONObject response, String passwordHash, String googletoken) throws JSONException {
        return parseSession(response, passwordHash, googletoken);
    }

    /**
     * The hash and token come from the caller, not the JSON. Every listed key is required: a
     * missing one makes getString or getJSONArray throw JSONException, which the login callbacks
     * report as error 3.
     */
    public static UserSession parseSession(JSONObject json, String passwordHash, String googletoken) throws JSONException {
        String userId = json.getString("id");
        String username = json.getString("username");

        String loginKey = json.getString("login_key");
        String encryptKey = json.getString("encrypt_key");

        String fullname = json.getString("fullname");
        String email = json.getString("email");
        String contactno = json.getString("contact_no");

        // parseBoolean is true only for "true" in any letter case, so "1" or "yes" give false.
        boolean subscribed = Boolean.parseBoolean(json.getString( "subscribed")) ;

        JSONArray jsonLibraries = json.getJSONArray("lib");
        ArrayList<LibraryInfo> libraries = parseLibraries(jsonLibraries);

        return new UserSession(
                /* userId: */ userId,
                /* passwordHash: */ passwordHash,
                /* username: */ username,
                /* contactno: */ contactno,
                /* email: */ email,
                /* encryptKey: */ encryptKey,
                /* loginKey: */ loginKey,
                /* fullname: */ fullname,
                /* googletoken: */ googletoken,
                libraries, subscribed) ;
    }

    /**
     * Keeps array order. An entry that is not an object, or lacks lib_id, name or url, is skipped
     * after its stack trace is printed, so the list can be shorter than the array but is never
     * null.
     */
    public static ArrayList<LibraryInfo> parseLibraries(JSONArray jsonLibraries) {
        ArrayList<LibraryInfo> libraries = new ArrayList<>();
        int size = jsonLibraries.length();
        for (int i = 0; i < size; ++i) {
            try {
                String libId = jsonLibraries.getJSONObject(i).getString("lib_id");
                String name = jsonLibraries.getJSONObject(i).getString("name");
                String url = jsonLibraries.getJSONObject(i).getString("url");
                libraries.add(new LibraryInfo(libId, name, url));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return libraries;
    }

    /**
     * Yes calls logout, which clears every saved session without asking the server. context must
     * be an Activity, because logout casts it.
     */
    public static void showLogoutDialog(final Context context) {
        new AlertDialog.Builder(context, R.style.AlertDialogCustoms)
                .setTitle(context.getString(R.string.login_logout_title))
                .setMessage(context.getString(R.string.login_logout_msg))
                .setPositiveButton(context.getString(R.string.common_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginHelper.logout(context);
                    }
                })
                .setNegativeButton(context.getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * OK hands the session to logoutFromServer, and the session is only removed once the server's
     * reply reaches LogoutCallback.
     */
    public static void showDeactivateDialog(final Context context, final UserSession session) {
        new AlertDialog.Builder(context, R.style.AlertDialogCustoms)
                .setTitle(context.getString(R.string.login_deactivate_title))
                .setMessage(context.getString(R.string.login_deactivate_msg))
                .setPositiveButton(context.getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginHelper.logoutFromServer(context, session);
                    }
                })
                .setNegativeButton(context.getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Clears all saved sessions and the analytics and crash-report user ids, then replaces the
     * current screen with LoginActivity. The cast throws ClassCastException for a non-Activity
     * context. FirebaseAuth stays signed in on this path.
     */
    public static void logout(Context context) {
        CrashReporter crashReporter = CrashReporter.getInstance();
        UserSession.clearSessions(context);
        FirebaseAnalytics.getInstance(context).setUserId(null);
        crashReporter.setUserId(null);
        goToLoginScreen((Activity) context);
    }

    /**
     * Only the login_key is sent. LogoutCallback receives the reply, or null when nothing came
     * back.
     */
    public static void logoutFromServer(Context context, UserSession session) {
        Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("login_key", session.loginKey);

        HttpRequestTask task = new HttpRequestTask(builder.build().getEncodedQuery(), new LogoutCallback(context, session));
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.reader-service.example/index.php/api/logout");
    }

    /**
     * The messaging-token upload and the Firebase sign-in are started but not awaited, so home can
     * open before either finishes. openHome also finishes activity.
     */
    public static void completeLogin(final Activity activity, UserSession session, Bundle args, String siteTag) {
        syncMessagingToken(activity, session);
        session.save(activity);

        Log.d("LoginHelper(userId)","userId: "+session.userId) ;
        fetchFirebaseToken(session);
        openHome(activity, session, args, siteTag);
    }

    /**
     * Asks the server for a custom token matching the login_key and signs in to Firebase with it.
     * Nothing is requested while any Firebase user is signed in, so the earlier user stays until
     * something calls signOut.
     */
    public static void fetchFirebaseToken(UserSession session) {

        FirebaseAuth auth= FirebaseAuth.getInstance();

        // already signed in to Firebase
        if(auth.getCurrentUser()!=null){
            return;
        }

        LoginApi authService = ApiClient.getClient().create(LoginApi.class);
        MultipartBody.Builder formBuilder = new MultipartBody.Builder();
        formBuilder.setType(MultipartBody.FORM);
        formBuilder.addFormDataPart("api_signature", "abcdefghijklmnopqrstuvwxyz0123456789");
        formBuilder.addFormDataPart("login_key", session.loginKey);

        Call<JwtResponse> call = authService.login(formBuilder.build());
        call.enqueue(new Callback<JwtResponse>() {
            @Override
            public void onResponse(Call<JwtResponse> call, Response<JwtResponse> response) {
                // An unsuccessful status is ignored. Only a successful reply with a body leads to
                // firebaseSignIn.
                if(response.isSuccessful()){
                    if(response.body() != null) {
                        Log.d("LoginHelper(Response)", "response.body: " + response.body().toString());

                        firebaseSignIn(response.body().getToken(), auth);
                    }else {
                        try {
                            if (response.errorBody() != null) {
                                Log.d("LoginHelper", response.code() + " " + response.errorBody().string());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JwtResponse> call, Throwable t) {
                // Network and conversion failures go only to CrashReporter; the user sees nothing.
                CrashReporter.getInstance().recordException(t);
                CrashReporter.getInstance().log(t.getMessage());
            }
        });
    }

    /**
     * Sends this device's instance id token with the login_key. Both Task listeners are tied to
     * activity, so the Tasks API drops them when that activity stops.
     */
    public static void syncMessagingToken(Activity activity, final UserSession session) {
        Task<InstanceIdResult> task = FirebaseInstanceId.getInstance().getInstanceId();
        task.addOnSuccessListener(activity, instanceIdResult -> {
            LoginApi statusService = ApiClient.getClient().create(LoginApi.class);
            MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);
            formBuilder.addFormDataPart("api_signature", "abcdefghijklmnopqrstuvwxyz0123456789");
            formBuilder.addFormDataPart("login_key", session.loginKey);
            formBuilder.addFormDataPart("messaging_token", instanceIdResult.getToken());

            Call<StatusHolder> call = statusService.updateMessagingToken(formBuilder.build());
            call.enqueue(new Callback<StatusHolder>() {
                @Override
                public void onResponse(Call<StatusHolder> call, Response<StatusHolder> response) {
                    if (response.isSuccessful()) {
                        Log.d("LoginHelper", "syncFCM onResponse: " + response.body().getStatus());
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                Log.d("LoginHelper", "syncFCM onResponse: " + response.errorBody().string());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<StatusHolder> call, Throwable t) {
                    CrashReporter.getInstance().recordException(t);
                    CrashReporter.getInstance().log(t.getMessage());
                }
            });
        });
        task.addOnFailureListener(activity, e -> e.printStackTrace());
    }

    /**
     * The home class comes from the BaseApplication subclass. The extras in args are copied first,
     * so the session extras added next overwrite any key they share.
     */
    public static void openHome(Activity activity, UserSession session, Bundle args, String siteTag) {
        BaseApplication application = (BaseApplication) activity.getApplication();
        Intent intent = new Intent(activity, application.homeActivityClass);

        if (args != null)
            intent.putExtras(args);
        startActivityWithSession(activity, intent, session, siteTag);
    }

    /**
     * The session JSON, the device UUID and the site tag travel as extras. CLEAR_TASK with
     * NEW_TASK makes the target the root of a fresh task, so Back cannot return to login.
     */
    public static void startActivityWithSession(Activity activity, Intent intent, UserSession session, String siteTag) {
        JsonSerializer jsonSerializer = new JsonSerializer();
        intent.putExtra("https://apiv2.e-sentral.com/legacy/login", jsonSerializer.toJson(session));
        intent.putExtra("SECRETE", AppUtils.getDeviceUuid(activity));
        intent.putExtra("SITELOAD_TAG", siteTag);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Only CLEAR_TOP is set, so activities above an existing LoginActivity are removed and the
     * ones below it stay. The caller is finished either way.
     */
    public static void goToLoginScreen(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Opens the login screen from the start screen, passing on the path of a file the app was
     * opened with as SITELOAD_TAG so that it reaches home after the login.
     */
    public static void openLogin(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        Uri data = activity.getIntent().getData();
        intent.putExtra("SITELOAD_TAG", data == null ? null : data.getPath());
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Opens home with a stored session JSON.
     */
    public static void openSession(Activity activity, String sessionJson, Bundle args, String siteTag) {
        // The session is rebuilt with the same JsonSerializer that startActivityWithSession writes
        // with, and nothing is saved or synced on the way home.
        openHome(activity, new JsonSerializer().fromJson(sessionJson, UserSession.class), args, siteTag);
    }

    /**
     * showError codes: 1 username, 2 password, 4 email, 5 full name, 6 contact number, 7
     * confirmation, and 3 for server or network errors. registerUser passes null to
     * onLoginSuccess.
     */
    public interface LoginListener {
        void showProgress();
        void hideProgress();
        void onLoginSuccess(UserSession session);
        void showError(int code, String message);
    }

}
