/*
 * Lists the child quick guides of one parent guide and titles the activity with the parent's
 * title. newInstance stores the parent id in the arguments. onCreate then looks up the parent's
 * title and children once. onResume reapplies the title each time the fragment comes back, and
 * setupAdapter feeds the children to the shared sub-list adapter.
 */
package air.uk.lightmaker.theanda.rules.ui.quickguide;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.commons.BaseListFragment;
import air.uk.lightmaker.theanda.rules.data.model.QuickGuide;
import air.uk.lightmaker.theanda.rules.ui.rules.SubListRecyclerViewAdapter;
import air.uk.lightmaker.theanda.rules.utils.Constants;
import air.uk.lightmaker.theanda.rules.utils.DataUtils;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public class QuickGuideParentListFragment extends BaseListFragment {
    private String mParentName;
    private List<QuickGuide> mQuickGuides;

    /**
     * The parent id is stored under "ITEM_ID", which onCreate reads back, so both keys must stay
     * the same.
     */
    public static QuickGuideParentListFragment newInstance(@NonNull String parentId) {
        final Bundle args = new Bundle();
        args.putString(Constants.ITEM_ID, parentId);

        QuickGuideParentListFragment fragment = new QuickGuideParentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String parentId = getArguments().getString(Constants.ITEM_ID);
        // Precondition: the id must resolve to a guide, because getTitle is called on the lookup
        // result without a null check.
        mParentName = DataUtils.getQuickGuideById(parentId).getTitle();
        mQuickGuides = DataUtils.getChildQuickGuides(parentId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume rather than once in onCreate, so the parent's title is put back
        // whenever this fragment returns to the foreground.
        getActivity().setTitle(mParentName);
    }

    @Override
    public void setupAdapter() {
        mAdapter = new SubListRecyclerViewAdapter(getContext());
        ((SubListRecyclerViewAdapter) mAdapter).setData(null, mQuickGuides, null);
        mRecyclerview.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_base_list;
    }
}
