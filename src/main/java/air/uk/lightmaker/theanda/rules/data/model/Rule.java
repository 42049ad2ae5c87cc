package air.uk.lightmaker.theanda.rules.data.model;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * One rule of the content, filled by Gson from the content JSON or by DatabaseImpl from a row.
 * A parent rule holds its sub rules in children. Rules sort by index alone.
 */
public class Rule implements Comparable<Rule> {

    private String id;
    private int index;
    private int subIndex;
    private String title;
    private String text;
    private String rawText;
    private List<Image> images;
    private boolean isParent;
    private String parentId;
    private List<Rule> children;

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

    public int getSubIndex() {
        return subIndex;
    }

    public void setSubIndex(int subIndex) {
        this.subIndex = subIndex;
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

    public boolean isParent() {
        return isParent;
    }

    public void setIsParent(boolean isParent) {
        this.isParent = isParent;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public List<Rule> getChildren() {
        return children;
    }

    public void setChildren(List<Rule> children) {
        this.children = children;
    }

    /**
     * Orders by index only; rules with the same index compare as equal whatever their sub index.
     */
    @Override
    public int compareTo(@NonNull Rule other) {
        return index < other.index ? -1 : (index == other.index ? 0 : 1);
    }
}
