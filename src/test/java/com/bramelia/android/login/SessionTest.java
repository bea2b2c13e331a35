package com.bramelia.android.login;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.bramelia.android.SplashScreenActivity;
import com.bramelia.android.booklist.Activties.BooklistActivity;
import com.bramelia.android.login.Activities.LoginActivity;
import com.bramelia.android.login.Activities.PasswordRecoveryActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.HttpRequestTask;
import unnamed.LoginHelper;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A stored session at the start, and signing out.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        LoginTests.setUp();
    }

    @Test
    public void splashWithStoredSessionOpensHomeWithTheRedirect() {
        LoginTests.storedDemoReader().save(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("redirect_type", "book").putExtra("redirect_to", "12");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();

        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(BooklistActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("1001", LoginTests.sessionOf(home).userId);
        assertEquals("book", home.getStringExtra("redirect_type"));
        assertEquals("12", home.getStringExtra("redirect_to"));
    }

    @Test
    public void logoutDialogSignsOutAndShowsLogin() {
        LoginTests.storedDemoReader().save(app);
        PasswordRecoveryActivity screen = Robolectric.buildActivity(PasswordRecoveryActivity.class).setup().get();
        LoginHelper.showLogoutDialog(screen);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertNull(UserSession.getEncryptedSession(app));
        assertEquals(1, UserSession.getAccounts(app).size());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void logoutFromServerForgetsTheAccount() throws Exception {
        JSONObject reply = new JSONObject(HttpRequestTask.request("https://apiv2.reader-service.example/legacy/login",
                "username=demoreader&password=reader123&device_id=d1", null).body);
        UserSession session = new UserSession(reply.getString("id"), "h", "demoreader", "", "", "",
                reply.getString("login_key"), "Dina Reader", null, null, true);
        session.save(app);
        PasswordRecoveryActivity screen = Robolectric.buildActivity(PasswordRecoveryActivity.class).setup().get();

        LoginHelper.logoutFromServer(screen, session);
        LoginTests.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, UserSession.getAccounts(app).size());
        assertNull(UserSession.getEncryptedSession(app));
    }
}
