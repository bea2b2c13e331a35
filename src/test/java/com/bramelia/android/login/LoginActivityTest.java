/*
 * Robolectric tests of the login screen against the stub server that LoginSupport starts. Each
 * test builds the screen through start, fills the username and password fields and taps sign-in.
 * It then waits for the next started activity, which must be the book list carrying the session as
 * a JSON extra. The tests cover password login, a file opened before login, server refusal,
 * empty-field errors, offline login from a stored account, the saved-accounts dropdown, and
 * Facebook and Google sign-in. tearDown clears the proxy properties that one test sets.
 */
package com.bramelia.android.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bramelia.android.SplashScreenActivity;
import com.bramelia.android.booklist.Activties.BooklistActivity;
import com.bramelia.android.login.Activities.LoginActivity;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.IdRes;
import unnamed.R;
import unnamed.StringResourceIds;
import unnamed.UserSession;

import static com.bramelia.android.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The last screen built by start. signIn and awaitHome both act on it, so start must run
     * first.
     */
    private LoginActivity activity;

    @Before
    public void setUp() {
        LoginSupport.setUp();
    }

    @After
    public void tearDown() {
        // Clearing after each test keeps the unreachable proxy from leaking into later tests in
        // the same JVM.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    private LoginActivity start() {
        return start(new Intent());
    }

    private LoginActivity start(Intent intent) {
        activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        return activity;
    }

    private void signIn(String username, String password) {
        ((EditText) activity.findViewById(IdRes.login_edittext_username)).setText(username);
        ((EditText) activity.findViewById(IdRes.login_edittext_password)).setText(password);
        // Sign-in is triggered by a real click on the button, so the screen's own validation runs.
        activity.findViewById(IdRes.login_button_signin).performClick();
    }

    private Intent awaitHome() throws Exception {
        // peek leaves the intent queued, so the get that follows still returns it. Login finishes
        // asynchronously, hence the wait.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(BooklistActivity.class.getName(), home.getComponent().getClassName());
        return home;
    }

    @Test
    public void passwordLoginOpensHomeWithTheSavedSession() throws Exception {
        start();
        signIn("DemoReader", "reader123");
        Intent home = awaitHome();
        // sessionOf returns the first extra whose JSON has a loginKey field.
        UserSession session = LoginSupport.sessionOf(home);
        assertEquals("1001", session.userId);
        // SITELOAD_TAG is present even when nothing was opened before login.
        assertTrue(home.hasExtra("SITELOAD_TAG"));
        // The signed-in user's key is also stored where getCurrentUserKey reads it, and the login
        // screen finishes itself once home is started.
        assertEquals("1001", UserSession.getCurrentUserKey(activity));
        assertTrue(activity.isFinishing());
        // The server took the install's messaging token for this login.
        await(() -> ShadowLog.getLogsForTag("LoginHelper").stream()
                .anyMatch(log -> log.msg.equals("syncFCM onResponse: OK")));
    }

    @Test
    public void fileOpenedBeforeLoginReachesHome() throws Exception {
        // A view intent for a file goes to the splash screen first. The intent that splash starts
        // next carries the file into login.
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/Download/story.epub"));
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, open).setup().get();
        start(shadowOf(splash).getNextStartedActivity());
        // The username's case differs from the first test; both reach home.
        signIn("demoreader", "reader123");
        // The file's path, not the whole URI, arrives in SITELOAD_TAG.
        assertEquals("/sdcard/Download/story.epub", awaitHome().getStringExtra("SITELOAD_TAG"));
    }

    @Test
    public void serverRefusalIsShownAndEmptyFieldIsMarked() throws Exception {
        start();
        signIn("demoreader", "wrong");
        // The refusal arrives later as an alert dialog, so the test waits for one to be showing.
        await(() -> LoginSupport.latestDialogMessage() != null);
        assertEquals("Username or Password is incorrect.", LoginSupport.latestDialogMessage());

        // An empty username sets the login_authenticate_error_field string as the field's error.
        signIn("", "x");
        AutoCompleteTextView username = activity.findViewById(IdRes.login_edittext_username);
        assertEquals(activity.getString(StringResourceIds.login_authenticate_error_field), username.getError().toString());
    }

    @Test
    public void storedAccountLogsInOfflineOnlyWithItsPassword() throws Exception {
        // This signed-out stored account is what the offline attempts are checked against.
        LoginSupport.storedDemoReader();
        // The app's hosts can't be reached: nothing listens on this loopback port.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "1");
        start();
        // A wrong password against the stored account shows the login_authenticate_error_invalid
        // string and starts nothing.
        signIn("demoreader", "bad");
        await(() -> LoginSupport.latestDialogMessage() != null);
        assertEquals(activity.getString(StringResourceIds.login_authenticate_error_invalid), LoginSupport.latestDialogMessage());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        signIn("demoreader", "reader123");
        // The right password logs in from the stored account, so the session carries that
        // account's stored key.
        assertEquals("stored-key", LoginSupport.sessionOf(awaitHome()).loginKey);
    }

    @Test
    public void savedAccountsDropdownListsStoredSessionsAndPickingOneFillsTheForm() {
        LoginSupport.storedDemoReader();
        // A second saved session makes the dropdown list two accounts.
        new UserSession("1002", "FB", "student01", "", "sam@mail.example", "k", "key2", "Sam Student", "10002",
                null, false).save(RuntimeEnvironment.getApplication());
        start();
        activity.findViewById(IdRes.login_button_accounts).performClick();
        // 200 ms of looper time lets the popup appear.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        AutoCompleteTextView username = activity.findViewById(IdRes.login_edittext_username);
        assertTrue(username.isPopupShowing());
        ListAdapter accounts = username.getAdapter();
        assertEquals(2, accounts.getCount());
        // The order of the two entries is not fixed, so the demoreader row is located by its text.
        int dina = accounts.getItem(0).toString().equals("demoreader") ? 0 : 1;
        // The row view is built through the adapter with a throwaway parent, to read the name it
        // shows.
        View row = accounts.getView(dina, null, new FrameLayout(activity));
        assertEquals("Dina Reader", ((TextView) row.findViewById(R.id.login_accounts_item_name)).getText().toString());

        username.setListSelection(dina);
        // Completing the selected row puts its username in the field and moves focus to the
        // password field.
        username.performCompletion();
        assertEquals("demoreader", username.getText().toString());
        assertTrue(activity.findViewById(IdRes.login_edittext_password).hasFocus());
    }

    @Test
    public void facebookLoginIsNotRefusedByAnotherAccountsStoredToken() throws Exception {
        // A session is saved and then all sessions are cleared, so it remains only as a stored
        // account whose token differs from the one used below.
        new UserSession("1002", "", "student01", "", "sam@mail.example", "k", "key2", "Sam Student", "g-10002",
                null, false).save(RuntimeEnvironment.getApplication());
        UserSession.clearSessions(RuntimeEnvironment.getApplication());
        // The Facebook login is driven by calling the screen's method directly, bypassing the SDK
        // screen. It must resolve to user 1001 with that Facebook id despite the other stored
        // account.
        start().performFacebookLogin("10001", "dina@mail.example", "Dina Reader");
        UserSession session = LoginSupport.sessionOf(awaitHome());
        assertEquals("1001", session.userId);
        assertEquals("10001", session.facebookId);
    }

    @Test
    public void facebookButtonStartsTheSdksLoginScreen() {
        // The button hands over to the Facebook SDK's own activity.
        start().findViewById(IdRes.login_button_facebook).performClick();
        assertEquals(FacebookActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The sign-in screen's answer, as Google's sign-in hands it back: the account as JSON. */
    @Test
    public void googleButtonStartsSignInAndItsAccountLogsIn() throws Exception {
        start().findViewById(IdRes.login_button_google).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        // Tapping the Google button must start the Play services sign-in activity. Its answer is
        // delivered back below with receiveResult.
        assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());
        GoogleSignInAccount account = GoogleSignInAccount.zab(new JSONObject().put("id", "108000000000000000001")
                .put("tokenId", "g-10001").put("email", "dina@mail.example").put("expirationTime", Long.MAX_VALUE / 1000)
                .put("obfuscatedIdentifier", "dina").put("grantedScopes", new JSONArray()).toString());
        // The account comes back under the googleSignInAccount extra with RESULT_OK, as from a
        // finished sign-in.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        assertEquals("1001", LoginSupport.sessionOf(awaitHome()).userId);
    }
}
