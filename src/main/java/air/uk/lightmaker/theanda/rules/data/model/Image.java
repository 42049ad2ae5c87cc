package air.uk.lightmaker.theanda.rules.data.model;

/**
 * A gallery image of a content item, filled by Gson: its address and the caption text.
 */
public class Image {

    private String url;
    private String text;

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }
}
