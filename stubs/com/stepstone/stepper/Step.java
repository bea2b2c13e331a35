// Stand-in for the stepstone stepper (not served): one page of the stepper.
package com.stepstone.stepper;

public interface Step {
    /** Null lets the user leave the step; an error keeps them on it. */
    VerificationError verifyStep();

    void onSelected();

    void onError(VerificationError error);
}
