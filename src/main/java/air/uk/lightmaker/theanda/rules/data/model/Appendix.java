/*
 * Plain holder for one appendix, with a getter and setter per field and no checks or logic. Fields
 * the source does not fill keep Java defaults: null strings and list, 0 indexes, false flag.
 * ListDetailActivity reads the id, title, index and parent flag from it to open the appendix.
 */
package air.uk.lightmaker.theanda.rules.data.model;

import java.util.List;

/**
 * One appendix of the content, filled by Gson from the content JSON or by DatabaseImpl from a
 * row. A parent appendix holds its sections in children.
 */
public class Appendix {

    private String id;
    private int index;
    private int subIndex;
    private String title;
    private String text;
    private String rawText;
    /**
     * True sends ListDetailActivity to AppendixParentListFragment and false to
     * AppendixWebViewFragment; parentId and children are not checked against it.
     */
    private boolean isParent;
    private String parentId;
    private List<Appendix> children;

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

    public List<Appendix> getChildren() {
        return children;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show here.
     */
    public void setChildren(List<Appendix> children) {
        this.children = children;
    }
}
