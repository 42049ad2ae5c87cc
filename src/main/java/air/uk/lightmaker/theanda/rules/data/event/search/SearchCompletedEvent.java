/*
 * Carries search results grouped under integer keys. The caller's map is copied into the event's
 * own HashMap, so adding or removing keys in that outer map afterwards does not reach the event,
 * but the result lists inside are shared.
 */
package air.uk.lightmaker.theanda.rules.data.event.search;

import air.uk.lightmaker.theanda.rules.data.model.SearchResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchCompletedEvent {

    private Map<Integer,List<SearchResult>> mResults = new HashMap<>();

    public SearchCompletedEvent(Map<Integer,List<SearchResult>> results){
        if(results != null) {
            mResults.clear();
            mResults.putAll(results);
        }
    }

    public Map<Integer,List<SearchResult>> getResults() {
        return mResults;
    }

    /**
     * Unlike the constructor, this clears first even when results is null, so a null argument
     * leaves an empty map.
     */
    public void setResults(Map<Integer,List<SearchResult>> results) {
        mResults.clear();
        if(results != null) {
            mResults.putAll(results);
        }
    }
}
