/*
 * Robolectric test of the language picker that the application object shows over the login screen.
 * Picking item 0 stores no language tag and starts nothing. Picking item 1 stores "ms" and
 * restarts at the splash screen. The test follows that restart through splash into a new login
 * screen and checks its sign-in button for its Malay text.
 */
package com.bramelia.android.login;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bramelia.android.BaseApplication;
import com.bramelia.android.SplashScreenActivity;
import com.bramelia.android.login.Activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.IdRes;
import unnamed.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    /**
     * The dialog is shown anew on each call and its list is returned, so performItemClick reaches
     * the dialog's own item listener.
     */
    private ListView showDialog(LoginActivity login) {
        ((BaseApplication) login.getApplication()).showLanguageDialog(login);
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    @Test
    public void choosingMalaySavesItAndTheLoginScreenShowsMalay() {
        LoginSupport.setUp();
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Position 0 leaves the preference unset, which is why it is read back with a null
        // default.
        showDialog(login).performItemClick(null, 0, 0);
        assertNull(PreferenceHelper.getString2(app, "LANGUAGE_TAG", null));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Position 1 both saves the tag and starts the splash screen from the application context.
        showDialog(login).performItemClick(null, 1, 1);
        assertEquals("ms", PreferenceHelper.getString2(app, "LANGUAGE_TAG", null));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
        // The restart intent is replayed into a real splash screen to check that the saved tag
        // became the first locale of its configuration.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, restart).setup().get();
        assertEquals("ms", splash.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The intent that splash starts next opens the login screen under the new locale.
        LoginActivity malay = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        assertEquals("Log masuk", ((TextView) malay.findViewById(IdRes.login_button_signin)).getText().toString());
    }
}
