/*
 * Supplies the stepper widget with its fragments: createStep builds a new fragment for each
 * position, and getCount fixes the number of steps at three. Every position past 1 falls through
 * to the school step.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;

/**
 * The registration steps: account, personal details, then school.
 */
public class StepperAdapter extends AbstractFragmentStepAdapter {

    public StepperAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager, context);
    }

    @Override
    public Step createStep(int position) {
        switch (position) {
            case 0:
                return new AccountFormFragment();
            case 1:
                return new PersonalFormFragment();
            default:
                return new SchoolFragment();
        }
    }

    @Override
    public int getCount() {
        // This must stay equal to the number of distinct cases in createStep.
        return 3;
    }
}
