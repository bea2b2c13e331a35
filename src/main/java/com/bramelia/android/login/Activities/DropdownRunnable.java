/*
 * Deferred task that opens the username field's suggestion dropdown, reaching the field through
 * the AccountButtonListener that posted it with a 100 ms delay.
 */
package com.bramelia.android.login.Activities;

/**
 * The runnable that pops up the username dropdown when the {@link AccountButtonListener} button is clicked.
 */
public class DropdownRunnable implements Runnable {

    public final AccountButtonListener accountButtonListener;

    public DropdownRunnable(AccountButtonListener accountButtonListener) {

        this.accountButtonListener = accountButtonListener;
    }

    @Override
    public void run() {
        accountButtonListener.usernameInput.showDropDown();
    }
}
