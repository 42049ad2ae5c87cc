/*
 * Base for fragments whose subclass-chosen layout holds a RecyclerView driven by a
 * MyLinearLayoutManager. onCreateView inflates and binds the layout and attaches the layout
 * manager, and onViewCreated asks the subclass to set up the adapter. About 300 ms later it passes
 * the list and fragment heights to footer adapters. onDestroyView releases the bindings.
 */
package air.uk.lightmaker.theanda.rules.commons;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.data.event.persistence.DatabaseSyncedEvent;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * An abstract class to be extended by fragments showing a RecyclerView.
 */
public abstract class BaseListFragment extends Fragment {
    private Unbinder unbinder;

    @BindView(R.id.recyclerView) protected RecyclerView mRecyclerview;
    private LinearLayoutManager mLayoutManager;
    protected RecyclerView.Adapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutResourceId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // The layout manager must exist before initRecyclerView, which attaches it.
        mLayoutManager = new MyLinearLayoutManager(getContext());
        initRecyclerView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupAdapter();
        // The delay gives the first layout pass time to run, so the heights read later are not
        // zero.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateLayoutMeasurements();
            }
        }, 300);
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls mRecyclerview, so the view field must not be used after this.
        unbinder.unbind();
        super.onDestroyView();
    }

    protected abstract int getLayoutResourceId();

    protected void initRecyclerView() {
        if (mRecyclerview != null) {
            mRecyclerview.setHasFixedSize(true);
            mRecyclerview.setLayoutManager(mLayoutManager);
        } else {
            Log.w(getClass().getSimpleName(), "RecyclerView not found");
        }
    }

    protected abstract void setupAdapter();

    protected void updateLayoutMeasurements() {
        // The update runs only for BaseFooterAdapter adapters, and getView() returns null once the
        // view is destroyed, so a late run is skipped. The layout manager's height is the visible
        // list height, and the root view's height is the space available.
        if (getView() != null && mAdapter instanceof BaseFooterAdapter) {
            int visibleHeight = mLayoutManager.getHeight();
            int availableHeight = getView().getHeight();
            ((BaseFooterAdapter) mAdapter).updateLayoutMeasurements(availableHeight, visibleHeight);
            mRecyclerview.refreshDrawableState();
            mRecyclerview.requestLayout();
        }
    }

    /**
     * Empty by default; a subclass can override it to react to DatabaseSyncedEvent.
     */
    public void onEvent(DatabaseSyncedEvent e) {}
}
