/*
 * Plain holder for one etiquette entry, with a getter and setter per field and no logic; unset
 * fields keep null or 0. It has no parent flag, so ListDetailActivity opens every etiquette item
 * as a single page, never as a list of children.
 */
package air.uk.lightmaker.theanda.rules.data.model;

import java.util.List;

/**
 * One etiquette entry with its gallery images and videos, filled by Gson from the content JSON or
 * by DatabaseImpl from a row.
 */
public class Etiquette {

    private String id;
    private int index;
    private String title;
    private String text;
    private String rawText;
    /**
     * Image and video lists are stored as given, not copied, and stay null when the source has
     * none.
     */
    private List<Image> images;
    private List<RogVideo> videos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public List<RogVideo> getVideos() {
        return videos;
    }

    public void setVideos(List<RogVideo> videos) {
        this.videos = videos;
    }
}
