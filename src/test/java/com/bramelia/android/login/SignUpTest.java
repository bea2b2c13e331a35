/*
 * Robolectric tests of the sign-up form in NewUserActivity and of the recovery screen in
 * PasswordRecoveryActivity, run after LoginSupport.setUp(). The fill helper writes every form
 * field, then each test submits and waits for a dialog message, because server replies arrive
 * asynchronously. Local checks such as the username length show up at once as an error on the
 * field, while server answers show up as dialog text. A successful sign-up is followed by a
 * password login, which proves the new account really exists.
 */
package com.bramelia.android.login;

import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.bramelia.android.login.Activities.NewUserActivity;
import com.bramelia.android.login.Activities.PasswordRecoveryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.IdRes;
import unnamed.LoginHelper;
import unnamed.StringResourceIds;
import unnamed.UserSession;

import static com.bramelia.android.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The simple sign-up form and password recovery.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Before
    public void setUp() {
        LoginSupport.setUp();
    }

    /**
     * Sets all six sign-up fields. Full name and contact are fixed because no test varies them,
     * while the email is passed in so each new account can get its own.
     */
    private static void fill(NewUserActivity a, String username, String password, String confirm, String email) {
        ((EditText) a.findViewById(IdRes.login_newuser_edittext_username)).setText(username);
        ((EditText) a.findViewById(IdRes.login_newuser_edittext_password)).setText(password);
        ((EditText) a.findViewById(IdRes.login_newuser_edittext_password_confirm)).setText(confirm);
        ((EditText) a.findViewById(IdRes.login_newuser_edittext_email)).setText(email);
        ((EditText) a.findViewById(IdRes.login_newuser_edittext_fullname)).setText("Test User");
        ((EditText) a.findViewById(IdRes.login_newuser_edittext_contact)).setText("0123");
    }

    @Test
    public void newAccountIsCreatedAndCanLogIn() throws Exception {
        NewUserActivity a = Robolectric.buildActivity(NewUserActivity.class).setup().get();
        // Clock-based username, so reruns do not collide with accounts made earlier. The modulo
        // keeps at most eight digits: a nanoTime of 1234567890123 gives user67890123.
        String username = "user" + System.nanoTime() % 100000000;
        fill(a, username, "pass1234", "pass1234", username + "@mail.example");
        a.submitSignUp();
        // Sign-up completes asynchronously, so the test waits until a dialog message exists before
        // comparing it with the success text.
        await(() -> LoginSupport.latestDialogMessage() != null);
        assertEquals(a.getString(StringResourceIds.login_newuser_success_msg), LoginSupport.latestDialogMessage());

        // A one-element array lets the anonymous listener hand its result back to the test body,
        // since captured locals must be effectively final.
        UserSession[] session = new UserSession[1];
        LoginHelper.loginWithPassword(a, new LoginHelper.LoginListener() {
            public void showProgress() {
            }

            public void hideProgress() {
            }

            public void onLoginSuccess(UserSession s) {
                session[0] = s;
            }

            // Any login error fails the test at once with the server's message instead of leaving
            // session[0] empty.
            public void showError(int code, String message) {
                throw new AssertionError(message);
            }
        }, username, "pass1234", "device");
        // The listener is called asynchronously, so the test waits until onLoginSuccess has filled
        // the slot before reading the username.
        await(() -> session[0] != null);
        assertEquals(username, session[0].username);
    }

    @Test
    public void invalidFieldsAndServerRefusalsAreShown() throws Exception {
        NewUserActivity a = Robolectric.buildActivity(NewUserActivity.class).setup().get();
        // A three-letter username is refused synchronously: its error is read right after
        // submitSignUp with no wait.
        fill(a, "abc", "pass1234", "pass1234", "a@mail.example");
        a.submitSignUp();
        EditText username = a.findViewById(IdRes.login_newuser_edittext_username);
        assertEquals(a.getString(StringResourceIds.login_newuser_error_range), username.getError().toString());

        // The form is otherwise valid but uses a username that already exists, so the refusal
        // comes back as dialog text.
        fill(a, "demoreader", "pass1234", "pass1234", "new@mail.example");
        a.submitSignUp();
        await(() -> LoginSupport.latestDialogMessage() != null);
        // Compared with a literal rather than a string resource, because the text is the server's
        // own message.
        assertEquals("Username already exists.", LoginSupport.latestDialogMessage());
    }

    @Test
    public void keyboardActionOnTheContactFieldSubmits() {
        NewUserActivity a = Robolectric.buildActivity(NewUserActivity.class).setup().get();
        fill(a, "abc", "pass1234", "pass1234", "a@mail.example");
        EditText contact = a.findViewById(IdRes.login_newuser_edittext_contact);
        // onCreateInputConnection fills the empty EditorInfo with the field's IME action. Feeding
        // that action back follows the same path as the keyboard's button.
        EditorInfo info = new EditorInfo();
        // The keyboard's action button sends the action id that the field hands the keyboard.
        contact.onCreateInputConnection(info).performEditorAction(info.actionId);
        EditText username = a.findViewById(IdRes.login_newuser_edittext_username);
        // The same range error as a direct submit, which shows that the contact field's editor
        // action runs submitSignUp's checks.
        assertEquals(a.getString(StringResourceIds.login_newuser_error_range), username.getError().toString());
    }

    @Test
    public void passwordRecoverySucceedsForKnownLoginAndRefusesOthers() throws Exception {
        PasswordRecoveryActivity a = Robolectric.buildActivity(PasswordRecoveryActivity.class).setup().get();
        EditText login = a.findViewById(IdRes.recovery_password_edittext_username);
        // An unknown login first: the server refuses it and the invalid-username message is shown.
        login.setText("nobody-here");
        a.findViewById(IdRes.password_recovery_button).performClick();
        await(() -> LoginSupport.latestDialogMessage() != null);
        assertEquals(a.getString(StringResourceIds.forgor_password_invalid_username), LoginSupport.latestDialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        login.setText("demoreader");
        a.findViewById(IdRes.password_recovery_button).performClick();
        await(() -> LoginSupport.latestDialogMessage() != null);
        assertEquals(a.getString(StringResourceIds.forgot_password_success_msg), LoginSupport.latestDialogMessage());
        // The screen stays open while the success dialog is up. It finishes only after the
        // positive button is pressed and the looper has run.
        assertFalse(a.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
    }
}
