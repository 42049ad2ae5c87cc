/*
 * Shows one etiquette entry's HTML text through the BaseHtmlFragment hooks, and also supplies the
 * entry's videos and images. The id travels in the arguments, and onCreate resolves it once into
 * mEtiquette, which every hook reads. The activity bar shows a fixed etiquette title. Once the
 * page has loaded, the gallery is set up only if the entry has at least one image or video.
 */
package air.uk.lightmaker.theanda.rules.ui.etiquette;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.commons.BaseHtmlFragment;
import air.uk.lightmaker.theanda.rules.data.model.Etiquette;
import air.uk.lightmaker.theanda.rules.data.model.Image;
import air.uk.lightmaker.theanda.rules.data.model.RogVideo;
import air.uk.lightmaker.theanda.rules.utils.Constants;
import air.uk.lightmaker.theanda.rules.utils.DataUtils;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public class EtiquetteWebViewFragment extends BaseHtmlFragment {

    private Etiquette mEtiquette;

    public EtiquetteWebViewFragment() {}

    public static EtiquetteWebViewFragment newInstance(@NonNull String itemId) {
        Bundle args = new Bundle();

        args.putString(Constants.ITEM_ID, itemId);

        EtiquetteWebViewFragment fragment = new EtiquetteWebViewFragment();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String itemId = getArguments().getString(Constants.ITEM_ID);
        // The lookup method's name is spelled this way in DataUtils.
        mEtiquette = DataUtils.getEttiqueteById(itemId);
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().setTitle(getString(R.string.title_etiquette));
    }

    @Nullable
    @Override
    protected String getTitle() {
        return mEtiquette.getTitle();
    }

    @NonNull
    @Override
    protected String getHtmlString() {
        return mEtiquette.getText();
    }

    @Override
    protected List<RogVideo> getItemVideoList() {
        // Unlike the appendix and definition pages, these hooks return the entry's own media
        // lists, which may be null.
        return mEtiquette.getVideos();
    }

    @Override
    protected List<Image> getItemImageList() {
        return mEtiquette.getImages();
    }

    @Override
    public void onPageLoaded() {
        // Only onPageLoaded checks mEtiquette for null. For example, null images with 2 videos
        // starts the gallery, while null images with an empty video list skips it.
        if (mEtiquette != null) {
            List<Image> images = mEtiquette.getImages();
            List<RogVideo> videos = mEtiquette.getVideos();

            if ((images != null && images.size() > 0)
                    || (videos != null && videos.size() > 0)) {
                // there are images or videos to load
                initGalleryView();
            }
        }
    }
}
