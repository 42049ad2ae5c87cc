/*
 * Shows the child appendices of one appendix as a list, with that appendix's title as the screen
 * title. newInstance stores the appendix id in the arguments. onCreate reads the id back and uses
 * DataUtils to load the title and the child list into two fields. onResume and setupAdapter both
 * read those fields, so they rely on onCreate having run first.
 */
package air.uk.lightmaker.theanda.rules.ui.appendices;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.commons.BaseListFragment;
import air.uk.lightmaker.theanda.rules.data.model.Appendix;
import air.uk.lightmaker.theanda.rules.ui.rules.SubListRecyclerViewAdapter;
import air.uk.lightmaker.theanda.rules.utils.Constants;
import air.uk.lightmaker.theanda.rules.utils.DataUtils;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public class AppendixParentListFragment extends BaseListFragment {

    private List<Appendix> mAppendices;
    private String mAppendiceTitle;

    public AppendixParentListFragment() {}

    /**
     * The id goes into the arguments bundle, not a field, because Android keeps fragment arguments
     * when it recreates the fragment.
     */
    public static AppendixParentListFragment newInstance(@NonNull String itemId) {
        Bundle args = new Bundle();

        args.putString(Constants.ITEM_ID, itemId);

        AppendixParentListFragment fragment = new AppendixParentListFragment();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String itemId = getArguments().getString(Constants.ITEM_ID);

        // getTitle is called straight on the lookup result, so an id with no matching appendix
        // fails here with a NullPointerException if the lookup yields null.
        mAppendiceTitle = DataUtils.getAppendixById(itemId).getTitle();

        mAppendices = DataUtils.getChildAppendices(itemId);
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().setTitle(mAppendiceTitle);
    }

    @Override
    protected void setupAdapter() {
        // setData gets null for its first two lists, so only the child appendices are supplied.
        // The parent title is passed separately.
        mAdapter = new SubListRecyclerViewAdapter(getContext());
        ((SubListRecyclerViewAdapter)mAdapter).setData(null, null, mAppendices);
        ((SubListRecyclerViewAdapter)mAdapter).setParentTitle(mAppendiceTitle);
        mRecyclerview.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_base_list;
    }
}
