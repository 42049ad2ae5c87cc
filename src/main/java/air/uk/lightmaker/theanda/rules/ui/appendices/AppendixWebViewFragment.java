/*
 * Shows one appendix's HTML text through the BaseHtmlFragment hooks. The activity bar shows the
 * parent title passed in, while getTitle returns the appendix's own title. newInstance puts the id
 * and the parent title in the arguments. onCreate turns the id into an Appendix once, and every
 * hook then reads that field. No videos or images are supplied, and nothing happens when the page
 * loads.
 */
package air.uk.lightmaker.theanda.rules.ui.appendices;

import air.uk.lightmaker.theanda.rules.commons.BaseHtmlFragment;
import air.uk.lightmaker.theanda.rules.data.model.Appendix;
import air.uk.lightmaker.theanda.rules.data.model.Image;
import air.uk.lightmaker.theanda.rules.data.model.RogVideo;
import air.uk.lightmaker.theanda.rules.utils.Constants;
import air.uk.lightmaker.theanda.rules.utils.DataUtils;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public class AppendixWebViewFragment extends BaseHtmlFragment {

    private Appendix mAppendix;
    private String mParentTitle;

    public AppendixWebViewFragment() {}

    public static AppendixWebViewFragment newInstance(@NonNull String itemId, String parentTitle) {
        Bundle args = new Bundle();

        args.putString(Constants.ITEM_ID, itemId);
        args.putString(Constants.TITLE, parentTitle);

        AppendixWebViewFragment fragment = new AppendixWebViewFragment();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String itemId = getArguments().getString(Constants.ITEM_ID);
        mParentTitle = getArguments().getString(Constants.TITLE);
        // This field must be set before any hook runs, because getTitle and getHtmlString use it
        // without a null check.
        mAppendix = DataUtils.getAppendixById(itemId);
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().setTitle(mParentTitle);
    }

    @Nullable
    @Override
    protected String getTitle() {
        return mAppendix.getTitle();
    }

    @NonNull
    @Override
    protected String getHtmlString() {
        return mAppendix.getText();
    }

    @Override
    protected List<RogVideo> getItemVideoList() {
        // Both media hooks return null rather than an empty list, so this content has no media
        // lists at all.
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
