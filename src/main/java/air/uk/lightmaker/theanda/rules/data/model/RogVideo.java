package air.uk.lightmaker.theanda.rules.data.model;

/**
 * A gallery video of a content item, filled by Gson. url holds the video id that
 * HtmlUtils.getVideoUrl turns into a playable address.
 */
public class RogVideo {

    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
