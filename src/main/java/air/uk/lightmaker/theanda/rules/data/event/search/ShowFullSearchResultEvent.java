/*
 * Pairs a search query string with results grouped under integer keys. As in SearchCompletedEvent,
 * the map is copied shallowly into an owned HashMap and the lists are shared.
 */
package air.uk.lightmaker.theanda.rules.data.event.search;

import air.uk.lightmaker.theanda.rules.data.model.SearchResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowFullSearchResultEvent {
    private Map<Integer, List<SearchResult>> mResults = new HashMap<>();
    private String mQuery = "";

    public ShowFullSearchResultEvent(String query, Map<Integer, List<SearchResult>> results) {
        // Assigned without a null check, so a null query replaces the empty-string default.
        mQuery = query;
        if (results != null) {
            mResults.clear();
            mResults.putAll(results);
        }
    }

    public Map<Integer, List<SearchResult>> getResults() {
        return mResults;
    }

    public String getQuery() {
        return mQuery;
    }

    /**
     * A null argument empties the map rather than leaving it unchanged.
     */
    public void setResults(Map<Integer, List<SearchResult>> results) {
        mResults.clear();
        if (results != null) {
            mResults.putAll(results);
        }
    }


}
