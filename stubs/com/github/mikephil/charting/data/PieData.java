// Stand-in for the pie data of the MPAndroidChart library, which no registry here serves: it keeps
// the labels, the data set and the value text settings it is given.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * The x labels and the single data set of a pie chart.
 */
public class PieData {

    private final List<String> mXVals;
    private final PieDataSet mDataSet;
    private float mValueTextSize;
    private int mValueTextColor;
    private ValueFormatter mValueFormatter;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        mXVals = xVals;
        mDataSet = dataSet;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }
}
