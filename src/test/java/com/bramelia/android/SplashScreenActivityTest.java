/*
 * Checks the first-run path: with no one signed in, the splash screen that the launcher opens
 * hands straight off to the login screen, and that screen's sign-in form is shown.
 */
package com.bramelia.android;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.bramelia.android.login.Activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.IdRes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void launcherShowsLoginScreenWhenNoOneIsSignedIn() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // No looper is idled after setup, so the hand-off to login and the finish must both happen
        // between create and resume.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // Each of the four form views must exist and be visible; a missing id makes findViewById
        // return null and the test fails with an exception.
        for (int id : new int[]{IdRes.login_edittext_username, IdRes.login_edittext_password,
                IdRes.login_button_signin, IdRes.login_button_newuser}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
    }
}
