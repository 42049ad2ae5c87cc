/*
 * Shows one definition's HTML text through the BaseHtmlFragment hooks. The definition id travels
 * in the arguments. onCreate looks up the definition once, and getTitle and getHtmlString read
 * from that field. The activity bar always shows the fixed definitions title. No videos or images
 * are supplied, and page load does nothing.
 */
package air.uk.lightmaker.theanda.rules.ui.definitions;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.commons.BaseHtmlFragment;
import air.uk.lightmaker.theanda.rules.data.model.Definition;
import air.uk.lightmaker.theanda.rules.data.model.Image;
import air.uk.lightmaker.theanda.rules.data.model.RogVideo;
import air.uk.lightmaker.theanda.rules.utils.Constants;
import air.uk.lightmaker.theanda.rules.utils.DataUtils;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public class DefinitionWebViewFragment extends BaseHtmlFragment {

    private Definition mDefinition;

    public DefinitionWebViewFragment() {}

    /**
     * Only the id is stored; the definition is looked up again in onCreate, which also covers the
     * case where the fragment is recreated from its arguments.
     */
    public static DefinitionWebViewFragment newInstance(@NonNull String itemId) {
        Bundle args = new Bundle();

        args.putString(Constants.ITEM_ID, itemId);

        DefinitionWebViewFragment fragment = new DefinitionWebViewFragment();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String itemId = getArguments().getString(Constants.ITEM_ID);

        // getTitle and getHtmlString use mDefinition without a null check, so this lookup must
        // succeed for the page to render.
        mDefinition = DataUtils.getDefinitionById(itemId);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The bar uses a fixed string resource rather than the item title; the item's own title
        // reaches the base class through getTitle.
        getActivity().setTitle(getString(R.string.title_activity_definition));
    }

    @Nullable
    @Override
    protected String getTitle() {
        return mDefinition.getTitle();
    }

    @NonNull
    @Override
    protected String getHtmlString() {
        return mDefinition.getText();
    }

    @Override
    protected List<RogVideo> getItemVideoList() {
        // Both media hooks return null rather than an empty list, so this content has no media
        // lists.
        return null;
    }

    @Override
    protected List<Image> getItemImageList() {
       return null;
    }

    @Override
    public void onPageLoaded() {
        // stub method - no gallery view needed on this fragment
    }
}
