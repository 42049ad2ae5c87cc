/*
 * Shows all etiquette entries in the shared base list layout, using HomeRecyclerViewAdapter in
 * etiquette mode. It is the fourth tab of the home pager and takes no parameters.
 */
package air.uk.lightmaker.theanda.rules.ui.etiquette;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.commons.BaseListFragment;
import air.uk.lightmaker.theanda.rules.ui.home.HomeRecyclerViewAdapter;
import air.uk.lightmaker.theanda.rules.utils.Constants;
import air.uk.lightmaker.theanda.rules.utils.DataUtils;

import android.os.Bundle;

public class EtiquetteListFragment extends BaseListFragment {

    public EtiquetteListFragment() {}

    public static EtiquetteListFragment newInstance() {
        Bundle args = new Bundle();

        EtiquetteListFragment fragment = new EtiquetteListFragment();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void setupAdapter() {
        // Only the etiquette list is passed in. The adapter's constructor skips the null rules and
        // appendices, so the list has one row per etiquette plus one footer row.
        mAdapter = new HomeRecyclerViewAdapter(getContext(), Constants.TYPE_ETIQUETTE,
                DataUtils.getEtiquettes(), null, null, null);

        mRecyclerview.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_base_list;
    }
}
