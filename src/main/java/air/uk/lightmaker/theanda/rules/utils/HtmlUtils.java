/*
 * Rewrites rule HTML before display, either as a string or on a jsoup element tree changed in
 * place. Bare mentions of the site's address become links, and definition spans become links under
 * DEFINITION_PATTERN or plain text. Each image gets a local localized asset name or an absolute
 * remote URL and is wrapped in a link under IMAGE_PATTERN. URL encoding keeps link text usable in
 * a path, and one static cache of asset file names serves every image lookup.
 */
package air.uk.lightmaker.theanda.rules.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

public class HtmlUtils {
    private static final String RANDA_URL = "http://www.rulesbody.example";
    public static final String VIDEO_URL = "http://open.http.mp.streamamg.com/p/2000538/sp/200053800/playManifest/entryId/%s/format/url/protocol/http";
    public static final String RULES_PATTERN = "/Rules-of-Golf/MainRules/";
    public static final String DEFINITION_PATTERN = "/Rog/2015/Definitions/";
    public static final String IMAGE_PATTERN = "/Rog/2015/Image/";
    public static final CharSequence APPENDICE_PATTERN = "/Appendices";
    /**
     * Root asset file names, listed on first use and reused by every later call.
     */
    private static List<String> mAssetsList = new ArrayList<>();

    public static String formatRandALinks(@NonNull String content) {
        // The lookbehind skips an address already inside an href, and the lookahead skips one
        // directly followed by a closing anchor tag, so text that is already linked is not wrapped
        // again.
        Matcher matcher = Pattern.compile("(?<!href='http:\\/\\/)www\\.rulesbody\\.example(?!<\\/a>)").matcher(content);
        return matcher.replaceAll("<a href='" + RANDA_URL + "'>www.rulesbody.example</a>");
    }

    public static void formatDefinitionLinks(@NonNull Element doc) {
        Elements links = doc.select("span.definition");
        for (Element link : links) {
            if (DataUtils.getDefinitionByKeyword(link.text()) != null) {
                link.wrap("<a href=" + HtmlUtils.DEFINITION_PATTERN + HtmlUtils.getEncodedString(link.text()) + "></a>");
            } else {
                // A keyword with no stored definition loses its span and keeps only its text.
                TextNode tn = new TextNode(link.text(), "");
                link.replaceWith(tn);
            }
        }
    }

    public static void formatImageUrl(@NonNull Element doc, @NonNull Context context) {
        Elements images = doc.getElementsByTag("img");
        String imgUrl;
        for (Element i : images) {
            imgUrl = updateSrcUrl(i.attr("src"), context);
            i.attr("src", imgUrl);
            // Remote URLs are percent-encoded into the link path, while local asset names are
            // appended as they are.
            if (imgUrl.contains(RANDA_URL)) {
                i.wrap("<a href=" + HtmlUtils.IMAGE_PATTERN + HtmlUtils.getEncodedString(imgUrl) + "></a>");
            } else {
                i.wrap("<a href=" + HtmlUtils.IMAGE_PATTERN + imgUrl + "></a>");
            }
        }
    }

    public static void formatAppendices(Element doc, Context context) {
        Elements links = doc.getElementsByTag("a");
        for (Element link : links) {
        }
    }

    /**
     * On an encoding error the input comes back unchanged. URLEncoder turns spaces into "+", so
     * "Ball in play" becomes "Ball+in+play", and getDecodedString reverses this.
     */
    public static String getEncodedString(String text) {
        String encoded = text;
        try {
            encoded = URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encoded;
    }

    public static String getDecodedString(String text) {
        String decoded = text;
        try {
            decoded = URLDecoder.decode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decoded;
    }

    public static String getVideoUrl(@NonNull String videoName) {
        return String.format(VIDEO_URL, videoName);
    }

    private static String updateSrcUrl(@NonNull String src, @NonNull Context context) {
        String newSrc = src;
        // Captures the text between "media/" and the next ".ashx", leaving both out;
        // "../../media/abc.ashx" gives "abc".
        Pattern p = Pattern.compile("(?<=media\\/)(.*?)(?=\\.ashx)");
        Matcher m = p.matcher(src);

        if (!m.find()) {
            // Any source without that media segment is treated as a path on the remote site and
            // only prefixed with RANDA_URL.
            newSrc = RANDA_URL + src;
        } else {
            String id = m.group();
            String fileSufix = getLocalizedFileSuffix();
            // checks if there is a localized image for the current app language
            // if not then loads the image from the remote site
            if (checkIfInAssets(context.getAssets(), id + fileSufix)) {
                // With English as the device language, "abc" becomes the asset name "abc_en.jpeg".
                newSrc = id + fileSufix;
            } else {
                newSrc = removeRelativePaths(src);
            }
        }
        return newSrc;
    }

    @NonNull
    private static String removeRelativePaths(@NonNull String src) {
        // "../../media/abc.ashx" splits into "..", "..", "media" and "abc.ashx"; dropping the ".."
        // parts gives RANDA_URL + "/media/abc.ashx".
        String[] parts = src.split("/");
        String newSrc = RANDA_URL;
        for (String s : parts) {
            if (!s.equalsIgnoreCase("..")) {
                newSrc += ("/" + s);
            }
        }
        return newSrc;
    }


    private static String getImageId(String src) {
        String id = "";
        if (!TextUtils.isEmpty(src)) {
            id = Uri.parse(src).getLastPathSegment();
            id = id.substring(0, id.indexOf("."));
        }
        return id;
    }

    /**
     * Checks if the provided filename is in the assets folder
     */
    public static boolean checkIfInAssets(AssetManager assets, String fileName) {
        // Only an empty cache triggers a listing, so when the root holds no files or listing
        // fails, the assets are listed again on every call.
        if (mAssetsList.size() == 0) {
            getAssetsList(assets);
        }
        return mAssetsList.contains(fileName);
    }

    // reads the list of files in the assets folder
    private static void getAssetsList(AssetManager assets) {
        try {
            // list("") returns names in the asset root only, not those in its subfolders.
            mAssetsList = Arrays.asList(assets.list(""));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String getLocalizedFileSuffix(){
        Locale loc = Locale.getDefault();
        String suffix = loc.getLanguage().toLowerCase();
        //Norwegian is a special case
        if (suffix.equals("nb")){
            return "_en.jpeg";
        }

        // Example: language "fr" gives "_fr.jpeg", while "nb" gives "_en.jpeg" instead.
        return String.format("_%s.jpeg", suffix);
    }
}
