// Stand-in for the pie data set of the MPAndroidChart library, which no registry here serves: it
// keeps the entries, label, selection shift and colours it is given.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The slices of a pie chart and their colours.
 */
public class PieDataSet {

    private final List<Entry> mYVals;
    private final String mLabel;
    private float mSelectionShift;
    private List<Integer> mColors = new ArrayList<>();

    public PieDataSet(List<Entry> yVals, String label) {
        mYVals = yVals;
        mLabel = label;
    }

    public void setSelectionShift(float selectionShift) {
        mSelectionShift = selectionShift;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    /**
     * Replaces the colours with this one colour for every slice.
     */
    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    public int getEntryCount() {
        return mYVals.size();
    }

    public List<Entry> getYVals() {
        return mYVals;
    }
}
