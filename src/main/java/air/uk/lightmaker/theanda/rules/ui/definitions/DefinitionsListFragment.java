/*
 * Lists every definition returned by DataUtils in a DefinitionsRecyclerAdapter inside the shared
 * base list layout. HomeStatePagerAdapter uses it as the third home tab.
 */
package air.uk.lightmaker.theanda.rules.ui.definitions;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.commons.BaseListFragment;
import air.uk.lightmaker.theanda.rules.utils.DataUtils;

import android.os.Bundle;

public class DefinitionsListFragment extends BaseListFragment {

    public DefinitionsListFragment() {}

    /**
     * The arguments bundle is empty because this list takes no parameters; it always shows all
     * definitions.
     */
    public static DefinitionsListFragment newInstance() {
        Bundle args = new Bundle();

        DefinitionsListFragment fragment = new DefinitionsListFragment();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void setupAdapter() {
        // The adapter gets the full definitions list when it is built, and the hosting activity is
        // passed as its context.
        mAdapter = new DefinitionsRecyclerAdapter(getActivity(), DataUtils.getDefinitions());
        mRecyclerview.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_base_list;
    }
}
