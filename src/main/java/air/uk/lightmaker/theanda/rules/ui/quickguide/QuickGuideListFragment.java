/*
 * Shows the full list of quick guides in the shared base list layout. When the base class asks for
 * its adapter, it hands the guides from DataUtils to a QuickGuideRecyclerViewAdapter.
 */
package air.uk.lightmaker.theanda.rules.ui.quickguide;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.commons.BaseListFragment;
import air.uk.lightmaker.theanda.rules.utils.DataUtils;

import android.os.Bundle;

public class QuickGuideListFragment extends BaseListFragment {

    public QuickGuideListFragment() {
        // Required empty public constructor
    }

    public static QuickGuideListFragment newInstance() {
        final Bundle args = new Bundle();

        final QuickGuideListFragment fragment = new QuickGuideListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void setupAdapter() {
        // The adapter copies the list behind a blank header entry, so a null list from DataUtils
        // gives a single row, the header.
        mAdapter = new QuickGuideRecyclerViewAdapter(getContext(), DataUtils.getQuickGuides());
        mRecyclerview.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_base_list;
    }
}
