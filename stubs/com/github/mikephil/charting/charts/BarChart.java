// Stand-in for MPAndroidChart's BarChart (not served): the profile layout's chart view; nothing
// in the app hands it data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws nothing, unlike MPAndroidChart, which shows a no-data message when empty.
 */
public class BarChart extends View {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
