// Stand-in for the stepstone stepper (not served): hands the stepper its steps as fragments.
package com.stepstone.stepper.adapter;

import android.content.Context;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.stepstone.stepper.Step;

public abstract class AbstractFragmentStepAdapter {
    protected final Context context;
    private final FragmentManager fragmentManager;
    private final SparseArray<Step> steps = new SparseArray<>();

    public AbstractFragmentStepAdapter(FragmentManager fragmentManager, Context context) {
        this.fragmentManager = fragmentManager;
        this.context = context;
    }

    public abstract Step createStep(int position);

    public abstract int getCount();

    /** The step at the position, made once and kept, so its values survive going back. */
    public Step findStep(int position) {
        // The library's adapter instead looks up the step's fragment in its pager by tag, and that
        // lookup gives null until the pager has made the fragment.
        Step step = steps.get(position);
        if (step == null) {
            step = createStep(position);
            steps.put(position, step);
        }
        return step;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public Fragment getFragment(int position) {
        return (Fragment) findStep(position);
    }
}
