/*
 * Robolectric tests of how a saved sign-in is used and how it is ended. A launch with a stored
 * session goes straight to the book list and keeps its redirect extras. The two sign-out paths
 * both clear the encrypted session. Each test saves a session into the application, drives a real
 * activity, then reads back the started intent and the stored accounts. The dialog path keeps the
 * account in the saved list and the server path removes it, which the account counts of 1 and 0
 * pin down.
 */
package com.bramelia.android.login;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.bramelia.android.SplashScreenActivity;
import com.bramelia.android.StubLogin;
import com.bramelia.android.booklist.Activties.BooklistActivity;
import com.bramelia.android.login.Activities.LoginActivity;
import com.bramelia.android.login.Activities.PasswordRecoveryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.LoginHelper;
import unnamed.UserSession;

import static com.bramelia.android.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A stored session at the start, and signing out.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /**
     * UserSession saves into this same application context and reads from it, so every assertion
     * on stored state sees what the test saved here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        LoginSupport.setUp();
    }

    @Test
    public void splashWithStoredSessionOpensHomeWithTheRedirect() {
        // The session must be stored before the splash screen is built, because the splash picks
        // its next screen while setup() runs and the test only reads the result afterwards.
        LoginSupport.storedDemoReader().save(app);
        // Starts from the app's real launcher intent and adds a redirect pair, so the test can
        // check that both extras reach the home screen unchanged.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("redirect_type", "book").putExtra("redirect_to", "12");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();

        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(BooklistActivity.class.getName(), home.getComponent().getClassName());
        // The user id is read from the session carried inside the home intent, not from storage,
        // so the session has to travel with the intent.
        assertEquals("1001", LoginSupport.sessionOf(home).userId);
        assertEquals("book", home.getStringExtra("redirect_type"));
        assertEquals("12", home.getStringExtra("redirect_to"));
    }

    @Test
    public void logoutDialogSignsOutAndShowsLogin() {
        LoginSupport.storedDemoReader().save(app);
        // This screen only hosts the logout dialog and is the activity expected to finish once the
        // user is signed out.
        PasswordRecoveryActivity screen = Robolectric.buildActivity(PasswordRecoveryActivity.class).setup().get();
        LoginHelper.showLogoutDialog(screen);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's effects are posted to the main looper, so it is idled before the stored
        // state and the started activity are checked.
        ShadowLooper.idleMainLooper();

        assertNull(UserSession.getEncryptedSession(app));
        // One account remains: the dialog clears the encrypted session but keeps the account in
        // the saved list, unlike logoutFromServer below.
        assertEquals(1, UserSession.getAccounts(app).size());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void logoutFromServerForgetsTheAccount() throws Exception {
        // Logs in against the stub server to get a real user id and login key, and then builds a
        // saved session from them so the server-side logout has valid values to send.
        UserSession stub = StubLogin.login("demoreader", "reader123");
        UserSession session = new UserSession(stub.userId, "h", "demoreader", "", "", "", stub.loginKey, "Dina Reader",
                null, null, true);
        session.save(app);
        PasswordRecoveryActivity screen = Robolectric.buildActivity(PasswordRecoveryActivity.class).setup().get();

        LoginHelper.logoutFromServer(screen, session);
        // logoutFromServer completes asynchronously, so the test waits for a started activity.
        // peek does not consume it, which leaves it for getNextStartedActivity on the next line.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Zero accounts: this path forgets the account as well as the session.
        assertEquals(0, UserSession.getAccounts(app).size());
        assertNull(UserSession.getEncryptedSession(app));
    }
}
