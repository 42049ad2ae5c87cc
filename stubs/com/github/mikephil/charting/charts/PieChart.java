// Stand-in for the pie chart of the MPAndroidChart library, which no registry here serves: it
// keeps the data and settings QuizOverviewFragment gives it and draws nothing. It is a ViewGroup
// because the caller also calls setMotionEventSplittingEnabled, a ViewGroup method.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;

/**
 * Holds a PieData and the chart settings; nothing is drawn.
 */
public class PieChart extends ViewGroup {

    private final Legend mLegend = new Legend();
    private PieData mData;
    private float mHoleRadius;
    private boolean mDrawSliceText = true;
    private boolean mRotationEnabled = true;
    private boolean mUsePercentValues;
    private String mDescription;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setData(PieData data) {
        mData = data;
    }

    public PieData getData() {
        return mData;
    }

    public void setHoleRadius(float holeRadius) {
        mHoleRadius = holeRadius;
    }

    public void setDrawSliceText(boolean drawSliceText) {
        mDrawSliceText = drawSliceText;
    }

    public void setRotationEnabled(boolean rotationEnabled) {
        mRotationEnabled = rotationEnabled;
    }

    public void setUsePercentValues(boolean usePercentValues) {
        mUsePercentValues = usePercentValues;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * Nothing is drawn, so there is nothing to recompute; the view is only invalidated.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
