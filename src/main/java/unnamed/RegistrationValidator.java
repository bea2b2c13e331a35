/*
 * Validates text in Material TextInputLayout fields and shows the result on the layout. Each
 * method reads the field's current text, sets the error message of the first rule it fails, or
 * disables the error state when all rules pass. The one-argument constructor leaves confirmLayout
 * null, so with it only the methods that never read confirmLayout can run. validatePassword and
 * validateConfirmedPassword read confirmLayout and need the two-argument constructor.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Patterns;

import com.google.android.material.textfield.TextInputLayout;

public class RegistrationValidator {

    /**
     * Not final because only the two-argument constructor assigns it; otherwise it stays null.
     */
    public TextInputLayout confirmLayout;
    public final TextInputLayout inputLayout;

    public RegistrationValidator(TextInputLayout inputLayout, TextInputLayout confirmLayout) {
        this.inputLayout = inputLayout;
        this.confirmLayout = confirmLayout;
    }

    public RegistrationValidator(TextInputLayout inputLayout) {
        this.inputLayout = inputLayout;
    }

    public void validatePassword() {
        String input = inputLayout.getEditText().getText().toString();
        String confirm = confirmLayout.getEditText().getText().toString();

        if (TextUtils.isEmpty(input)) {
            inputLayout.setError("Required!");
        } else if (input.length() < 4 || input.length() > 20) {
            inputLayout.setError("Must be between 4 and 20 characters!");
        } else if (!confirmLayout.isErrorEnabled()){
            inputLayout.setError("Passwords does not match!");
            if(input.equals(confirm)) inputLayout.setErrorEnabled(false);
        } else {
            inputLayout.setErrorEnabled(false);
        }
    }

    public void validateEmail() {
        String email = inputLayout.getEditText().getText().toString();
        if (TextUtils.isEmpty(email)) {
            inputLayout.setError("Required!");
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            inputLayout.setError("Not a valid email");
        } else {
            inputLayout.setErrorEnabled(false);
        }
    }

    public void validateName() {
        String name = inputLayout.getEditText().getText().toString();
        if (TextUtils.isEmpty(name)) {
            inputLayout.setError("Required!");
        } else if (name.length() < 4 || name.length() > 70) {
            inputLayout.setError("Must be between 4 and 70 characters!");
        } else {
            inputLayout.setErrorEnabled(false);
        }
    }

    public void validateIcNumber() {
        String icNumber = inputLayout.getEditText().getText().toString();
        if (TextUtils.isEmpty(icNumber)) {
            inputLayout.setError("Required!");
        } else if (!icNumber.matches("^\\d+$")) {
            inputLayout.setError("Only digits are allowed");
        } else if (icNumber.length() != 12) {
            inputLayout.setError("Not a valid IC");
        } else {
            inputLayout.setErrorEnabled(false);
        }
    }

    /**
     * Uses the same steps as validatePassword, so the result also depends on confirmLayout's
     * current error state.
     */
    public void validateConfirmedPassword() {
        String input = inputLayout.getEditText().getText().toString();
        String confirm = confirmLayout.getEditText().getText().toString();

        if (TextUtils.isEmpty(input)) {
            inputLayout.setError("Required!");
        } else if (input.length() < 4 || input.length() > 20) {
            inputLayout.setError("Must be between 4 and 20 characters!");
        } else if (!confirmLayout.isErrorEnabled()){
            inputLayout.setError("Passwords does not match!");
            if(input.equals(confirm)) inputLayout.setErrorEnabled(false);
        } else {
            inputLayout.setErrorEnabled(false);
        }

    }

    public void validatePhoneNumber() {
        String phoneNumber = inputLayout.getEditText().getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            inputLayout.setError("Required!");
        } else if (phoneNumber.length() < 9 || phoneNumber.length() > 18 || !Patterns.PHONE.matcher(phoneNumber).matches()) {
            inputLayout.setError("Not a valid mobile number");
        } else {
            inputLayout.setErrorEnabled(false);
        }
    }

    public void validatePasswordLength() {
        String input = inputLayout.getEditText().getText().toString();

        if (TextUtils.isEmpty(input)) {
            inputLayout.setError("Required!");
        } else if (input.length() < 8 || input.length() > 20) {
            inputLayout.setError("Must be between 8 and 20 characters!");
        } else {
            inputLayout.setErrorEnabled(false);
        }
    }
}
