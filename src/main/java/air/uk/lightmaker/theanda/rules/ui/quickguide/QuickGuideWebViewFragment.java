/*
 * Shows one quick guide's HTML page through the base HTML fragment, feeding it the guide's title,
 * text, images and videos. onCreate looks up the guide by the id that newInstance put into the
 * arguments. Each getter tolerates a missing guide by returning null or an empty string. Image and
 * video taps are logged to analytics before the base behaviour runs, and the gallery is built only
 * after the page loads and only if the guide has at least one image or video.
 */
package air.uk.lightmaker.theanda.rules.ui.quickguide;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.analytics.Analytics;
import air.uk.lightmaker.theanda.rules.analytics.AnalyticsHelper;
import air.uk.lightmaker.theanda.rules.commons.BaseHtmlFragment;
import air.uk.lightmaker.theanda.rules.data.model.Image;
import air.uk.lightmaker.theanda.rules.data.model.QuickGuide;
import air.uk.lightmaker.theanda.rules.data.model.RogVideo;
import air.uk.lightmaker.theanda.rules.utils.Constants;
import air.uk.lightmaker.theanda.rules.utils.DataUtils;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class QuickGuideWebViewFragment extends BaseHtmlFragment {

    private QuickGuide mQuickGuide;

    public QuickGuideWebViewFragment() { /* Required empty public constructor */ }

    public static QuickGuideWebViewFragment newInstance(@NonNull String itemId) {
        final Bundle args = new Bundle();
        args.putString(Constants.ITEM_ID, itemId);

        final QuickGuideWebViewFragment fragment = new QuickGuideWebViewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String id = getArguments().getString(Constants.ITEM_ID);

        mQuickGuide = DataUtils.getQuickGuideById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity bar always shows the fixed quick guide label; the guide's own title is
        // returned separately by getTitle.
        getActivity().setTitle(getString(R.string.quick_guide));
    }

    @Nullable
    @Override
    protected String getTitle() {
        return mQuickGuide != null ? mQuickGuide.getTitle() : null;
    }

    @NonNull
    @Override
    protected String getHtmlString() {
        return mQuickGuide != null ? mQuickGuide.getText() : "";
    }

    @Override
    protected List<RogVideo> getItemVideoList() {
        if (mQuickGuide != null) {
            final List<RogVideo> videoList = new ArrayList<>();
            final List<RogVideo> videos = mQuickGuide.getVideos();
            if (videos != null) {
                // Keeps only videos with a non-empty title; a null video list yields an empty list
                // rather than null, while a missing guide yields null.
                for (RogVideo videoItem: videos) {
                    if (!TextUtils.isEmpty(videoItem.getTitle())) {
                        videoList.add(videoItem);
                    }
                }
            }

            return videoList;
        }
        return null;
    }

    @Override
    protected List<Image> getItemImageList() {
        return mQuickGuide != null ? mQuickGuide.getImages() : null;
    }

    @Override
    public void onImageClicked(@NonNull String imageUrl) {
        AnalyticsHelper.logEvent(Analytics.EVENT_QUICK_GUIDE_IMAGE);
        super.onImageClicked(imageUrl);
    }

    @Override
    public void onVideoClicked(@NonNull String url, @NonNull String title) {
        AnalyticsHelper.logEvent(Analytics.EVENT_QUICK_GUIDE_VIDEO);
        super.onVideoClicked(url, title);
    }

    @Override
    public void onPageLoaded() {
        if (mQuickGuide != null) {
            final List<Image> imgList = mQuickGuide.getImages();
            final List<RogVideo> videoList = mQuickGuide.getVideos();

            // Tests the unfiltered image and video lists, not the titled-only list built by
            // getItemVideoList.
            if ((imgList != null && imgList.size() > 0)
                    || (videoList != null && videoList.size() > 0)) {
                initGalleryView();
            }
        }
    }
}
