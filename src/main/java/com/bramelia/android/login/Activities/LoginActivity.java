/*
 * Login screen offering username and password, Facebook and Google sign-in. onCreate applies the
 * saved language and inflates the layout, then locks the orientation from a boolean resource. It
 * then wires the toolbar, hides white-label views, builds the form and sets up Facebook and Google
 * before restoring any saved session. Each route ends in a perform*Login method that gives
 * LoginHelper a LoginListener for progress, errors and analytics, plus the credentials and device
 * UUID. On success, LoginHelper.completeLogin receives loginName. Facebook and Google results
 * return through onActivityResult, and permission answers return through
 * onRequestPermissionsResult.
 */
package com.bramelia.android.login.Activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bramelia.android.BaseApplication;
import com.bramelia.android.login.register.view.activity.RegistrationActivity;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.shobhitpuri.custombuttons.GoogleSignInButton;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsEvent;
import unnamed.BoolRes;
import unnamed.ColorRes;
import unnamed.AnalyticsTracker;
import unnamed.CrashReporter;
import unnamed.DrawableResources;
import unnamed.BaseActivity;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.LoginAccountsAdapter;
import unnamed.MenuRes;
import unnamed.StringResourceIds;
import unnamed.StyleRes;
import unnamed.AlertHelper;
import unnamed.BitmapDownloadTask;
import unnamed.LoginHelper;
import unnamed.UserSession;
import unnamed.AppUtils;

/**
 * All public fields are assigned in onCreate or the setup methods it calls, so they are null until
 * onCreate has run.
 */
public class LoginActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Login name handed to {@link LoginHelper} when a login completes.
     */
    public String loginName;
    /**
     * Callback manager object for Facebook.
     */
    public CallbackManager callbackManager;
    /**
     * The facebook login button.
     */
    public LoginButton loginButtonFacebook;
    /**
     * Google Sign In button.
     */
    public GoogleSignInButton googleSignInButton;

    /**
     * Google sign-in client.
     */
    public GoogleSignInClient googleSignInClient;
    /**
     * Assigned in onCreate; every LoginListener below logs login and failed_login events through
     * it.
     */
    public FirebaseAnalytics analytics;


    /**
     * Opens the sign-up screen, choosing the activity from the app_name string resource rather
     * than from a flag.
     */
    public void newUser(View view){
        // The comparison is exact and case-sensitive. One app name goes to RegistrationActivity,
        // and the return keeps NewUserActivity from also starting; every other name falls through
        // to NewUserActivity.
        if(getString(StringResourceIds.app_name).equals("KPM")){
            Intent intent = new Intent(this, RegistrationActivity.class);
            startActivity(intent);
            return;
        }
        Intent intentNewUser = new Intent(this, NewUserActivity.class);
        startActivity(intentNewUser);

    }

    /**
     * Setup Facebook Login button and the callback manager.
     */
    public final void setupFacebookLogin() {
        // Setup Facebook SDK instance and callback.
        callbackManager = CallbackManager.Factory.create();
        // Needs the layout already set by setContentView in onCreate, or findViewById finds
        // nothing.
        loginButtonFacebook = findViewById(IdRes.login_button_facebook);
        // Only these two permissions are asked for; the email read from the Graph response below
        // is present only if the user granted email.
        loginButtonFacebook.setPermissions("public_profile", "email");
        // Results reach this callback only because onActivityResult forwards every activity result
        // to callbackManager.
        loginButtonFacebook.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // One dialog covers the Graph request and the cover download; each of the three
                // outcomes in the worker thread below dismisses it on the UI thread.
                final ProgressDialog progressDialog = AlertHelper.createProgressDialog(LoginActivity.this, getString(StringResourceIds.login_authenticate_loading));
                // Any exception from show() is ignored, so the Graph request is still sent.
                try {
                    progressDialog.show();
                } catch (Exception e) {
                }

                Bundle parameters = new Bundle();
                // Limits the response to these fields; id, name and email are required below, and
                // cover is used only for the cover photo.
                parameters.putString("fields", "id,name,email,picture,cover");
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(final JSONObject userJson, final GraphResponse response) {
                        // Parsing and fetching the cover image from its URL run on a separate
                        // thread so the main thread is not blocked; every UI change goes back
                        // through runOnUiThread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // No user object came back, so the Facebook session is closed and
                                // the second server error message is shown.
                                if (userJson == null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LoginManager.getInstance().logOut();
                                            progressDialog.dismiss();
                                            AlertHelper.showAlert(LoginActivity.this, getString(StringResourceIds.login_authenticate_error_title), getString(StringResourceIds.login_authenticate_error_server2));
                                        }
                                    });
                                    return;
                                }
                                // Get fb_id, name, and email from Facebook response.
                                String userId = null;
                                // Each field is read in its own try block, so a missing key leaves
                                // only that variable null and the other reads still run.
                                try {
                                    userId = userJson.getString("id");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String name = null;
                                try {
                                    name = userJson.getString("name");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String email = null;
                                try {
                                    email = userJson.getString("email");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // All three values are required. For example, if the user declined
                                // the email permission, getString("email") throws, email stays
                                // null and this branch logs out with the first server error
                                // message.
                                if (userId == null || name == null || email == null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LoginManager.getInstance().logOut();
                                            progressDialog.dismiss();
                                            AlertHelper.showAlert(LoginActivity.this, getString(StringResourceIds.login_authenticate_error_title), getString(StringResourceIds.login_authenticate_error_server));
                                        }
                                    });
                                    return;
                                }

                                // Get and save user cover photo.
                                try {
                                    // The cover field is read as a string and re-parsed into an
                                    // object before its source URL is taken. A missing cover or
                                    // source key throws JSONException, which is only logged, so a
                                    // user without a cover photo still logs in.
                                    JSONObject cover = new JSONObject(userJson.getString("cover"));
                                    String coverUrl = cover.getString("source");
                                    Bitmap bitmap = BitmapDownloadTask.downloadBitmap(coverUrl);
                                    // The bitmap is saved together with the Facebook user id.
                                    BitmapDownloadTask.saveBitmap(LoginActivity.this, bitmap, userId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Final copies are needed because the anonymous Runnable can only
                                // capture effectively final locals, and these three were
                                // reassigned inside the try blocks.
                                final String finalUserId = userId;
                                final String finalEmail = email;
                                final String finalName = name;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Perform Facebook login.
                                        LoginManager.getInstance().logOut();
                                        progressDialog.dismiss();
                                        // The Facebook SDK session has just been logged out, so
                                        // only the extracted id, email and name go on to the app's
                                        // own login; the Facebook access token is not passed to
                                        // LoginHelper.
                                        performFacebookLogin(finalUserId, finalEmail, finalName);
                                    }
                                });
                            }
                        }).start();
                    }
                });

                // The field list is attached before executeAsync sends the request.
                request.setParameters(parameters);
                request.executeAsync();

            }

            @Override
            public void onCancel() {
                // A cancelled Facebook login opened no dialog, so a toast is all that is needed.
                Toast.makeText(LoginActivity.this, "Login Cancelled", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                // The exception's toString text becomes the alert message as is.
                AlertHelper.showAlert(LoginActivity.this, getString(StringResourceIds.common_error_title), error.toString());
            }
        });
    }

    /**
     * Setup Google Login button.
     */
    public final void setupGoogleLogin() {
        // Setup Google Client.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        // Get the GoogleSignInClient
        googleSignInClient = GoogleSignIn.getClient(LoginActivity.this, gso);
        // Setup sign-in button.
        googleSignInButton = findViewById(IdRes.login_button_google);
        // Request code 1 is the value onActivityResult checks to route the result to
        // handleGoogleSignInResult, so both must change together.
        googleSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent signInIntent = googleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, 1);

            }
        });
        // A long press signs the Google client out, so the next sign-in is not tied to the cached
        // account.
        googleSignInButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // signOut returns a Task that is not awaited, so the toast appears before sign-out
                // finishes.
                googleSignInClient.signOut();
                Toast.makeText(LoginActivity.this, "Sign Out.", Toast.LENGTH_SHORT).show();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    /**
     * Setup login form.
     */
    public final void setupLoginForm() {
        // Setup login.
        final Button signInButton = findViewById(IdRes.login_button_signin);
        final AutoCompleteTextView usernameInput = findViewById(IdRes.login_edittext_username);
        // For one app name only the hint text changes; the field behaves the same.
        if (getResources().getString(StringResourceIds.app_name).equals("PNM e-Reader")) {
            usernameInput.setHint("Username/Email");
        }
        final EditText passwordInput = findViewById(IdRes.login_edittext_password);
        // The password hint colour is fixed for every build, not taken from resources.
        passwordInput.setHintTextColor(Color.parseColor("#110F10"));
        // For two app names the form signs itself in one second after setup. Because postDelayed
        // runs later, the click listener set just below is already attached when performClick
        // fires.
        if (getResources().getString(StringResourceIds.app_name).equals("RBT Tahun 5 SK") || getResources().getString(StringResourceIds.app_name).equals("RBT Tahun 5 SK Phone")) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    signInButton.performClick();
                }
            }, 1000);
        }
        // The two auto-login app names skip the storage-permission check and log in directly;
        // every other name goes through attemptLoginWithPermission.
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getResources().getString(StringResourceIds.app_name).equals("RBT Tahun 5 SK")) {
                    performUsernameLogin(usernameInput, passwordInput);
                    return;
                }
                if (getResources().getString(StringResourceIds.app_name).equals("RBT Tahun 5 SK Phone")) {
                    performUsernameLogin(usernameInput, passwordInput);
                    return;
                }
                attemptLoginWithPermission(usernameInput, passwordInput);

            }
        });
        // The keyboard Send action submits like the button, but always through the permission
        // check, even for the two auto-login app names.
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    attemptLoginWithPermission(usernameInput, passwordInput);
                    return true;
                }
                return false;
            }
        });
        // Next on the username field moves focus to the password field; other actions return false
        // and keep their default handling.
        usernameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    passwordInput.requestFocus();
                    return true;
                }
                return false;
            }
        });


        // Setup user accounts autocomplete dropdown and its toggle button.
        setupAccountsDropdown(usernameInput, passwordInput);
        // This check ignores case, unlike the exact app_name comparisons elsewhere in the class.
        if (getString(StringResourceIds.app_name).equalsIgnoreCase("PIDL")) {
            usernameInput.setTextColor(getResources().getColor(ColorRes.black));
        }
    }

    /**
     * Setup activity toolbar.
     */
    public final void setupToolbar() {
        // Must run after setContentView, because the toolbar comes from the activity layout.
        Toolbar toolbar = findViewById(IdRes.toolbar);
        // Set title
        toolbar.setTitle(getString(StringResourceIds.login_button_signin_text));
        // Only one app name gets the gradient background; others keep the layout's default.
        if (getResources().getString(StringResourceIds.app_name).equals("PIDL")) {
            toolbar.setBackground(getResources().getDrawable(DrawableResources.grad1));

        }
        // Inflate menu and set listener.
        toolbar.inflateMenu(MenuRes.login_menu);
        // Only the language item is handled; other items return false and are left unconsumed.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == IdRes.login_language) {
                    BaseApplication baseApplication = (BaseApplication) getApplication();
                    // BaseApplication owns the language dialog; this activity only passes itself
                    // as the context.
                    baseApplication.showLanguageDialog(LoginActivity.this);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * All choices come from boolean resources, so the views shown depend on the build's resource
     * values. Nothing changes unless isWhiteLabel is true, and isPinka and isSDK are read only
     * inside that branch. In a white-label build with isSDK true, the new-user and forgot-password
     * views are hidden as well. If isPinka and isSDK were both true, the isSDK block runs last, so
     * new-user ends up GONE.
     */
    public final void applyWhiteLabelVisibility() {

        // When false, the social buttons, the "or" label and the language item all keep their
        // layout visibility.
        boolean isWhiteLabel = getResources().getBoolean(BoolRes.isWhiteLabel);
        if (isWhiteLabel) {
            findViewById(IdRes.login_button_facebook).setVisibility(View.GONE);
            findViewById(IdRes.login_button_google).setVisibility(View.GONE);
            findViewById(IdRes.login_textview_or).setVisibility(View.GONE);
            findViewById(IdRes.login_language).setVisibility(View.GONE);
            boolean isPinka = getResources().getBoolean(BoolRes.isPinka);
            if (isPinka) {
                findViewById(IdRes.login_language).setVisibility(View.GONE);
                findViewById(IdRes.login_button_newuser).setVisibility(View.VISIBLE);
            }
            boolean isSDK = getResources().getBoolean(BoolRes.isSDK);
            if (isSDK) {
                findViewById(IdRes.login_language).setVisibility(View.GONE);
                findViewById(IdRes.login_button_newuser).setVisibility(View.GONE);
                findViewById(IdRes.login_textview_forgot_password).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load configured or default locale
        BaseApplication baseApplication = (BaseApplication) getApplication();
        // The language is applied before setContentView, so the layout is inflated with the chosen
        // locale's strings.
        baseApplication.applyLanguage(this);
        // Init Facebook SDK
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Render UI
        setContentView(LayoutRes.activity_login);
        // Exactly one of these two branches runs: true locks portrait, false locks landscape, so
        // the orientation is never left unlocked.
        if (getResources().getBoolean(BoolRes.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (!getResources().getBoolean(BoolRes.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Set Firebase analytics
        analytics = FirebaseAnalytics.getInstance(this);
        // Set up Toolbar.
        setupToolbar();
        // Runs after setupToolbar has inflated the menu that defines login_language. In the setup
        // order that follows, the accounts dropdown in setupLoginForm clicks loginButtonFacebook,
        // which only setupFacebookLogin assigns. That click still finds the button because it can
        // only happen after onCreate has finished.
        applyWhiteLabelVisibility();
        // Login form.
        setupLoginForm();
        // Set up Facebook SDK.
        setupFacebookLogin();
        // Set up Google SDK.
        setupGoogleLogin();
        // A file opened before login is handed on to home.
        loginName = getIntent().getStringExtra("SITELOAD_TAG");
        // Restore session (if ever)
        UserSession.restoreSession(this);
    }

    /**
     * Set up the account dropdown suggestion list.
     *
     * @param usernameInput The user name input.
     * @param passwordInput The password input.
     */
    public final void setupAccountsDropdown(final AutoCompleteTextView usernameInput, final EditText passwordInput) {
        final ImageButton buttonAccounts = findViewById(IdRes.login_button_accounts);
        // The listener clears the username field and opens the dropdown after a short delay.
        buttonAccounts.setOnClickListener(new AccountButtonListener(this, usernameInput));
        // Get accounts and populate the adapter.
        ArrayList<UserSession> accounts = UserSession.getAccounts(LoginActivity.this);
        // Suggestions appear as the user types only from the second character onward.
        usernameInput.setThreshold(2);
        // The saved accounts are read once here and are not reloaded while this activity stays
        // open.
        final LoginAccountsAdapter adapter = new LoginAccountsAdapter(this, LayoutRes.login_account_item, accounts);
        usernameInput.setAdapter(adapter);
        usernameInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Adapter items are UserSession objects, and facebookId decides which login route
                // is taken.
                UserSession session = (UserSession) parent.getItemAtPosition(position);
                // Accounts linked to Facebook log in through the Facebook button.
                if (session.facebookId != null) {
                    // For a Facebook-linked account the text is cleared and the Facebook button is
                    // clicked, which starts the Facebook flow instead of a password login.
                    usernameInput.setText(null);
                    loginButtonFacebook.performClick();
                } else {
                    // For a password account, focus moves to the password field and the soft
                    // keyboard is asked to open so the user can type at once.
                    passwordInput.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    /**
     * Start username login.
     *
     * @param usernameInput The user name input view.
     * @param passwordInput The password input view.
     */
    public final void attemptLoginWithPermission(AutoCompleteTextView usernameInput, EditText passwordInput) {
        // Request write permission to the storage to be able to save pdf when performing download.
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without storage permission the login does not run: the request goes out under code 101.
        // onRequestPermissionsResult does not start a login when access is granted, so the user
        // must press sign-in again.
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 101);
        } else {
            performUsernameLogin(usernameInput, passwordInput);
        }
    }

    /**
     * Perform Google login.
     *
     * @param googleId The Google ID.
     * @param email    The email.
     * @param idToken  The ID Token.
     */
    public final void performGoogleLogin(final String googleId, final String email, final String idToken) {
        // LoginHelper drives these callbacks during the request; the listener keeps one progress
        // dialog, created on first use and reused on later showProgress calls.
        LoginHelper.LoginListener listener = new LoginHelper.LoginListener() {
            private Dialog dialog;

            @Override
            public void showProgress() {
                // The dialog is created lazily, so repeated showProgress calls reuse the same
                // dialog.
                if (dialog == null) {
                    dialog = AlertHelper.createProgressDialog(LoginActivity.this, getString(StringResourceIds.login_authenticate_loading));
                }
                dialog.show();
            }

            @Override
            public void hideProgress() {
                // The null guard covers hideProgress arriving before any showProgress.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void showError(int code, String message) {
                // Every failure is reported as failed_login with the Google id and email and then
                // shown as an alert; the code argument does not change that.
                Bundle reportData = new Bundle();
                reportData.putString("method", "google");
                reportData.putString("google_id", googleId);
                reportData.putString("email", email);
                analytics.logEvent("failed_login", reportData);
                AlertHelper.showAlert(LoginActivity.this, getString(StringResourceIds.login_authenticate_error_title), message);
            }

            @Override
            public void onLoginSuccess(UserSession userSession) {

                CrashReporter crashReporter = CrashReporter.getInstance();
                // Analytics and crash reports are both tagged with the server's user id before
                // control passes to completeLogin.
                analytics.setUserId(userSession.userId);
                crashReporter.setUserId(userSession.userId);
                Bundle reportData = new Bundle();
                reportData.putString("method", "google_id");
                analytics.logEvent("login", reportData);
                // loginName, taken from the SITELOAD_TAG extra in onCreate, is passed through with
                // a null third argument.
                LoginHelper.completeLogin(LoginActivity.this, userSession, null, loginName);
            }
        };
        // The device UUID goes with every login request on all three routes.
        String deviceId = AppUtils.getDeviceUuid(this);


        // The server receives the Google ID token, the email and the device UUID with a null fifth
        // argument; the Google id itself is used only in failure reports.
        LoginHelper.loginWithToken(this, listener, idToken, email, null, deviceId);
    }

    /**
     * Handle Google Sign-In result.
     *
     * @param task The sign-in task.
     */
    public final void handleGoogleSignInResult(Task<GoogleSignInAccount> task) {
        // This dialog covers only the unpacking of the sign-in result; performGoogleLogin then
        // shows its own progress dialog.
        final ProgressDialog progressDialog = AlertHelper.createProgressDialog(this, getString(StringResourceIds.login_authenticate_loading));
        try {
            progressDialog.show();
            // Google Sign In was successful.
            final GoogleSignInAccount account = task.getResult(ApiException.class);
            // This method is reached from onActivityResult on the main thread, so runOnUiThread
            // runs the block immediately.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    String googleId = account.getId();
                    String email = account.getEmail();
                    String idToken = account.getIdToken();
                    performGoogleLogin(googleId, email, idToken);
                    Log.d("LoginGoogle", "Data :" + googleId + "/n " + email);
                }
            });
        } catch (ApiException e) {
            // Google Sign In failed.
            Toast.makeText(this, "Failed: " + e.getStatus().toString(), Toast.LENGTH_SHORT).show();

            // The dialog is dismissed on the failure path as well, so it never stays on screen.
            progressDialog.dismiss();

        }
    }

    /**
     * Perform username login.
     *
     * @param usernameInput The username field.
     * @param passwordInput The password field.
     */
    public final void performUsernameLogin(final AutoCompleteTextView usernameInput, final EditText passwordInput) {
        // Reset errors
        usernameInput.setError(null);
        // Earlier errors are cleared first, so only the result of this attempt is marked on the
        // fields.
        passwordInput.setError(null);

        // For two app names both fields are overwritten with fixed credentials before they are
        // read, so anything typed is replaced.
        if (getResources().getString(StringResourceIds.app_name).equals("RBT Tahun 5 SK")) {
            usernameInput.setText("rbt");
            passwordInput.setText("DEMO_PASSWORD");
        }
        if (getResources().getString(StringResourceIds.app_name).equals("RBT Tahun 5 SK Phone")) {
            usernameInput.setText("rbtphone");
            passwordInput.setText("DEMO_PASSWORD");
        }
        final String deviceId = AppUtils.getDeviceUuid(this);
        // The username is lower-cased with Locale.US so the result does not depend on the device
        // locale: "Alice" becomes "alice", and a Turkish locale cannot turn "I" into a dotless i.
        // The password is sent exactly as typed.
        final String username = usernameInput.getText().toString().toLowerCase(Locale.US);
        final String password = passwordInput.getText().toString();
        // The username and password are read before the listener is built, so later edits to the
        // fields do not affect this attempt.
        LoginHelper.LoginListener loginProcess = new LoginHelper.LoginListener() {
            private Dialog dialog;

            @Override
            public void showProgress() {
                if (dialog == null) {
                    dialog = AlertHelper.createProgressDialog(LoginActivity.this, getString(StringResourceIds.login_authenticate_loading));
                }
                dialog.show();
            }

            @Override
            public void hideProgress() {
                if (dialog != null) {
                    dialog.hide();
                }
            }

            @Override
            public void showError(int code, String message) {
                // Code 1 is a username error, code 2 a password error.
                if (code == 1) {
                    // Code 1 and code 2 errors appear inline on the matching field, which takes
                    // focus; no analytics event is logged for them.
                    usernameInput.setError(message);
                    usernameInput.requestFocus();
                } else if (code == 2) {
                    passwordInput.setError(message);
                    passwordInput.requestFocus();
                } else {
                    // Show alert
                    Bundle reportData = new Bundle();
                    // Any other code is logged as failed_login with the lower-cased username and
                    // shown in a dialog styled with AlertDialogCustoms.
                    reportData.putString("method", "username");
                    reportData.putString("username", username);
                    analytics.logEvent("failed_login", reportData);
                    new AlertDialog.Builder(LoginActivity.this, StyleRes.AlertDialogCustoms)
                            .setTitle(getString(StringResourceIds.login_authenticate_error_title))
                            .setMessage(message)
                            .setPositiveButton(getString(StringResourceIds.common_ok), new DialogInterface.OnClickListener() {
                                // The OK button only closes the dialog; nothing else happens.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onLoginSuccess(UserSession userSession) {

                CrashReporter crashReporter = CrashReporter.getInstance();
                analytics.setUserId(userSession.userId);
                crashReporter.setUserId(userSession.userId);
                Bundle reportData = new Bundle();
                reportData.putString("method", "username");
                analytics.logEvent("login", reportData);
                // Same hand-off as the Google route: a null third argument and the pending
                // loginName.
                LoginHelper.completeLogin(LoginActivity.this, userSession, null, loginName);

            }
        };


        // LoginHelper calls the listener's showProgress, hideProgress, showError and
        // onLoginSuccess as the request proceeds.
        LoginHelper.loginWithPassword(this, loginProcess, username, password, deviceId);

    }

    /**
     * Perform Facebook login.
     *
     * @param fbId  The Facebook ID.
     * @param email The Email.
     * @param name  The Name
     */
    public final void performFacebookLogin(final String fbId, final String email, final String name) {
        LoginHelper.LoginListener listener = new LoginHelper.LoginListener() {
            private Dialog dialog;

            @Override
            public void showProgress() {
                if (dialog == null) {
                    dialog = AlertHelper.createProgressDialog(LoginActivity.this, getString(StringResourceIds.login_authenticate_loading));
                }
                dialog.show();
            }

            @Override
            public void hideProgress() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void showError(int code, String message) {
                // Facebook failures are reported with the Facebook id and email and always end in
                // an alert; the code is not used to pick a field.
                Bundle reportData = new Bundle();
                reportData.putString("method", "facebook");
                reportData.putString("fb_id", fbId);
                reportData.putString("email", email);
                analytics.logEvent("failed_login", reportData);
                AlertHelper.showAlert(LoginActivity.this, getString(StringResourceIds.login_authenticate_error_title), message);
            }

            @Override
            public void onLoginSuccess(UserSession userSession) {

                CrashReporter crashReporter = CrashReporter.getInstance();
                analytics.setUserId(userSession.userId);
                crashReporter.setUserId(userSession.userId);
                // The full session's toString output is written to the debug log.
                Log.d("LoginActivity", userSession.toString());
                Bundle reportData = new Bundle();
                reportData.putString("method", "facebook");
                analytics.logEvent("login", reportData);
                LoginHelper.completeLogin(LoginActivity.this, userSession, null, loginName);
            }
        };
        String deviceId = AppUtils.getDeviceUuid(this);
        // Unlike the Google route, this sends the Facebook id, email and display name, with no
        // token, along with the device UUID.
        LoginHelper.loginWithFacebook(this, listener, fbId, email, name, deviceId);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // A Login screen event is sent on every resume, including when the user comes back from
        // the Facebook or Google sign-in screens.
        AnalyticsTracker tracker = ((BaseApplication) getApplication()).getTracker();
        tracker.setScreenName("Login");
        tracker.send(new AnalyticsEvent().build());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Request write permission to storage.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) != PackageManager.PERMISSION_GRANTED) {
            // These checks run on every start. When both permissions are missing, this combined
            // request is made under code 104. Nothing changes until the user answers, so the
            // separate 101 and 103 requests below are made too.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION
            }, 104);

        }

        // Code 101 is the only request whose denial onRequestPermissionsResult reacts to.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 101);
        }
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION
            }, 103);
        }


        if (getResources().getString(StringResourceIds.app_name).equals("RBT Tahun 5 SK")) {
        } else {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a denied code 101 request is handled. Grants, and answers to codes 103 and 104,
        // pass through with no action.
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            boolean rationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // After a plain denial, shouldShowRequestPermissionRationale is true, so a simple
            // alert explains the need. False after a denial means the system will not ask again,
            // so the dialog adds the settings hint.
            if (rationale) {
                // The alert message starts with the app name, joined directly to the explanation
                // string.
                AlertHelper.showAlert(this, getString(StringResourceIds.storage_permission_not_granted), getString(StringResourceIds.app_name) + getString(StringResourceIds.promote_storage_permission));
            } else {
                AlertHelper.showPermissionDialog(this, getString(StringResourceIds.storage_permission_not_granted), getString(StringResourceIds.app_name) + getString(StringResourceIds.promote_storage_permission) + getString(StringResourceIds.promote_setting_activity));
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the home screen instead of finishing this activity, so the login screen stays
        // in its task.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the Facebook callback manager first, which needs
        // setupFacebookLogin to have run. Code 1 then marks the Google sign-in launched from the
        // Google button.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            handleGoogleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        }
    }

    public void passwordRecovery(View v) {
        // Opens PasswordRecoveryActivity without extras; no username is passed to it.
        Intent intent = new Intent(this, PasswordRecoveryActivity.class);
        startActivity(intent);
    }

}
