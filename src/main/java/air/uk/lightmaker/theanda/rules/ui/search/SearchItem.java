package air.uk.lightmaker.theanda.rules.ui.search;

import air.uk.lightmaker.theanda.rules.data.model.SearchResult;

/**
 * One row of the search list: a group header (no result, a type and a count) or a result row.
 */
public class SearchItem {

    private SearchResult mSearchResult;
    private boolean mIsHeader;
    /**
     * Marks a closing row of a group; the current lists never set it.
     */
    private boolean mIsFooter;
    private int mResultType;
    private int mItemCount;

    public SearchItem(SearchResult searchResult, boolean isHeader, boolean isFooter) {
        mSearchResult = searchResult;
        mIsHeader = isHeader;
        mIsFooter = isFooter;
    }

    public SearchResult getSearchResult() {
        return mSearchResult;
    }

    public boolean isHeader() {
        return mIsHeader;
    }

    public int getResultType() {
        return mResultType;
    }

    public void setResultType(int resultType) {
        mResultType = resultType;
    }

    public int getItemCount() {
        return mItemCount;
    }

    public void setItemCount(int itemCount) {
        mItemCount = itemCount;
    }
}
