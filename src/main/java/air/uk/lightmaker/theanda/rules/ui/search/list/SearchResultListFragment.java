/*
 * Shows search results grouped by type in a vertical RecyclerView. setData keeps the query and
 * results in fields, possibly before the view exists, and onResume hands both to the
 * SimpleSearchResultAdapter. Results set after onResume therefore appear only at the next resume.
 */
package air.uk.lightmaker.theanda.rules.ui.search.list;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.data.model.SearchResult;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultListFragment extends Fragment {

    @BindView(R.id.result_list)
    RecyclerView mResultsList;

    private SimpleSearchResultAdapter mAdapter;
    /**
     * putAll copies the map entries, so later changes to the caller's map are not seen here, but
     * the lists inside are the same objects.
     */
    private Map<Integer, List<SearchResult>> mData = new HashMap<>();
    private String mSearchQuery;

    public SearchResultListFragment() {
    }

    public static SearchResultListFragment newInstance() {
        Bundle args = new Bundle();
        SearchResultListFragment fragment = new SearchResultListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_search_result_list, container, false);
        // Binding must come before setupRecyclerView, which uses the mResultsList field that the
        // bind fills in.
        ButterKnife.bind(this, layout);
        mAdapter = new SimpleSearchResultAdapter(getActivity());
        setupRecyclerView();
        return layout;
    }

    public void setData(String searchQuery, Map<Integer, List<SearchResult>> searchResults) {
        mSearchQuery = searchQuery;
        mData.clear();
        mData.putAll(searchResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getString(R.string.activity_search));
        // The adapter exists only after onCreateView has run; this check skips the refresh when it
        // has not.
        if (mAdapter != null) {
            mAdapter.setSearchedTerm(mSearchQuery);
            mAdapter.setItems(mData);
            mResultsList.invalidate();
            mResultsList.refreshDrawableState();
        }
    }

    private void setupRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mResultsList.setLayoutManager(layoutManager);
        mResultsList.setAdapter(mAdapter);
    }
}
