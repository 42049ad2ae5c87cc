/*
 * Base adapter for the search result list, where each row is either a group header or a single
 * result. setItems clears the shared mItems list, lets the subclass refill it through
 * processSearchResults, then redraws the list once. getItemViewType reads each row's header flag,
 * and onCreateViewHolder uses that type to inflate either a header layout or a result layout.
 * While binding, subclasses can call getTextForHeader to name a group and highlightSearchedTerm to
 * mark matches. Both depend on the term set through setSearchedTerm.
 */
package air.uk.lightmaker.theanda.rules.ui.search;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.data.model.SearchResult;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the flat list of search rows (headers and results) and their view holders. Subclasses
 * turn the grouped results into rows and bind them.
 */
public abstract class BaseSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type values returned by getItemViewType and checked in onCreateViewHolder; any value
     * other than TYPE_HEADER gets a result holder.
     */
    protected static final int TYPE_HEADER = 1;
    protected static final int TYPE_RESULT = 2;

    protected Context mContext;
    /**
     * Rows in display order, shared with subclasses, which append to it inside
     * processSearchResults; adapter positions index it directly.
     */
    protected List<SearchItem> mItems = new ArrayList<>();
    /**
     * Null until setSearchedTerm is called; while it is null or empty, highlightSearchedTerm
     * returns the raw text without spans.
     */
    private String mSearchedTerm;

    public BaseSearchAdapter(@NonNull Context context) {
        mContext = context;
    }

    /**
     * Fills mItems from the grouped results; called by setItems after clearing them.
     */
    protected abstract void processSearchResults(Map<Integer, List<SearchResult>> results);

    public void setItems(Map<Integer, List<SearchResult>> results) {
        // Cleared before processing so rows from an earlier search never remain alongside the new
        // ones.
        mItems.clear();
        processSearchResults(results);
        // One full redraw after the subclass has finished adding rows, so the list never shows a
        // half-built state.
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; rows already bound keep their old highlighting, so set the term before
     * calling setItems.
     */
    public void setSearchedTerm(String searchedTerm) {
        mSearchedTerm = searchedTerm;
    }

    /**
     * 1 for a header row, 2 for a result row.
     */
    protected int getItemType(SearchItem item) {
        return item.isHeader() ? TYPE_HEADER : TYPE_RESULT;
    }

    @Override
    public int getItemViewType(int position) {
        // The position must be within mItems, which RecyclerView guarantees once getItemCount
        // reflects the current list.
        return getItemType(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            // Inflated against the parent for its layout params but not attached, because
            // RecyclerView attaches the row itself.
            return new HeaderViewHolder(inflater.inflate(R.layout.search_list_header, parent, false));
        }
        return new ItemViewHolder(inflater.inflate(R.layout.search_list_item, parent, false));
    }

    /**
     * The group name for a SearchResult.RESULT_ type; an unknown type gives "".
     */
    protected String getTextForHeader(int resultType) {
        switch (resultType) {
            case SearchResult.RESULT_RULE:
                return mContext.getString(R.string.rules);
            case SearchResult.RESULT_DEFINITION:
                return mContext.getString(R.string.definitions);
            case SearchResult.RESULT_QUICK_GUIDE:
                return mContext.getString(R.string.quick_guide);
            case SearchResult.RESULT_ETIQUETE:
                return mContext.getString(R.string.etiquette);
            case SearchResult.RESULT_APPENDICE:
                return mContext.getString(R.string.appendices);
            default:
                return "";
        }
    }

    /**
     * The result's raw text with every case-insensitive occurrence of each searched word in gold
     * and bold.
     */
    protected CharSequence highlightSearchedTerm(SearchItem item) {
        String text = item.getSearchResult().getRawText();
        // TextUtils.isEmpty also treats null as empty, so a result with null text is returned as
        // null.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(mSearchedTerm)) {
            return text;
        }

        SpannableString highlighted = new SpannableString(text);
        int colour = ContextCompat.getColor(mContext, R.color.gold);
        // Splits the trimmed term on runs of whitespace, so "  ball   lost " gives "ball" and
        // "lost", each highlighted on its own.
        for (String word : mSearchedTerm.trim().split("\\s+")) {
            // A term made only of spaces trims to "", and splitting that yields one empty word,
            // which is skipped here.
            if (word.isEmpty()) {
                continue;
            }
            // Pattern.quote makes characters such as "." or "(" match literally; UNICODE_CASE
            // extends case folding beyond ASCII, so "ball" matches "Ball" at 0 to 4 in "Ball
            // Lost".
            Matcher matcher = Pattern.compile(Pattern.quote(word),
                    Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(text);
            while (matcher.find()) {
                // Each match gets new span objects, because setting one span instance again would
                // move it instead of adding a second. Matches of different words can overlap, and
                // their spans simply stack.
                highlighted.setSpan(new ForegroundColorSpan(colour), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                highlighted.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return highlighted;
    }

    /**
     * A group header; the root view is the title.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.search_header_title);
        }
    }

    /**
     * A result row with its title and highlighted text.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView details;
        public View parentView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            parentView = itemView.findViewById(R.id.search_item_parent);
            title = itemView.findViewById(R.id.search_item_title);
            details = itemView.findViewById(R.id.search_item_details);
        }
    }
}
