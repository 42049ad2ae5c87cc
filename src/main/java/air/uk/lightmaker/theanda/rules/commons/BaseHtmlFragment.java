/*
 * Renders a subclass-supplied HTML string in a WebView under an optional title, with a horizontal
 * strip of image and video thumbnails below it, and turns the taps that RogWebViewClient reports
 * into pop-ups, EventBus events or new activities. onCreateView takes the title and HTML from the
 * subclass and rewrites the HTML once with Jsoup. onActivityCreated then shows the title and loads
 * the page, which injectCss wraps in a document that links style.css against the asset base URL.
 * On a configuration change the layout is inflated again, the page is reloaded and initGalleryView
 * builds the thumbnails. It also registers a global-layout listener that stretches the WebView
 * when the content is shorter than the screen, and the listener removes itself once both views
 * have a height.
 */
package air.uk.lightmaker.theanda.rules.commons;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.data.event.appendices.ShowAppendixEvent;
import air.uk.lightmaker.theanda.rules.data.event.rules.ShowRuleEvent;
import air.uk.lightmaker.theanda.rules.data.model.Appendix;
import air.uk.lightmaker.theanda.rules.data.model.Image;
import air.uk.lightmaker.theanda.rules.data.model.RogVideo;
import air.uk.lightmaker.theanda.rules.data.model.Rule;
import air.uk.lightmaker.theanda.rules.ui.ImageViewerActivity;
import air.uk.lightmaker.theanda.rules.ui.PopUpDialogFragment;
import air.uk.lightmaker.theanda.rules.utils.Constants;
import air.uk.lightmaker.theanda.rules.utils.DataUtils;
import air.uk.lightmaker.theanda.rules.utils.HtmlUtils;
import air.uk.lightmaker.theanda.rules.utils.Utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * Class used to inflate webviews.
 * The abstract methods need to be overridden in each implementation of this class.
 */
public abstract class BaseHtmlFragment extends Fragment implements RogWebViewClient.IHtmlInterceptListener, ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = "BaseHtmlFragment";

    /**
     * Outer column that holds the title, the WebView and the gallery. Its height is compared with
     * the screen height, and fixContainerHeight may overwrite it through FrameLayout params, so
     * its parent in the layout is expected to be a FrameLayout.
     */
    @BindView(R.id.scrollContainer) LinearLayout mScrollContainer;

    @BindView(R.id.title) TextView mTitleView;
    @BindView(R.id.webview) WebView mWebView;
    @BindView(R.id.gallery_container) HorizontalScrollView mGalleryContainer;
    @BindView(R.id.gallery) LinearLayout mGalleryLayout;

    /**
     * Kept from onCreateView so that onConfigurationChanged and the thumbnail builders can inflate
     * views later without being handed an inflater.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Display height in pixels. checkContentHeights treats a scroll container shorter than this as
     * short content.
     */
    private int mScreenHeight;
    /**
     * Starts as the subclass HTML and is replaced by the Jsoup-rewritten body markup in
     * applyJsoup; injectCss wraps whatever this holds at load time.
     */
    protected String mHtmlContent;
    /**
     * Stays empty until onCreateView asks the subclass; a null or empty value hides the title
     * view.
     */
    protected String mTitle = "";

    /**
     * Parsed body of the page; after applyJsoup only its serialized HTML is used.
     */
    private Element mJsoupBody;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps mTitle, mHtmlContent and mScreenHeight across activity
        // recreation. mScreenHeight is read here and again in onConfigurationChanged on rotation.
        setRetainInstance(true);
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        View view = inflater.inflate(R.layout.fragment_base_html, container, false);
        ButterKnife.bind(this, view);
        mTitle = getTitle();
        // The HTML must be fetched before applyJsoup, which reads and replaces mHtmlContent.
        // Because it is fetched again on every onCreateView, the rewrite always starts from the
        // raw subclass string, even on a retained instance.
        mHtmlContent = getHtmlString();
        applyJsoup();
        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        // Rebuilds the whole layout, using the current root only to create the layout params, and
        // then swaps it in. ButterKnife.bind repoints every bound field at the new views, so the
        // code below configures the new WebView and gallery.
        View view = mLayoutInflater.inflate(R.layout.fragment_base_html, ((ViewGroup) getView()), false);
        ButterKnife.bind(this, view);
        ((ViewGroup) getView()).removeAllViews();
        ((ViewGroup) getView()).addView(view);
        initTitleView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        // On this path the page is reloaded from the already-rewritten mHtmlContent, and no saved
        // WebView state is used.
        mWebView.loadDataWithBaseURL("file:///android_asset/", injectCss(),
                "text/html", "utf-8", null);
        mWebView.setWebViewClient(new RogWebViewClient(this, getContext()));
        // Builds the thumbnails and registers the layout listener that sizes the WebView once the
        // new views have been measured.
        initGalleryView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the WebView state so that initWebView can restore it on recreation instead of
        // reloading the HTML.
        mWebView.saveState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mTitle and the rewritten mHtmlContent are already set.
        initTitleView();
        initWebView(savedInstanceState);
    }

    @Override
    public void onGlobalLayout() {
        // Early layout passes can report zero heights. The listener stays registered until
        // checkContentHeights sees both heights above zero and then removes itself, so the height
        // fix runs at most once per registration.
        if (checkContentHeights()) {
            // removeOnGlobalLayoutListener exists from Jelly Bean on; older versions only offer
            // the removeGlobalOnLayoutListener spelling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mWebView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                mWebView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        }
    }

    @Override
    public void onDefinitionClicked(@NonNull String definition) {
        PopUpDialogFragment.newInstance(definition, Constants.TYPE_DEFINITIONS)
                .show(getFragmentManager(), PopUpDialogFragment.class.getSimpleName());
    }

    @Override
    public void onRuleClicked(@NonNull int chapterIndex, @NonNull int ruleIndex) {
        // For unknown indices DataUtils gives null and the tap is ignored; otherwise a
        // ShowRuleEvent on the default EventBus hands the rule to whichever subscriber shows it.
        Rule rule = DataUtils.getRuleByIndex(chapterIndex, ruleIndex);
        if (rule != null) EventBus.getDefault().post(new ShowRuleEvent(rule));
    }

    @Override
    public void onImageClicked(@NonNull String imageUrl) {
        // Taps inside the HTML carry no caption, unlike gallery thumbnails.
        openImage(imageUrl, null);
    }

    @Override
    public void onVideoClicked(@NonNull String videoId, @NonNull String videoTitle) {
        openVideo(videoId, videoTitle);
    }

    @Override
    public void onAppendiceClicked(@NonNull String title) {
        // A title such as "Appendix I, Section 2" addresses a child appendix. The text before ",
        // Section" finds the parent by title, and the trimmed number after it is used as a List
        // index into the parent's children, so 2 selects the third child. Titles without "Section"
        // are looked up directly.
        if (title.contains("Section")) {
            String[] parts = title.split(", Section");
            Appendix parent = DataUtils.getAppendixByTitle(parts[0]);
            if (parent != null) {
                Appendix child = DataUtils.getChildAppendices(parent.getId()).get(Integer.valueOf(parts[1].trim()));
                EventBus.getDefault().post(new ShowAppendixEvent(child));
            }
        } else {
            Appendix appendix = DataUtils.getAppendixByTitle(title);
            if (appendix != null) EventBus.getDefault().post(new ShowAppendixEvent(appendix));
        }
    }

    @Override
    public void onLinkClicked(@NonNull String link) {
        String linkWithHttp;
        if (!link.startsWith("http://") && !link.startsWith("https://")) {
            linkWithHttp = "http://" + link;
        } else {
            linkWithHttp = link;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkWithHttp));
        startActivity(intent);
    }

    /**
     * Images shown as gallery thumbnails, in list order; null adds none.
     */
    protected abstract List<Image> getItemImageList();

    /**
     * Videos shown as gallery thumbnails after all images; null adds none.
     */
    protected abstract List<RogVideo> getItemVideoList();

    /**
     * Title shown above the page; null or empty hides the title view.
     */
    @Nullable
    protected abstract String getTitle();

    /**
     * Body HTML for the page. applyJsoup rewrites it before display, and an empty string skips the
     * rewrite.
     */
    @NonNull
    protected abstract String getHtmlString();

    private
    @NonNull
    String injectCss() {
        StringBuilder sb = new StringBuilder();
        sb.append("<HTML><HEAD>");
        sb.append("<LINK href=\"style.css\" type=\"text/css\" rel=\"stylesheet\"/>");
        sb.append("<meta name='viewport' content='target-densityDpi=device-dpi, " +
                "width=device-width, height=device-height '/>");
        sb.append("</HEAD><body>");
        sb.append(mHtmlContent);
        sb.append("</body></HTML>");
        return sb.toString();
    }

    protected void initTitleView() {
        if (TextUtils.isEmpty(mTitle)) {
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(mTitle);
        }
    }

    protected void initWebView(Bundle savedInstanceState) {
        // All WebView setup is skipped when the field is unbound.
        if (mWebView != null) {
            // Uses a hardware layer from KitKat on and a software layer on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            mWebView.setWebChromeClient(new WebChromeClient());
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.setWebViewClient(new RogWebViewClient(this, getContext()));
            // On a fresh start the wrapped HTML is loaded. After recreation the state saved in
            // onSaveInstanceState is restored instead, so the page comes from that bundle rather
            // than from mHtmlContent.
            if (savedInstanceState == null) {
                mWebView.loadDataWithBaseURL("file:///android_asset/", injectCss(),
                        "text/html", "utf-8", null);
            } else {
                mWebView.restoreState(savedInstanceState);
            }
        }
    }

    // Gallery loading
    protected void initGalleryView() {
        if (mGalleryContainer != null) {
            mGalleryContainer.setVisibility(View.VISIBLE);
            // Clearing first means a repeated call does not stack duplicate thumbnails.
            mGalleryLayout.removeAllViews();
            addGalleryItems(getItemImageList(), getItemVideoList());
            mGalleryLayout.invalidate();
            mGalleryLayout.refreshDrawableState();
            mGalleryContainer.getParent().requestLayout();
            // The heights are read on a later layout pass, after the new views have been measured.
            mWebView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    /**
     * Returns true once both the scroll container and the WebView have positive heights. In that
     * case, while attached to an activity, a container shorter than the screen triggers the
     * stretch: on a 1920 px screen a 1200 px container is stretched and a 2400 px one is not.
     */
    private boolean checkContentHeights() {
        int scrollHeight = mScrollContainer.getHeight();
        int webviewHeight = mWebView.getHeight();
        boolean hasHeights = scrollHeight > 0 && webviewHeight > 0;
        if (hasHeights && getActivity() != null) {
            boolean contentIsShort = scrollHeight < mScreenHeight;
            if (contentIsShort) fixContainerHeight(webviewHeight, mScreenHeight);
        }
        return hasHeights;
    }

    /**
     * Example: with a 1920 px screen, a gallery 200 px tall with a 40 px bottom margin and an 800
     * px WebView, availableHeight = 1920 − 200 − 40 = 1680 and freeSpace = 1680 − 800 − 200 = 680.
     * The container becomes 1680 px and the WebView 800 + 680 = 1480 px. A WebView of 1480 px or
     * more leaves no free space, and nothing changes.
     */
    private void fixContainerHeight(int webviewHeight, int screenHeight) {
        // Only applies while the gallery is showing; initGalleryView makes it visible.
        if (mGalleryContainer.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams galleryParams = (LinearLayout.LayoutParams) mGalleryContainer.getLayoutParams();
            int availableHeight = screenHeight - galleryParams.height - galleryParams.bottomMargin;
            int freeSpace = availableHeight - webviewHeight - galleryParams.height;
            if (freeSpace > 0) {
                ((FrameLayout.LayoutParams) mScrollContainer.getLayoutParams()).height = availableHeight;
                // The WebView gets new match-parent params with the computed pixel height, and
                // these replace the params it had from the layout.
                params.height = webviewHeight + freeSpace;
                mWebView.setLayoutParams(params);
                mWebView.invalidate();
                mScrollContainer.invalidate();
            }
        }
    }

    protected void addGalleryItems(@Nullable List<Image> images, @Nullable List<RogVideo> videos) {
        if (images != null) {
            for (Image image : images) {
                addImageThumbnail(image);
            }
        }
        if (videos != null) {
            for (RogVideo video : videos) {
                addVideoThumbnail(video);
            }
        }
    }

    private void applyJsoup() {
        if (!TextUtils.isEmpty(mHtmlContent)) {
            // formatRandALinks works on the raw string before parsing, and the remaining helpers
            // take the parsed body. Only the body's inner HTML is kept, because injectCss supplies
            // the surrounding document.
            mJsoupBody = Jsoup.parse(HtmlUtils.formatRandALinks(mHtmlContent)).body();
            HtmlUtils.formatDefinitionLinks(mJsoupBody);
            HtmlUtils.formatImageUrl(mJsoupBody, getActivity());
            HtmlUtils.formatAppendices(mJsoupBody, getActivity());
            mHtmlContent = mJsoupBody.html();
        }
    }

    // Media handling
    private void openImage(@NonNull String imageUri, @Nullable String caption) {
        // ImageViewerActivity receives the URI and, only when it is non-empty, the caption.
        Intent intent = new Intent(getContext(), ImageViewerActivity.class);
        intent.putExtra(Constants.IMAGE_URI, imageUri);
        if (!TextUtils.isEmpty(caption)) intent.putExtra(Constants.IMAGE_CAPTION, caption);
        startActivity(intent);
    }

    private void openVideo(@NonNull final String videoId, @NonNull final String videoTitle) {
        // There are three cases. On Wi-Fi the video opens at once. Where Utils.hasRadio is true, a
        // warning is shown and OK opens the video. Otherwise only an alert whose OK button does
        // nothing is shown.
        if (Utils.isOnWiFi(getContext())) {
            openVideoIntent(videoId, videoTitle);
        } else if (Utils.hasRadio(getContext())) {
            new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.title_wifi_alert))
                    .setMessage(getString(R.string.msg_wifi_alert))
                    .setNegativeButton(getString(R.string.cancel), null)
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openVideoIntent(videoId, videoTitle);
                        }
                    })
                    .create().show();
        } else {
            new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.title_wifi_alert))
                    .setMessage(getString(R.string.msg_radio_alert))
                    .setPositiveButton(getString(R.string.ok), null)
                    .create().show();
        }
    }

    private void openVideoIntent(@NonNull String videoId, @NonNull String videoTitle) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(HtmlUtils.getVideoUrl(videoId)), "video/*");
        intent.putExtra(Intent.EXTRA_TITLE, videoTitle);
        intent.putExtra("android.intent.extra.title", videoTitle);
        startActivity(intent);
    }

    private void addImageThumbnail(final Image img) {
        final ImageView thumb = (ImageView) mLayoutInflater.inflate(R.layout.gallery_thumb, mGalleryLayout, false);
        Picasso.Builder builder = new Picasso.Builder(mGalleryLayout.getContext());
        builder.listener(new Picasso.Listener() {
            @Override
            public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                exception.printStackTrace();
            }
        });
        // The first attempt fits and center-crops the image into the thumb. On error it retries
        // once with FIT_XY and no resizing, and if that also fails it shows the empty-state
        // drawable centred.
        Picasso.with(mGalleryLayout.getContext()).load(img.getUrl()).fit().centerCrop().into(thumb,
                new Callback() {
                    @Override
                    public void onSuccess() {}
                    @Override
                    public void onError() {
                        Log.e("Picasso", "failed to load image");
                        thumb.setScaleType(ImageView.ScaleType.FIT_XY);
                        Picasso.with(mGalleryLayout.getContext())
                                .load(img.getUrl())
                                .into(thumb,
                                        new Callback() {
                                    @Override
                                    public void onSuccess() {}
                                    @Override
                                    public void onError() {
                                        thumb.setImageResource(R.drawable.emptystate_image);
                                        thumb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    }
                                });
                    }
                });
        // Gallery taps pass the image's text as the caption, unlike image taps inside the HTML.
        thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImage(img.getUrl(), img.getText());
            }
        });
        mGalleryLayout.addView(thumb);
    }

    private void addVideoThumbnail(final RogVideo video) {
        ImageView thumb = (ImageView) mLayoutInflater.inflate(R.layout.gallery_thumb, mGalleryLayout, false);
        // Videos get a fixed placeholder drawable rather than a loaded frame, and a tap goes
        // through the same network check as video links in the page.
        thumb.setImageResource(R.drawable.video_thumb);
        thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
        thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideo(video.getUrl(), video.getTitle());
            }
        });
        mGalleryLayout.addView(thumb);
    }
}
