/*
 * Robolectric test of the three-step registration wizard against the stub server. Each step is
 * filled by field id. An invalid value shows an error on its TextInputLayout and keeps Next from
 * moving on, which the test detects because the next step's views are still absent. A corrected
 * value lets the wizard advance. On the last step the test waits for the school spinner to load,
 * then Complete registers, logs in and opens the book list with the new username in the session.
 */
package com.bramelia.android.login;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.bramelia.android.booklist.Activties.BooklistActivity;
import com.bramelia.android.login.register.view.activity.RegistrationActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.stepstone.stepper.StepperLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.IdRes;
import unnamed.R;

import static com.bramelia.android.Waits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {
    private RegistrationActivity activity;
    private StepperLayout stepper;

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private CharSequence errorOf(int layoutId) {
        return ((TextInputLayout) activity.findViewById(layoutId)).getError();
    }

    /**
     * A depth-first search of the view tree for the first Button whose text equals the label. It
     * returns null if there is none. The stepper's buttons are reached by label because no id is
     * used for them.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void stepsValidateTheirFieldsAndTheLastOneRegistersAndLogsIn() throws Exception {
        LoginSupport.setUp();
        activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        stepper = activity.findViewById(IdRes.stepperLayout);
        // The nanoTime suffix, kept under eight digits by the modulus, gives each run a different
        // address against the same server.
        String email = "reg" + System.nanoTime() % 100000000 + "@mail.example";

        type(R.id.login_newuser_edittext_email, "not-an-email");
        type(R.id.login_newuser_edittext_password, "pass1234");
        type(R.id.login_newuser_edittext_password_confirm, "pass1234");
        // The error shows as soon as the text is typed, before Next is pressed.
        assertEquals("Not a valid email", errorOf(R.id.register_email_textinputlayout));
        button(stepper, "Next").performClick();
        // Next with a bad email stays on step one, so the full-name field of step two is not
        // inflated yet.
        assertNull(activity.findViewById(R.id.login_newuser_edittext_fullname));
        type(R.id.login_newuser_edittext_email, email);
        button(stepper, "Next").performClick();
        assertNotNull(activity.findViewById(R.id.login_newuser_edittext_fullname));

        type(R.id.login_newuser_edittext_fullname, "Reg User");
        // An 11-digit IC number is rejected; the 12-digit value typed below is accepted.
        type(R.id.register_edittext_icno, "90010101123");
        type(R.id.login_newuser_edittext_contact, "0123456789");
        type(R.id.register_edittext_city, "Riverside");
        assertEquals("Not a valid IC", errorOf(R.id.register_icno_textinputlayout));
        button(stepper, "Next").performClick();
        assertNull(activity.findViewById(IdRes.register_school_spinner));
        type(R.id.register_edittext_icno, "900101011234");
        button(stepper, "Next").performClick();
        assertNotNull(activity.findViewById(IdRes.register_school_spinner));

        Spinner schools = activity.findViewById(IdRes.register_school_spinner);
        // The schools load asynchronously. The wait also needs the activity's school field set,
        // since Complete relies on a chosen school.
        await(() -> schools.getAdapter() != null && activity.school != null);
        assertEquals("Riverside Primary School", schools.getSelectedItem().toString());
        button(stepper, "Complete").performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(BooklistActivity.class.getName(), home.getComponent().getClassName());
        // Registration lands on home with SITELOAD_TAG set to subscribe.
        assertEquals("subscribe", home.getStringExtra("SITELOAD_TAG"));
        assertEquals(email, LoginSupport.sessionOf(home).username);
        // The activity keeps the city and IC number typed in step two.
        assertTrue("Riverside".equals(activity.city) && "900101011234".equals(activity.icNo));
    }
}
