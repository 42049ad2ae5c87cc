package air.uk.lightmaker.theanda.rules.ui.rules;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.commons.BaseListFragment;
import air.uk.lightmaker.theanda.rules.ui.home.HomeRecyclerViewAdapter;
import air.uk.lightmaker.theanda.rules.utils.Constants;
import air.uk.lightmaker.theanda.rules.utils.DataUtils;

import android.os.Bundle;

/**
 * Home tab listing the rules followed by the appendices, through the home adapter in rules mode.
 */
public class RulesListFragment extends BaseListFragment {

    public RulesListFragment() {}

    public static RulesListFragment newInstance() {
        Bundle args = new Bundle();

        RulesListFragment fragment = new RulesListFragment();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void setupAdapter() {
        // The adapter casts its context to Activity to start the detail screen.
        mAdapter = new HomeRecyclerViewAdapter(getActivity(), Constants.TYPE_RULES, null,
                DataUtils.getRules(), DataUtils.getAppendices(), null);

        mRecyclerview.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_base_list;
    }
}
