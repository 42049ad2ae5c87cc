/*
 * Shows the full HTML text of one search result picked from the results list. newInstance stores
 * the result type and row id in the arguments. onCreate then runs getContent, which looks the
 * record up through DataUtils and fills three fields: the inherited mHtmlContent and mTitle, which
 * getHtmlString and getTitle hand back to the base class, and mComponentTitle, which onResume
 * writes into the activity's title bar. A timed analytics event stays open from onStart to onStop,
 * so it covers the time the detail is visible.
 */
package air.uk.lightmaker.theanda.rules.ui.search.details;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.analytics.Analytics;
import air.uk.lightmaker.theanda.rules.analytics.AnalyticsHelper;
import air.uk.lightmaker.theanda.rules.commons.BaseHtmlFragment;
import air.uk.lightmaker.theanda.rules.data.model.Appendix;
import air.uk.lightmaker.theanda.rules.data.model.Definition;
import air.uk.lightmaker.theanda.rules.data.model.Etiquette;
import air.uk.lightmaker.theanda.rules.data.model.Image;
import air.uk.lightmaker.theanda.rules.data.model.QuickGuide;
import air.uk.lightmaker.theanda.rules.data.model.RogVideo;
import air.uk.lightmaker.theanda.rules.data.model.Rule;
import air.uk.lightmaker.theanda.rules.data.model.SearchResult;
import air.uk.lightmaker.theanda.rules.utils.Constants;
import air.uk.lightmaker.theanda.rules.utils.DataUtils;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.List;

public class SearchDetailFragment extends BaseHtmlFragment {

    /**
     * Section heading for the title bar, such as the rule number or the parent appendix title. It
     * stays null when the lookup finds nothing or the type matches no case.
     */
    private String mComponentTitle;

    public SearchDetailFragment() {
    }

    /**
     * The type must be one of the SearchResult result constants switched on in getContent; any
     * other value gives no content.
     */
    public static SearchDetailFragment newInstance(@NonNull int itemType,
                                                   @NonNull String itemId) {
        Bundle args = new Bundle();
        args.putInt(Constants.ITEM_TYPE, itemType);
        args.putString(Constants.ITEM_ID, itemId);
        SearchDetailFragment fragment = new SearchDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment was built through newInstance, so creating it
        // with the bare constructor fails here.
        getContent();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The event name must match the one ended in onStop, or the timer is never closed.
        AnalyticsHelper.logTimedEvent(Analytics.EVENT_SEARCH__RESULT_TIME);
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsHelper.endTimedEvent(Analytics.EVENT_SEARCH__RESULT_TIME);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no heading set, the activity keeps whatever title it already shows.
        if (!TextUtils.isEmpty(mComponentTitle)) {
            getActivity().setTitle(mComponentTitle);
        }
    }

    @Nullable
    @Override
    protected String getTitle() {
        return mTitle;
    }

    @NonNull
    @Override
    protected String getHtmlString() {
        return this.mHtmlContent;
    }

    @Override
    protected List<Image> getItemImageList() {
        return null;
    }

    @Override
    protected List<RogVideo> getItemVideoList() {
        return null;
    }

    @Override
    public void onPageLoaded() {

    }

    /**
     * Each case copies text and title from the record found by id and sets the section heading. A
     * null record, or a type with no case, leaves all three fields as they were.
     */
    protected void getContent() {
        int type = getArguments().getInt(Constants.ITEM_TYPE);
        String id = getArguments().getString(Constants.ITEM_ID);
        // 0 = rules, 1 = definitions, 2 = quick guide, 3 = etiquette, 4 = appendices
        switch (type) {
            case SearchResult.RESULT_RULE:
                Rule r = DataUtils.getRuleById(id);
                if (r != null) {
                    mHtmlContent = r.getText();
                    mTitle = r.getTitle();
                    getTitleForRules(r);
                }
                break;
            case SearchResult.RESULT_QUICK_GUIDE:
                QuickGuide qg = DataUtils.getQuickGuideById(id);
                if (qg != null) {
                    mHtmlContent = qg.getText();
                    mTitle = qg.getTitle();
                    mComponentTitle = getString(R.string.quick_guide);
                }
                break;
            case SearchResult.RESULT_DEFINITION:
                Definition def = DataUtils.getDefinitionById(id);
                if (def != null) {
                    mHtmlContent = def.getText();
                    mTitle = def.getTitle();
                    mComponentTitle = getString(R.string.definitions);
                }
                break;
            case SearchResult.RESULT_ETIQUETE:
                Etiquette eq = DataUtils.getEttiqueteById(id);
                if (eq != null) {
                    mHtmlContent = eq.getText();
                    mTitle = eq.getTitle();
                    mComponentTitle = getString(R.string.title_etiquette);
                }
                break;
            case SearchResult.RESULT_APPENDICE:
                Appendix app = DataUtils.getAppendixById(id);
                if (app != null) {
                    mHtmlContent = app.getText();
                    mTitle = app.getTitle();
                    getTitleForAppendice(app);
                }
                break;
        }
    }

    /**
     * The heading is the title of the appendix named by getParentId. When no such appendix is
     * found, the appendix's own title is used instead.
     */
    private void getTitleForAppendice(Appendix appendix) {
        Appendix app = DataUtils.getAppendixById(appendix.getParentId());
        if (app == null) {
            mComponentTitle = appendix.getTitle();
        } else {
            mComponentTitle = app.getTitle();
        }
    }

    /**
     * A rule with index 5 and subIndex 2 fills the two-number string with 5 and 2. A subIndex of 0
     * or below uses the single-number string with 5 only.
     */
    private void getTitleForRules(Rule rule) {
        if (rule.getSubIndex() > 0) {
            mComponentTitle = getString(R.string.title_rules_with_subindex, rule.getIndex(), rule.getSubIndex());
        } else {
            mComponentTitle = getString(R.string.title_rule_with_index, rule.getIndex());
        }
    }
}
