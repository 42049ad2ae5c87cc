/*
 * Shows the HTML text of a single rule through BaseHtmlFragment, supplying the rule's title, text
 * and images and no video list. The rule is looked up from the id argument in onCreate. Each time
 * the fragment resumes, the activity title is set from the rule's index and sub-index. Image and
 * video taps log an analytics event before the base class handles them.
 */
package air.uk.lightmaker.theanda.rules.ui.rules;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.analytics.Analytics;
import air.uk.lightmaker.theanda.rules.analytics.AnalyticsHelper;
import air.uk.lightmaker.theanda.rules.commons.BaseHtmlFragment;
import air.uk.lightmaker.theanda.rules.data.model.Image;
import air.uk.lightmaker.theanda.rules.data.model.RogVideo;
import air.uk.lightmaker.theanda.rules.data.model.Rule;
import air.uk.lightmaker.theanda.rules.utils.Constants;
import air.uk.lightmaker.theanda.rules.utils.DataUtils;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public class RuleWebViewFragment extends BaseHtmlFragment {

    private Rule mRule;

    public static RuleWebViewFragment newInstance(@NonNull final String ruleId) {
        Bundle args = new Bundle();
        args.putString(Constants.ITEM_ID, ruleId);

        RuleWebViewFragment fragment = new RuleWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String ruleId = getArguments().getString(Constants.ITEM_ID);
        // Every later method uses mRule without a null check, so the id must resolve to an
        // existing rule.
        mRule = DataUtils.getRuleById(ruleId);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A negative index gives an empty title. Index 5 with sub-index 2 fills
        // title_rules_with_subindex with 5 and 2, and a sub-index of 0 or less uses only the
        // index.
        if (mRule.getIndex() < 0) {
            getActivity().setTitle("");
        } else if (mRule.getSubIndex() > 0) {
            getActivity().setTitle(getString(R.string.title_rules_with_subindex, mRule.getIndex(), mRule
                    .getSubIndex()));
        } else {
            getActivity().setTitle(getString(R.string.title_rule_with_index, mRule.getIndex()));
        }
    }

    @Nullable
    @Override
    protected String getTitle() {
        return mRule.getTitle();
    }

    @NonNull
    @Override
    protected String getHtmlString() {
        return mRule.getText();
    }


    @Override
    protected List<RogVideo> getItemVideoList() {
        // Rules supply no video list; null is returned instead of an empty list.
        return null;
    }

    @Override
    protected List<Image> getItemImageList() {
        return mRule.getImages();
    }

    /**
     * Nothing needs to happen here once the page has loaded.
     */
    @Override
    public void onPageLoaded() {

    }

    @Override
    public void onImageClicked(@NonNull final String imageUrl) {
        // The event is logged first, and then the base class handles the tap.
        AnalyticsHelper.logEvent(Analytics.EVENT_RULES_IMAGE);
        super.onImageClicked(imageUrl);
    }

    @Override
    public void onVideoClicked(@NonNull String videoId, @NonNull String videoTitle) {
        AnalyticsHelper.logEvent(Analytics.EVENT_RULES_VIDEO);
        super.onVideoClicked(videoId, videoTitle);
    }
}
