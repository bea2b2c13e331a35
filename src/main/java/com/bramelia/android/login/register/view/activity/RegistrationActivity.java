/*
 * Hosts a multi-step registration wizard and keeps the data gathered across its steps. The
 * activity implements RegistrationDataHolder and passes itself to the StepperAdapter, so steps
 * read and write the shared values through its getters and setters. Those fields, plus deviceId,
 * are written to the instance-state Bundle and read back in onCreate, so entered values survive
 * the activity being recreated. Completion and verification errors reported by the StepperLayout
 * only show toasts.
 */
package com.bramelia.android.login.register.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import unnamed.BaseActivity;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.RegistrationDataHolder;
import unnamed.StepperAdapter;

public class RegistrationActivity extends BaseActivity implements StepperLayout.StepperListener, RegistrationDataHolder {
    public StepperLayout stepperLayout;

    /**
     * Shared wizard state; each field stays null until a step sets it or saved state restores it.
     * deviceId has no accessor here and is only saved and restored.
     */
    public String username;
    public String email;
    public String password;
    public String deviceId;

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Personal and school details, kept in the same Bundle as the account fields above.
     */
    public String fullName;
    public String icNo;
    public String state;
    public String city;
    public String school;
    public String phoneNumber;


    @Override
    public void onCompleted(View completeButton) {
        Toast.makeText(this, "onCompleted!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(VerificationError verificationError) {
        // Shows the failing step's verification message in a short toast.
        Toast.makeText(this, "onError! -> " + verificationError.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStepSelected(int newStepPosition) {

    }

    @Override
    public void onReturn() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restored before the adapter is built, so steps created by the adapter find the saved
        // values already in place. Keys must match those in onSaveInstanceState; a missing key
        // gives null.
        if(savedInstanceState != null) {
            username = savedInstanceState.getString("USERNAME");
            email = savedInstanceState.getString("EMAIL");
            password = savedInstanceState.getString("PASSWORD");
            deviceId = savedInstanceState.getString("DEVICE_ID");
            fullName = savedInstanceState.getString("FULLNAME");
            icNo = savedInstanceState.getString("IC_NO");
            state = savedInstanceState.getString("STATE");
            city = savedInstanceState.getString("CITY");
            school = savedInstanceState.getString("SCHOOL");
            phoneNumber = savedInstanceState.getString("PHONE_NO");
        }

        setContentView(LayoutRes.activity_registration);

        stepperLayout = findViewById(IdRes.stepperLayout);
        // The activity itself is passed as the data holder the steps share.
        stepperLayout.setAdapter(new StepperAdapter(getSupportFragmentManager(), this));
        stepperLayout.setListener(this);

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Each key mirrors a read in onCreate; renaming one side alone loses that field when the
        // activity is recreated.
        savedInstanceState.putString("USERNAME", username);
        savedInstanceState.putString("EMAIL", email);
        savedInstanceState.putString("PASSWORD", password);
        savedInstanceState.putString("DEVICE_ID", deviceId);
        savedInstanceState.putString("FULLNAME", fullName);
        savedInstanceState.putString("IC_NO", icNo);
        savedInstanceState.putString("STATE", state);
        savedInstanceState.putString("CITY", city);
        savedInstanceState.putString("SCHOOL", school);
        savedInstanceState.putString("PHONE_NO", phoneNumber);

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public String getFullName() {
        return fullName;
    }

    @Override
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    @Override
    public String getIcNo() {
        return icNo;
    }

    @Override
    public void setIcNo(String icNo) {
        this.icNo = icNo;
    }

    @Override
    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String getState() {
        return state;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public void setSchool(String school) {
        this.school = school;
    }

    @Override
    public String getSchool() {
        return school;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Returns the layout bound in onCreate; null before then.
     */
    public StepperLayout getStepperLayout() {
        return stepperLayout;
    }
}
