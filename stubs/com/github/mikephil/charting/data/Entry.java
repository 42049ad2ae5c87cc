// Stand-in for the chart entry of the MPAndroidChart library, which no registry here serves: a
// value and the x index of its label.
package com.github.mikephil.charting.data;

/**
 * One chart value at an x index.
 */
public class Entry {

    private final float mVal;
    private final int mXIndex;

    public Entry(float value, int xIndex) {
        mVal = value;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }
}
