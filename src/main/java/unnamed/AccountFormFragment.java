/*
 * Registration step in a stepper. onCreateView inflates the form, binds three input layouts and
 * their fields, and attaches InputTextWatcher instances. verifyStep keeps the user on this step
 * while any layout has its error enabled. onNextClicked passes the typed values to the host.
 * onAttach must have run with a host that implements RegistrationDataHolder before Next is
 * handled.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.Arrays;
import java.util.List;

/**
 * Registration step that collects the email, the password and its confirmation, and hands them to
 * the host's RegistrationDataHolder when the user moves on.
 */
public class AccountFormFragment extends Fragment implements BlockingStep {
    public TextInputLayout emailLayout;
    public TextInputLayout passwordLayout;
    public TextInputLayout confirmPasswordLayout;
    public EditText emailEditText;
    public EditText passwordEditText;
    public EditText confirmPasswordEditText;
    public List<TextInputLayout> inputLayouts;
    public RegistrationDataHolder listener;
    /**
     * Only the first Context seen is kept; used to reach the input method service.
     */
    public Context context;

    /**
     * Complete, error, selection and Back callbacks do nothing in this step.
     */
    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
    }

    @Override
    public void onError(VerificationError error) {
    }

    @Override
    public void onSelected() {
    }

    /**
     * Called from onCreateView once all six views are bound. Each password watcher is given its
     * own layout first and then the other password layout, so each one knows about both fields.
     */
    public final void addTextWatchers() {
        this.emailEditText.addTextChangedListener(new InputTextWatcher(this.emailEditText, this.emailLayout));
        this.passwordEditText.addTextChangedListener(new InputTextWatcher(this.passwordEditText, this.passwordLayout, this.confirmPasswordLayout));
        this.confirmPasswordEditText.addTextChangedListener(new InputTextWatcher(this.confirmPasswordEditText, this.confirmPasswordLayout, this.passwordLayout));
    }

    @Override
    public VerificationError verifyStep() {
        // Checks in the order of inputLayouts (email, password, confirm) and stops at the first
        // layout whose error is enabled. That layout gets focus and the keyboard, and the step fails.
        // Null means the step passes.
        for (TextInputLayout textInputLayout : this.inputLayouts) {
            if (textInputLayout.isErrorEnabled()) {
                showKeyboardFor(textInputLayout);
                return new VerificationError("error");
            }
        }
        return null;
    }

    /**
     * Focuses the layout, then toggles the soft keyboard with SHOW_FORCED and HIDE_IMPLICIT_ONLY.
     */
    public final void showKeyboardFor(TextInputLayout textInputLayout) {
        textInputLayout.requestFocus();
        ((InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A later attach does not replace the first Context.
        if (this.context == null) {
            this.context = context;
        }
        // The host must implement RegistrationDataHolder. Otherwise listener stays null and
        // onNextClicked throws NullPointerException.
        if (context instanceof RegistrationDataHolder) {
            this.listener = (RegistrationDataHolder) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = layoutInflater.inflate(R.layout.account_fragment, viewGroup, false);
        this.emailLayout = view.findViewById(R.id.register_email_textinputlayout);
        this.passwordLayout = view.findViewById(R.id.register_password_textinputlayout);
        this.confirmPasswordLayout = view.findViewById(R.id.register_confirm_password_textinputlayout);
        this.emailEditText = view.findViewById(R.id.login_newuser_edittext_email);
        this.passwordEditText = view.findViewById(R.id.login_newuser_edittext_password);
        this.confirmPasswordEditText = view.findViewById(R.id.login_newuser_edittext_password_confirm);
        // Arrays.asList gives a fixed-size list whose order is the order in which verifyStep
        // checks the layouts.
        this.inputLayouts = Arrays.asList(this.emailLayout, this.passwordLayout, this.confirmPasswordLayout);
        addTextWatchers();
        return view;
    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        // The email text is sent twice, as email and as username. The password value is read from
        // the confirmation field.
        this.listener.setEmail(this.emailEditText.getText().toString());
        this.listener.setPassword(this.confirmPasswordEditText.getText().toString());
        this.listener.setUsername(this.emailEditText.getText().toString());
        // Moves on only after all three values are stored in the host.
        callback.goToNextStep();
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
    }
}
