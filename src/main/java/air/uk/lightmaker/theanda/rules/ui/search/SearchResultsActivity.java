/*
 * Runs searches typed into the toolbar field and shows what they find. An editor action passes the
 * trimmed text to search(), which stores mQuery, hides the empty view and the keyboard, and starts
 * DataUtils.searchTerm on a new thread. The finished search returns through EventBus as a sticky
 * SearchCompletedEvent, handled on the main thread. That handler clears any open detail page, then
 * shows either a fresh SearchResultListFragment built from mQuery and the results, or the empty
 * view. Tapping a result posts ShowResultDetail, which stacks a detail page; rule and appendix
 * links in that page open ListDetailActivity. mResultOpened decides at finish whether a dismissal
 * is logged.
 */
package air.uk.lightmaker.theanda.rules.ui.search;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.analytics.Analytics;
import air.uk.lightmaker.theanda.rules.analytics.AnalyticsHelper;
import air.uk.lightmaker.theanda.rules.commons.BaseToolbarActivity;
import air.uk.lightmaker.theanda.rules.data.event.appendices.ShowAppendixEvent;
import air.uk.lightmaker.theanda.rules.data.event.rules.ShowRuleEvent;
import air.uk.lightmaker.theanda.rules.data.event.search.SearchCompletedEvent;
import air.uk.lightmaker.theanda.rules.data.event.search.ShowResultDetail;
import air.uk.lightmaker.theanda.rules.data.model.Appendix;
import air.uk.lightmaker.theanda.rules.data.model.Rule;
import air.uk.lightmaker.theanda.rules.data.model.SearchResult;
import air.uk.lightmaker.theanda.rules.ui.ListDetailActivity;
import air.uk.lightmaker.theanda.rules.ui.search.details.SearchDetailFragment;
import air.uk.lightmaker.theanda.rules.ui.search.list.SearchResultListFragment;
import air.uk.lightmaker.theanda.rules.utils.Constants;
import air.uk.lightmaker.theanda.rules.utils.DataUtils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * Search screen: the query typed in the toolbar runs off the main thread, the results are listed
 * by type, and a tapped result opens its page on top of the list.
 */
public class SearchResultsActivity extends BaseToolbarActivity {

    private EditText mSearchField;
    private TextView mEmptyView;
    /**
     * The last non-empty trimmed query. It is set before the search thread starts, so it is in
     * place when the completion event hands it to the list fragment for highlighting.
     */
    private String mQuery;
    /**
     * Becomes true when any result page opens and is never reset, even after backing out to the
     * list.
     */
    private boolean mResultOpened = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mEmptyView = findViewById(R.id.search_empty);
        mSearchField = findViewById(R.id.search_field);
        mSearchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is null for soft-keyboard actions. A hardware Enter sends both a down
                // and an up event, and only the down counts, so each press runs one search.
                boolean enterPressed = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || enterPressed) {
                    // Returning true consumes the action. Text made only of spaces trims to "",
                    // which search() ignores.
                    search(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    private void search(final String query) {
        // An empty query changes nothing: the previous results, empty view and mQuery stay as they
        // were.
        if (query.isEmpty()) {
            return;
        }
        mQuery = query;
        mEmptyView.setVisibility(View.GONE);
        AnalyticsHelper.logEvent(Analytics.EVENT_SEARCH_TYPE);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard so the results are not covered by it.
        imm.hideSoftInputFromWindow(mSearchField.getWindowToken(), 0);

        // The database search posts a sticky SearchCompletedEvent when done.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataUtils.searchTerm(query);
            }
        }).start();
    }

    /**
     * Shows the results in a new list fragment, given its data before it resumes, or the empty
     * text. An open result page is closed first.
     */
    public void onEventMainThread(SearchCompletedEvent event) {
        // Removed once handled, because EventBus delivers sticky events again to later
        // registrations and would replay an old result.
        EventBus.getDefault().removeStickyEvent(event);

        FragmentManager fm = getSupportFragmentManager();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry, closing any open
        // result page. It runs immediately so the pop is finished before the replace below.
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        Map<Integer, List<SearchResult>> results = event.getResults();
        if (hasResults(results)) {
            SearchResultListFragment fragment = SearchResultListFragment.newInstance();
            fragment.setData(mQuery, results);
            fm.beginTransaction().replace(R.id.fragment_container, fragment).commit();
        } else {
            // With nothing found, the list from an earlier search is removed so it does not show
            // under the empty text.
            Fragment current = fm.findFragmentById(R.id.fragment_container);
            if (current != null) {
                fm.beginTransaction().remove(current).commit();
            }
            mEmptyView.setVisibility(View.VISIBLE);
            AnalyticsHelper.logEvent(Analytics.EVENT_SEARCH_NO_RESULTS);
        }
    }

    /**
     * Opens the tapped result over the list; back returns to the list.
     */
    public void onEventMainThread(ShowResultDetail event) {
        // Removed for the same reason as SearchCompletedEvent, so a later registration does not
        // reopen the page.
        EventBus.getDefault().removeStickyEvent(event);
        mResultOpened = true;

        // Placed on the back stack, so back returns to the list instead of finishing the activity;
        // the next completed search pops it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container,
                        SearchDetailFragment.newInstance(event.getResultType(), event.getItemId()))
                .addToBackStack(null)
                .commit();
    }

    /**
     * A rule link in a result page opens that rule.
     */
    public void onEvent(ShowRuleEvent event) {
        // Opens the rule in ListDetailActivity with its title, id, index and parent flag, which
        // decide whether a child list or a page is shown.
        Rule rule = event.getRule();
        ListDetailActivity.start(this, Constants.TYPE_RULES, rule.getTitle(), rule.getId(),
                rule.getIndex(), rule.isParent());
    }

    /**
     * An appendix link in a result page opens that appendix.
     */
    public void onEvent(ShowAppendixEvent event) {
        Appendix appendix = event.getAppendix();
        ListDetailActivity.start(this, Constants.TYPE_APPENDICES, appendix.getTitle(),
                appendix.getId(), appendix.getIndex(), appendix.isParent());
    }

    /**
     * Back and the toolbar home button both end here.
     */
    @Override
    public void finish() {
        // A dismissal is logged only when the user leaves without ever having opened a result.
        if (!mResultOpened) {
            AnalyticsHelper.logEvent(Analytics.EVENT_SEARCH_DISMISS);
        }
        super.finish();
    }

    /**
     * True as soon as any group holds a result; null or empty groups are skipped. For example,
     * {rules: [], definitions: [one]} gives true, and an empty map gives false.
     */
    private static boolean hasResults(Map<Integer, List<SearchResult>> results) {
        for (List<SearchResult> list : results.values()) {
            if (list != null && !list.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_search;
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public int getAppBarLayoutId() {
        return R.id.app_bar_layout;
    }
}
