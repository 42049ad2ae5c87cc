// Stand-in for the chart legend of the MPAndroidChart library, which no registry here serves:
// only the enabled flag the caller sets.
package com.github.mikephil.charting.components;

/**
 * The legend of a chart; only whether it is shown.
 */
public class Legend {

    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
