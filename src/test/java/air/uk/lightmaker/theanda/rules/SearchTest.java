/*
 * Runs searches through SearchResultsActivity's field: the search helper types a query, fires the
 * keyboard's search action and waits up to a second for background work. One test checks the
 * results list: header rows per kind, the term bolded in a hit's details, opening a hit's detail
 * page, and going back to the list. The other checks the empty state and the messages logged for a
 * search without hits and for leaving it.
 */
package air.uk.lightmaker.theanda.rules;

import air.uk.lightmaker.theanda.rules.ui.home.HomeActivity;
import air.uk.lightmaker.theanda.rules.ui.search.SearchResultsActivity;
import air.uk.lightmaker.theanda.rules.ui.search.details.SearchDetailFragment;
import air.uk.lightmaker.theanda.rules.ui.search.list.SearchResultListFragment;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import static air.uk.lightmaker.theanda.rules.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search: from the home menu, hits grouped by kind with the term marked, a hit's page, and a
 * search that finds nothing.
 */
public class SearchTest extends AppTestCase {

    @Test
    public void hitsAreGroupedByKindMarkedAndOpen() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        shadowOf(home).clickMenuItem(R.id.home_search);
        SearchResultsActivity search = follow(SearchResultsActivity.class);
        search(search, "bunker");

        RecyclerView results = fragment(search, SearchResultListFragment.class).getView().findViewById(R.id.result_list);
        RecyclerView.Adapter adapter = results.getAdapter();
        // The first row is the rules header with its hit count.
        assertEquals("Rules (4)", text(bindRow(results, 0).itemView));
        int headers = 0;
        View firstHit = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = bindRow(results, i);
            // View type 1 marks header rows; of the other rows, which are hits, the first is kept.
            if (adapter.getItemViewType(i) == 1) {
                headers++;
            } else if (firstHit == null) {
                firstHit = row.itemView;
            }
        }
        // Five headers, one per kind of content with hits for "bunker".
        assertEquals(5, headers);

        TextView details = firstHit.findViewById(R.id.search_item_details);
        Spanned marked = (Spanned) details.getText();
        StyleSpan[] bold = marked.getSpans(0, marked.length(), StyleSpan.class);
        assertTrue(bold.length > 0);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        // Lowercased so the bold span matches the term in any letter case.
        assertEquals("bunker", marked.subSequence(marked.getSpanStart(bold[0]), marked.getSpanEnd(bold[0]))
                .toString().toLowerCase());

        String title = text(firstHit.findViewById(R.id.search_item_title));
        firstHit.performClick();
        idle();
        SearchDetailFragment page = fragment(search, SearchDetailFragment.class);
        // The detail page's title matches the tapped hit's title.
        assertEquals(title, text(page.getView().findViewById(R.id.title)));

        // Going back is expected to bring the result list fragment back.
        search.onBackPressed();
        idle();
        fragment(search, SearchResultListFragment.class);
    }

    @Test
    public void aSearchWithoutHitsSaysSo() throws Exception {
        SearchResultsActivity search = start(SearchResultsActivity.class);
        search(search, "zebra");
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_empty).getVisibility());
        // With no hits no fragment is added.
        assertTrue(search.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(loggedText().contains("No results found"));

        // Finishing without having tapped a result logs the dismissal.
        search.finish();
        assertTrue(loggedText().contains("Dismissed search without tapping on results"));
    }

    private static void search(SearchResultsActivity search, String query) throws InterruptedException {
        EditText field = search.findViewById(R.id.search_field);
        field.setText(query);
        // IME_ACTION_SEARCH takes the same path as the keyboard's search key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitBackground(1000);
    }
}
