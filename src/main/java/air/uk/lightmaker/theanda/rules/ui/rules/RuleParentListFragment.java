/*
 * Lists the child rules of one rule, passing them to SubListRecyclerViewAdapter as its only data
 * list. The rule id and a parent index come in through the arguments, and the children are loaded
 * once in onCreate. The activity title is set each time the fragment resumes, either from the
 * parent rule's own title or from the formatted index.
 */
package air.uk.lightmaker.theanda.rules.ui.rules;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.commons.BaseListFragment;
import air.uk.lightmaker.theanda.rules.data.model.Rule;
import air.uk.lightmaker.theanda.rules.utils.Constants;
import air.uk.lightmaker.theanda.rules.utils.DataUtils;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public class RuleParentListFragment extends BaseListFragment {

    private List<Rule> mRules;
    /**
     * A negative value means the title comes from the parent rule rather than from an index.
     */
    private int mParentItemIndex;
    private String mRuleId;

    public static RuleParentListFragment newInstance(@NonNull final String ruleId, @NonNull final int
            parentRuleIndex) {
        Bundle args = new Bundle();
        args.putString(Constants.ITEM_ID, ruleId);
        args.putInt(Constants.ITEM_INDEX, parentRuleIndex);

        RuleParentListFragment fragment = new RuleParentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRuleId = getArguments().getString(Constants.ITEM_ID);
        mParentItemIndex = getArguments().getInt(Constants.ITEM_INDEX);

        // Loaded once here from the argument rule id, and later handed to the adapter in
        // setupAdapter.
        mRules = DataUtils.getChildRules(mRuleId);
    }

    @Override
    public void onResume() {
        super.onResume();

        // If the index is negative and no rule matches the id, the title is left unchanged. For
        // any index of 0 or more, for example 3, the title_rule_with_index format is filled with
        // 3.
        if (mParentItemIndex < 0) {
            Rule parentRule = DataUtils.getRuleById(mRuleId);
            if (parentRule != null) {
                getActivity().setTitle(parentRule.getTitle());
            }
        } else {
            getActivity().setTitle(getString(R.string.title_rule_with_index, mParentItemIndex));
        }
    }

    @Override
    protected void setupAdapter() {
        // Only the rules list is given, with null for the quick guide and appendix lists, so each
        // row is a rule row that shows its index prefix and child count.
        mAdapter = new SubListRecyclerViewAdapter(getContext());
        ((SubListRecyclerViewAdapter) mAdapter).setData(mRules, null, null);
        ((SubListRecyclerViewAdapter) mAdapter).setParentIndex(mParentItemIndex);

        mRecyclerview.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_base_list;
    }
}
