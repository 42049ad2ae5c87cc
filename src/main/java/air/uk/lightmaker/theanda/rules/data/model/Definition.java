package air.uk.lightmaker.theanda.rules.data.model;

/**
 * One definition, filled by Gson from the content JSON or by DatabaseImpl from a row. keywords is
 * a single comma-separated string, e.g. "ball, hole".
 */
public class Definition {

    private String id;
    private String title;
    private String text;
    private String rawText;
    private String keywords;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRawText() {
        return rawText;
    }

    public void setRawText(String rawText) {
        this.rawText = rawText;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
