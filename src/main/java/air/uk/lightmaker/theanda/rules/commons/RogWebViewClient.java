/*
 * Intercepts every URL a WebView tries to load and returns true, so the WebView never navigates by
 * itself. Instead it sorts the URL by substring patterns from HtmlUtils and passes a parsed value
 * to the IHtmlInterceptListener. The checks run in a fixed order: definition, rule, image,
 * appendix, then any http or https link. A URL that matches none of them is swallowed without a
 * callback. The end of each page load is also reported.
 */
package air.uk.lightmaker.theanda.rules.commons;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.utils.HtmlUtils;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * General WebViewClient used to wrap webview's within the app and to handle Rich content for the rules.
 *
 */
public class RogWebViewClient extends WebViewClient {

    private static final String LOG_TAG = "RogWebViewClient";

    /**
     * May be null despite the annotation; every callback below is guarded.
     */
    private IHtmlInterceptListener mInterceptor;
    /**
     * Used only to look up localized words for appendix labels.
     */
    private Context mContext;

    /**
     * Instantiates a new {@link RogWebViewClient}
     *
     * @param interceptListener WebView content event listener
     */
    public RogWebViewClient(@NonNull IHtmlInterceptListener interceptListener, Context context) {
        mInterceptor = interceptListener;
        mContext = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d(LOG_TAG, url);
        if (url.contains(HtmlUtils.DEFINITION_PATTERN)) {
            if (mInterceptor != null) {
                Uri uri = Uri.parse(url);
                // The last path segment is decoded and sent as the definition key.
                mInterceptor.onDefinitionClicked(HtmlUtils.getDecodedString(uri.getLastPathSegment()));
            }
        } else if (url.contains(HtmlUtils.RULES_PATTERN)) {

            if (mInterceptor != null) {
                Uri uri = Uri.parse(url);
                String mainRule;
                String subRule;

                if (url.contains("SubRules")) {
                    // The offset 10 is the length of "MainRules/". For
                    // ".../MainRules/12-a/SubRules/3-b", mainRule is "12" and subRule is "3",
                    // giving onRuleClicked(12, 3). A prefix that is not a number makes
                    // Integer.valueOf throw.
                    mainRule = url.substring(url.indexOf("MainRules/") + 10, url.indexOf("/SubRules"))
                            .split("-")[0];
                    subRule = uri.getLastPathSegment().split("-")[0];
                    mInterceptor.onRuleClicked(Integer.valueOf(mainRule), Integer.valueOf(subRule));
                } else {
                    mainRule = uri.getLastPathSegment().split("-")[0];
                    // A sub rule of -1 tells the listener that the link points at a whole main
                    // rule.
                    mInterceptor.onRuleClicked(Integer.valueOf(mainRule), -1);
                }
            }

        } else if (url.contains(HtmlUtils.IMAGE_PATTERN)) {
            if (mInterceptor != null) {
                Uri uri = Uri.parse(url);
                String folderPath = HtmlUtils.getDecodedString(uri.getLastPathSegment());
                mInterceptor.onImageClicked(folderPath);
            }
        } else if (url.contains(HtmlUtils.APPENDICE_PATTERN)) {

            String result = "";
            // The offset 12 is the length of "/Appendices/".
            String path = url.substring(url.indexOf("/Appendices/") + 12);
            String[] splitPath = path.split("-");

            // The label is built only when the path has at least three dash-separated pieces;
            // otherwise it stays empty. For example, "Appendix-IIPartA-x" becomes "Appendix II,
            // Part A".
            if (splitPath.length > 2) {

                if (splitPath[1].contains("Part")) {
                    String partSplitterPattern = "Part";
                    String[] partSplit = splitPath[1].split(partSplitterPattern);
                    result += splitPath[0] + " " + partSplit[0] + ", " + "Part " + partSplit[1];

                } else {
                    result += splitPath[0] + " " + splitPath[1];
                }
            }

            if (mInterceptor != null) {
                String appendix = mContext.getString(R.string.appendix);
                String part = mContext.getString(R.string.part);
                // The English words are replaced with localized strings before the section number
                // is appended.
                result = result.replace("Appendix", appendix).replace("Part", part);
                String[] sectionSplit = path.split("/");
                // A second path segment such as "4-Name" adds ", Section 4"; a segment that does
                // not start with a number leaves the label unchanged.
                if (sectionSplit.length > 1) {
                    String sectionSplitter = "-";
                    String[] sectionPart = sectionSplit[1].split(sectionSplitter);
                    String sectionString = sectionPart[0];
                    try {
                        int number = Integer.parseInt(sectionString);
                        result = String.format("%s, Section %s", result, number);
                    } catch (Exception e) {
                        // Happens when path isn't a number
                    }
                }

                mInterceptor.onAppendiceClicked(result);
            }
        } else if (url.contains("http://") || url.contains("https://")) {
            if (mInterceptor != null) {
                mInterceptor.onLinkClicked(url);
            }
        }
        // Returning true for every URL keeps the WebView on the current page.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mInterceptor != null) mInterceptor.onPageLoaded();
    }


    /**
     * Interface definition for a callback to be notified of events inside a {@link WebView}
     * whereby links are pressed that match a Rog pattern of app’s links.
     */
    public interface IHtmlInterceptListener {

        void onPageLoaded();

        /**
         * Gets the formatted appendix label, which may be empty when the path had too few parts.
         */
        void onAppendiceClicked(@NonNull String appendice);

        void onImageClicked(@NonNull String image);

        void onDefinitionClicked(@NonNull String definition);

        void onLinkClicked(@NonNull String link);

        /**
         * subRule is -1 when the URL has no SubRules segment.
         */
        void onRuleClicked(@NonNull int rule, @NonNull int subRule);

        void onVideoClicked(@NonNull String videoId, @NonNull String videoTitle);

    }
}
