/*
 * A BlockingStep of a stepstone StepperLayout. The stepper calls verifyStep before onNextClicked,
 * and the step passes only when none of its three watched input layouts shows an error.
 * InputTextWatcher attaches to the full name, IC number and phone fields; the city field has no
 * watcher or layout and is never checked. On Next, all four texts are copied into the host
 * activity, which must implement RegistrationDataHolder.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.Arrays;
import java.util.List;

/**
 * Registration step that collects the full name, IC number, phone number and city, and hands them
 * to the host when the user moves on.
 */
public class PersonalFormFragment extends Fragment implements BlockingStep {
    public EditText fullNameEditText;
    public EditText icNoEditText;
    public EditText phoneEditText;
    public EditText cityEditText;
    public List<TextInputLayout> inputLayouts;
    /**
     * Stays null unless the attached context implements RegistrationDataHolder; onNextClicked
     * dereferences it.
     */
    public RegistrationDataHolder host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RegistrationDataHolder) {
            host = (RegistrationDataHolder) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal_fragment, container, false);
        TextInputLayout fullNameLayout = view.findViewById(R.id.register_fullname_textinputlayout);
        TextInputLayout icNoLayout = view.findViewById(R.id.register_icno_textinputlayout);
        TextInputLayout phoneLayout = view.findViewById(R.id.register_phone_textinputlayout);
        fullNameEditText = view.findViewById(R.id.login_newuser_edittext_fullname);
        icNoEditText = view.findViewById(R.id.register_edittext_icno);
        phoneEditText = view.findViewById(R.id.login_newuser_edittext_contact);
        cityEditText = view.findViewById(R.id.register_edittext_city);
        fullNameEditText.addTextChangedListener(new InputTextWatcher(fullNameEditText, fullNameLayout));
        icNoEditText.addTextChangedListener(new InputTextWatcher(icNoEditText, icNoLayout));
        phoneEditText.addTextChangedListener(new InputTextWatcher(phoneEditText, phoneLayout));
        // Arrays.asList gives a fixed-size list. Its order decides which field with an error gets
        // focus first in verifyStep.
        inputLayouts = Arrays.asList(fullNameLayout, icNoLayout, phoneLayout);
        return view;
    }

    @Override
    public VerificationError verifyStep() {
        // As in the account step, a field that shows an error keeps the user here.
        for (TextInputLayout inputLayout : inputLayouts) {
            // Stops at the first layout with an error, in the order full name, IC number, phone,
            // and moves focus there.
            if (inputLayout.isErrorEnabled()) {
                inputLayout.requestFocus();
                // The message is never shown to the user, since onError is empty.
                return new VerificationError("error");
            }
        }
        return null;
    }

    @Override
    public void onSelected() {
    }

    @Override
    public void onError(VerificationError error) {
    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        // Texts are copied as typed, without trimming; an empty field becomes an empty string.
        host.setFullName(fullNameEditText.getText().toString());
        host.setIcNo(icNoEditText.getText().toString());
        host.setPhoneNumber(phoneEditText.getText().toString());
        host.setCity(cityEditText.getText().toString());
        callback.goToNextStep();
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        // Going back keeps whatever was typed; nothing is sent to the host.
        callback.goToPrevStep();
    }
}
