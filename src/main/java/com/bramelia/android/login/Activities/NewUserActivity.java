/*
 * Signs a new user up from a form of six text fields, a library spinner and a toolbar. onCreate
 * sets the layout, gets the analytics instance, then wires the toolbar and the fields. The
 * toolbar's submit item and the keyboard send action on the contact field both lead to
 * submitSignUp. submitSignUp clears old field errors, reads the texts and hands them to
 * LoginHelper.registerUser with a listener. That listener shows a progress dialog, logs a sign_up
 * or failed_sign_up analytics event and puts error codes back onto the matching fields.
 */
package com.bramelia.android.login.Activities;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AlertHelper;
import unnamed.BaseActivity;
import unnamed.DrawableResources;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.LoginHelper;
import unnamed.MenuRes;
import unnamed.StringResourceIds;
import unnamed.UserSession;

public class NewUserActivity extends BaseActivity {

    /**
     * Form fields, bound in bindViews; submitSignUp reads them and showError marks them, so
     * bindViews must have run before either.
     */
    public EditText usernameInput;
    public EditText passwordInput;
    public EditText passwordConfirmInput;
    public EditText fullNameInput;
    public EditText emailInput;
    public EditText contactInput;

    /**
     * Set in onCreate before setupToolbar and bindViews attach any listener, so it is never null
     * when an event is logged.
     */
    public FirebaseAnalytics analytics;

    /**
     * Text of the spinner entry last picked; null until the spinner's first onItemSelected call.
     */
    public String selectedLibrary;
    public Spinner elibSpinner;

    /**
     * Fills the spinner with a hint entry at position 0 and one library, and records each pick in
     * selectedLibrary.
     */
    public void setupElibSpinner() {

        elibSpinner = findViewById(IdRes.elib_spinner);
        String[] libraryNames = {
                "Choose ELibrary(Optional)",
                "Perpustakaan Negara Malaysia"
        };

        // Copied into an ArrayList because Arrays.asList alone is fixed-size, and ArrayAdapter's
        // add and remove need a resizable list.
        List<String> libraryList = new ArrayList<>(Arrays.asList(libraryNames));

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                this, LayoutRes.spinner_item, libraryList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // The cast below relies on LayoutRes.spinner_item having a TextView as its root
                // view.
                View view = super.getDropDownView(position, convertView, parent);
                TextView textView = (TextView) view;
                // The first entry is a hint and is shown greyed out
                if(position == 0){
                    textView.setTextColor(Color.LTGRAY);
                }
                else {
                    // Set explicitly because a recycled view may come back still grey from
                    // position 0.
                    textView.setTextColor(Color.BLACK);
                }
                return view;
            }
        };

        spinnerArrayAdapter.setDropDownViewResource(LayoutRes.spinner_item);
        elibSpinner.setAdapter(spinnerArrayAdapter);
        elibSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the entry's text, not its position, so choosing the hint at position 0
                // stores the hint text itself.
                selectedLibrary = (String) parent.getItemAtPosition(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    /**
     * Binds the six fields, makes the contact field's keyboard action submit the form, then sets
     * up the spinner.
     */
    public void bindViews() {

        usernameInput = findViewById(IdRes.login_newuser_edittext_username);
        passwordInput = findViewById(IdRes.login_newuser_edittext_password);
        passwordConfirmInput = findViewById(IdRes.login_newuser_edittext_password_confirm);
        fullNameInput = findViewById(IdRes.login_newuser_edittext_fullname);
        emailInput = findViewById(IdRes.login_newuser_edittext_email);
        contactInput = findViewById(IdRes.login_newuser_edittext_contact);

        // Labels the keyboard action on the last field with the sign-up button text, so the form
        // can be sent without the toolbar.
        contactInput.setImeActionLabel(getString(StringResourceIds.login_button_signup_text), EditorInfo.IME_ACTION_SEND);
        contactInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action submits; returning false for other actions leaves them to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    submitSignUp();
                    return true;
                }
                return false;
            }
        });

        setupElibSpinner();
    }

    /**
     * The close icon acts as back, and the inflated menu's submit item calls submitSignUp; other
     * items return false and stay unhandled here.
     */
    public void setupToolbar() {
        Toolbar toolbar = findViewById(IdRes.toolbar);
        toolbar.setTitle(getTitle());
        toolbar.setNavigationIcon(DrawableResources.ic_close_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.inflateMenu(MenuRes.login_newuser_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int id = menuItem.getItemId();
                //noinspection SimplifiableIfStatement
                if(id == IdRes.login_newuser_submit) {
                    submitSignUp();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Errors are cleared first so messages from an earlier attempt do not stay on fields that are
     * now correct. Texts are passed untrimmed, together with the password confirmation, and
     * results come back only through the listener.
     */
    public void submitSignUp() {

        usernameInput.setError(null);
        passwordInput.setError(null);
        passwordConfirmInput.setError(null);
        fullNameInput.setError(null);
        emailInput.setError(null);
        contactInput.setError(null);

        String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();
        String passwordConfirm = passwordConfirmInput.getText().toString();
        String email = emailInput.getText().toString();
        String fullName = fullNameInput.getText().toString();
        String contact = contactInput.getText().toString();


        LoginHelper.registerUser(NewUserActivity.this, new LoginHelper.LoginListener() {

            // Assigned only in showProgress, so hideProgress needs showProgress to have run first.
            public Dialog dialog;

            @Override
            public void showProgress() {
                dialog = AlertHelper.createProgressDialog(NewUserActivity.this,
                        getString(StringResourceIds.login_authenticate_loading));
                dialog.show();
            }

            @Override
            public void hideProgress() {
                dialog.dismiss();
            }

            @Override
            public void onLoginSuccess(UserSession userSession) {
                // Logs a sign_up event with method username, then shows a success alert; the
                // activity is left open.
                Bundle parameter = new Bundle();
                parameter.putString("method", "username");
                analytics.logEvent("sign_up", parameter);
                AlertHelper.showAlert(NewUserActivity.this,
                    getString(StringResourceIds.common_success),
                    getString(StringResourceIds.login_newuser_success_msg));
            }

            @Override
            public void showError(int type, String error) {
                // Codes 1, 2, 4, 5 and 6 belong to a single input field
                if(type == 1) {
                    usernameInput.setError(error);
                    usernameInput.requestFocus();
                }
                else if(type == 2) {
                    passwordInput.setError(error);
                    passwordInput.requestFocus();
                }
                else if(type == 4) {
                    emailInput.setError(error);
                    emailInput.requestFocus();
                }
                else if(type == 5) {
                    fullNameInput.setError(error);
                    fullNameInput.requestFocus();
                }
                else if(type == 6) {
                    contactInput.setError(error);
                    contactInput.requestFocus();
                }
                else {
                    // Any other code, such as 3 or 0, is a general failure: the message is logged
                    // as failed_sign_up and shown in an alert rather than on a field.
                    Bundle parameter = new Bundle();
                    parameter.putString("msg", error);
                    analytics.logEvent("failed_sign_up", parameter);
                    AlertHelper.showAlert(NewUserActivity.this,
                            getString(StringResourceIds.common_unsuccess), error);
                }
            }
        }, username, password, passwordConfirm, email, fullName, contact);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before setupToolbar and bindViews look up views.
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.login_newuser);
        analytics = FirebaseAnalytics.getInstance(this);
        setupToolbar();
        bindViews();
    }
}
