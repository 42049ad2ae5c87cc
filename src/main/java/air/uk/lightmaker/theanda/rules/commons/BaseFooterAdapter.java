/*
 * Base adapter for lists that end in a footer. The footer stays hidden until the host has measured
 * the layout, and is then stretched to fill the leftover screen height. Subclasses call
 * bindFooterView when binding the footer row and call updateLayoutMeasurements once the heights
 * are known. That call sets mMeasured and rebinds every row, so the footer reappears at its new
 * height with a fade. A tap on the footer image logs an event and opens a separate activity.
 */
package air.uk.lightmaker.theanda.rules.commons;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.analytics.Analytics;
import air.uk.lightmaker.theanda.rules.analytics.AnalyticsHelper;
import air.uk.lightmaker.theanda.rules.ui.RolexActivity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Handles RecyclerViews and the footer as such.
 */
public abstract class BaseFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids for subclasses; RecyclerView only needs them to be distinct from one another.
     */
    protected static final int LIST_TYPE_HEADER = 2379;
    protected static final int LIST_TYPE_ITEM = 2377;
    protected static final int LIST_TYPE_FOOTER = 23423;

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;

    /**
     * Both stay 0 until updateLayoutMeasurements runs, and while either is 0 the footer is shown
     * at its layout height without stretching.
     */
    protected int mAvailableScreenHeight;
    protected int mRecyclerViewHeight;

    private boolean mMeasured;
    /**
     * A value of 0 means it has not been captured yet, so a layout height of 0 is read again on
     * each binding.
     */
    private int mFooterHeight;

    public BaseFooterAdapter(@NonNull Context context) {
        this.mAvailableScreenHeight = 0;
        this.mRecyclerViewHeight = 0;
        this.mMeasured = false;
        this.mContext = context;
        this.mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    protected void bindFooterView(@NonNull RecyclerView.ViewHolder holder) {
        // The first footer bound still has the height its layout gives.
        if (mFooterHeight == 0) mFooterHeight = holder.itemView.getLayoutParams().height;
        if (!mMeasured) {
            // INVISIBLE keeps the footer's space in the layout while it is hidden.
            holder.itemView.setVisibility(View.INVISIBLE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            // Update footer height according to available space
            if (mAvailableScreenHeight > 0 && mRecyclerViewHeight > 0) {
                // Stretches the footer to fill the leftover screen height. For example, 1800
                // available and 1500 used adds 300 px to the layout's height, once per binding.
                holder.itemView.getLayoutParams().height = mFooterHeight + (mAvailableScreenHeight - mRecyclerViewHeight);
                // The footer fades in over 500 ms each time it is rebound while stretched.
                final Animation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(500L);
                holder.itemView.startAnimation(animation);
            }
            // Set click listener to footer image, if available
            final View footerImage = holder.itemView.findViewById(R.id.rolex_footer);
            // Footer layouts without this view get no click handling.
            if(footerImage != null) {
                footerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRolexFooterClicked();
                    }
                });
            }
        }
    }

    protected void updateLayoutMeasurements(int availableScreenHeight, int recyclerViewHeight) {
        // Signal that the view finished measuring
        mMeasured = true;
        mAvailableScreenHeight = availableScreenHeight;
        mRecyclerViewHeight = recyclerViewHeight;
        // Rebinds every row, which is what runs bindFooterView again with mMeasured true; like any
        // adapter notification, it must be called on the main thread.
        notifyDataSetChanged();
    }

    /**
     * Protected so subclasses can replace it. The default logs the banner tap and then starts the
     * activity from mContext.
     */
    protected void onRolexFooterClicked() {
        AnalyticsHelper.logEvent(Analytics.EVENT_ROLEX_BANNER_TAP);
        final Intent intent = new Intent(mContext, RolexActivity.class);
        mContext.startActivity(intent);
    }
}
