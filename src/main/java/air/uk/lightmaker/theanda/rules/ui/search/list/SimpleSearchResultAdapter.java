/*
 * Turns a map of result type to results into flat rows: one header per type showing its result
 * count, followed by that type's results. Each row is bound to a header or a result view holder.
 * Tapping a result logs an analytics event and posts a sticky ShowResultDetail on the default
 * EventBus, which keeps the last such event for subscribers that register later.
 */
package air.uk.lightmaker.theanda.rules.ui.search.list;

import air.uk.lightmaker.theanda.rules.analytics.Analytics;
import air.uk.lightmaker.theanda.rules.analytics.AnalyticsHelper;
import air.uk.lightmaker.theanda.rules.data.event.search.ShowResultDetail;
import air.uk.lightmaker.theanda.rules.data.model.SearchResult;
import air.uk.lightmaker.theanda.rules.ui.search.BaseSearchAdapter;
import air.uk.lightmaker.theanda.rules.ui.search.SearchItem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class SimpleSearchResultAdapter extends BaseSearchAdapter {

    public SimpleSearchResultAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // mItems holds header and result rows side by side, so the position indexes both kinds.
        final SearchItem item = mItems.get(position);
        // 1 = header row, 2 = result row
        switch (getItemType(item)) {
            case TYPE_HEADER:
                HeaderViewHolder headerVH = (HeaderViewHolder) holder;
                String title = getTextForHeader(item.getResultType());
                headerVH.title.setText(String.format("%s (%d)", title, item.getItemCount()));
                break;
            case TYPE_RESULT:
                final ItemViewHolder itemVH = (ItemViewHolder) holder;
                itemVH.title.setText(item.getSearchResult().getTitle());
                itemVH.details.setText(highlightSearchedTerm(item));
                itemVH.parentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The type comes from the row's own SearchResult, set in
                        // processSearchResults, not from the map key of its group.
                        triggerSearchDetailEvent(item.getResultType(), item.getSearchResult().getResultRowId());
                    }
                });
                break;
        }
    }

    @Override
    protected void processSearchResults(Map<Integer, List<SearchResult>> results) {
        // Example: {0: [a, b], 3: [c]} gives five rows: header 0 with count 2, a, b, header 3 with
        // count 1, c. Groups follow the map's key iteration order, and rows are appended to mItems
        // without clearing it here.
        for (Integer type: results.keySet()) {
            SearchItem searchItem = new SearchItem(null, true, false);
            List<SearchResult> items = results.get(type);
            searchItem.setResultType(type);
            searchItem.setItemCount(items.size());
            mItems.add(searchItem);
            for (SearchResult sr : items) {
                searchItem = new SearchItem(sr, false, false);
                searchItem.setResultType(sr.getResultType());
                mItems.add(searchItem);
            }
        }
    }

    private void triggerSearchDetailEvent(int itemType, String itemId) {
        AnalyticsHelper.logEvent(Analytics.EVENT_SEARCH_TAP_RESULT);
        EventBus.getDefault().postSticky(new ShowResultDetail(itemType, itemId));
    }
}
