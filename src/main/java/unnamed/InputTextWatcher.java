/*
 * Chooses which RegistrationValidator check runs after each edit by matching the watched
 * EditText's id. An id that matches no branch is ignored. Two validators are built up front, one
 * for this field's layout and one with the two layouts swapped.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Runs the {@link RegistrationValidator} check of the registration field it watches on every
 * change. The password fields also get the other password field's layout, which is checked again
 * after its twin changes, since the two checks look at each other.
 */
public class InputTextWatcher implements TextWatcher {
    public final EditText editText;
    public final RegistrationValidator validator;
    public final RegistrationValidator otherValidator;

    public InputTextWatcher(EditText editText, TextInputLayout inputLayout) {
        this(editText, inputLayout, null);
    }

    /**
     * otherLayout may be null, and the one-layout constructor passes null. otherValidator is used
     * only in the two password branches.
     */
    public InputTextWatcher(EditText editText, TextInputLayout inputLayout, TextInputLayout otherLayout) {
        this.editText = editText;
        this.validator = new RegistrationValidator(inputLayout, otherLayout);
        // Swapping the arguments lets the twin field be checked as if it were the one being
        // edited. For example, typing in the password field rechecks the confirmation field
        // against it.
        this.otherValidator = new RegistrationValidator(otherLayout, inputLayout);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int id = editText.getId();
        if (id == R.id.login_newuser_edittext_email) {
            validator.validateEmail();
        } else if (id == R.id.login_newuser_edittext_password) {
            validator.validatePassword();
            otherValidator.validateConfirmedPassword();
        } else if (id == R.id.login_newuser_edittext_password_confirm) {
            validator.validateConfirmedPassword();
            otherValidator.validatePassword();
        } else if (id == R.id.login_newuser_edittext_fullname) {
            validator.validateName();
        } else if (id == R.id.register_edittext_icno) {
            validator.validateIcNumber();
        } else if (id == R.id.login_newuser_edittext_contact) {
            validator.validatePhoneNumber();
        }
    }
}
