/*
 * Handles clicks on the accounts button by clearing the username field and then posting a
 * DropdownRunnable to a new Handler, which opens the saved-account dropdown 100 ms later.
 */
package com.bramelia.android.login.Activities;

import android.os.Handler;
import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * The button listener for login dropdown button.
 */
public class AccountButtonListener implements View.OnClickListener {

    public final AutoCompleteTextView usernameInput;

    public AccountButtonListener(LoginActivity activity, AutoCompleteTextView usernameInput) {
        this.usernameInput = usernameInput;
    }

    @Override
    public void onClick(View v) {
        // Whatever was typed in the username field is dropped before the list opens.
        usernameInput.setText(null);
        // Show the dropdown after a short delay.
        new Handler().postDelayed(new DropdownRunnable(this), 100);
    }
}
