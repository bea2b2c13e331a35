// Stand-in for the stepstone stepper (not served): shows one step fragment at a time above Back and Next/Complete buttons, asks the step to verify itself before moving on, and reports the moves, errors and completion to its listener.
package com.stepstone.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;

public class StepperLayout extends LinearLayout {

    public interface StepperListener {
        void onCompleted(View completeButton);

        void onError(VerificationError verificationError);

        void onStepSelected(int newStepPosition);

        void onReturn();
    }

    public class OnNextClickedCallback {
        public void goToNextStep() {
            showStep(currentStep + 1);
        }
    }

    public class OnCompleteClickedCallback {
        public void complete() {
            listener.onCompleted(nextButton);
        }
    }

    public class OnBackClickedCallback {
        public void goToPrevStep() {
            if (currentStep == 0) {
                listener.onReturn();
            } else {
                showStep(currentStep - 1);
            }
        }
    }

    private final FrameLayout container;
    private final Button backButton;
    private final Button nextButton;
    private AbstractFragmentStepAdapter adapter;
    private StepperListener listener = new StepperListener() {
        public void onCompleted(View completeButton) {
        }

        public void onError(VerificationError verificationError) {
        }

        public void onStepSelected(int newStepPosition) {
        }

        public void onReturn() {
        }
    };
    private int currentStep;

    /**
     * The stepper's own XML attributes, such as ms_stepperType, are not read here, so no dots,
     * progress bar or tabs indicator is drawn, as the library's StepperLayout would show.
     */
    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        container = new FrameLayout(context);
        container.setId(View.generateViewId());
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(context);
        backButton = new Button(context);
        backButton.setText("Back");
        nextButton = new Button(context);
        buttons.addView(backButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(nextButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        backButton.setOnClickListener(v -> onBackClicked());
        nextButton.setOnClickListener(v -> onNextClicked());
    }

    public void setListener(StepperListener listener) {
        this.listener = listener;
    }

    public void setAdapter(AbstractFragmentStepAdapter adapter) {
        this.adapter = adapter;
        showStep(0);
    }

    /** Greys out the Complete button; tapping it still asks the step to verify itself. */
    public void setCompleteButtonVerificationFailed(boolean verificationFailed) {
        nextButton.setAlpha(verificationFailed ? 0.5f : 1f);
    }

    private Step step() {
        return adapter.findStep(currentStep);
    }

    private void showStep(int position) {
        currentStep = position;
        adapter.getFragmentManager().beginTransaction()
                .replace(container.getId(), adapter.getFragment(position))
                .commitNow();
        nextButton.setText(position == adapter.getCount() - 1 ? "Complete" : "Next");
        step().onSelected();
        listener.onStepSelected(position);
    }

    private void onNextClicked() {
        Step step = step();
        VerificationError error = step.verifyStep();
        if (error != null) {
            step.onError(error);
            listener.onError(error);
            return;
        }
        boolean last = currentStep == adapter.getCount() - 1;
        if (step instanceof BlockingStep) {
            if (last) {
                ((BlockingStep) step).onCompleteClicked(new OnCompleteClickedCallback());
            } else {
                ((BlockingStep) step).onNextClicked(new OnNextClickedCallback());
            }
        } else if (last) {
            new OnCompleteClickedCallback().complete();
        } else {
            new OnNextClickedCallback().goToNextStep();
        }
    }

    private void onBackClicked() {
        Step step = step();
        if (step instanceof BlockingStep) {
            ((BlockingStep) step).onBackClicked(new OnBackClickedCallback());
        } else {
            new OnBackClickedCallback().goToPrevStep();
        }
    }
}
