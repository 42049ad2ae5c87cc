/*
 * Binds quick guides to a list with a blank header row first and a footer row last, and opens the
 * detail screen for a tapped guide. The constructor pads its own list with an empty guide at index
 * 0, so adapter positions equal list indexes. getItemCount adds one more slot for the footer.
 * getItemViewType picks the row kind from the position, and both onCreateViewHolder and
 * onBindViewHolder switch on that kind to inflate and fill each row.
 */
package air.uk.lightmaker.theanda.rules.ui.quickguide;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.analytics.Analytics;
import air.uk.lightmaker.theanda.rules.analytics.AnalyticsHelper;
import air.uk.lightmaker.theanda.rules.commons.BaseFooterAdapter;
import air.uk.lightmaker.theanda.rules.data.model.QuickGuide;
import air.uk.lightmaker.theanda.rules.ui.ListDetailActivity;
import air.uk.lightmaker.theanda.rules.utils.Constants;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QuickGuideRecyclerViewAdapter extends BaseFooterAdapter {
    /**
     * These codes only need to differ from one another; CELL_VIEW_TYPE_ITEM is never matched by
     * name, because item rows fall to the default branch in both switches.
     */
    private static final int CELL_VIEW_TYPE_ITEM = 2377;
    private static final int CELL_VIEW_TYPE_HEADER = 2379;
    private static final int CELL_VIEW_TYPE_FOOTER = 23423;

    /**
     * Holds the dummy header entry at index 0 followed by the guides, or stays empty when the
     * constructor receives null.
     */
    private List<QuickGuide> mQuickGuides = new ArrayList<>();

    public QuickGuideRecyclerViewAdapter(@NonNull final Context context,
                                         List<QuickGuide> quickGuides) {
        super(context);

        if (quickGuides != null) {
            // Add a dummy item at the beginning to allow for header
            mQuickGuides.add(new QuickGuide());
            mQuickGuides.addAll(quickGuides);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        switch (viewType) {
            case CELL_VIEW_TYPE_HEADER:
                view = mLayoutInflater.inflate(R.layout.list_header, parent, false);
                return new RecyclerView.ViewHolder(view) {};

            case CELL_VIEW_TYPE_FOOTER:
                view = mLayoutInflater.inflate(R.layout.rolex_footer, parent, false);
                return new RecyclerView.ViewHolder(view) {};

            default:
                view = mLayoutInflater.inflate(R.layout.list_item, parent, false);
                return new RecyclerView.ViewHolder(view) {};
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case CELL_VIEW_TYPE_HEADER:
                break;

            case CELL_VIEW_TYPE_FOOTER:
                bindFooterView(holder);
                break;

            default:
                final View view = holder.itemView;
                // The position indexes the list directly because index 0 is the dummy entry; with
                // 3 guides the list holds 4 entries, rows 1 to 3 are items and row 4 is the
                // footer.
                final QuickGuide quickGuide = mQuickGuides.get(position);

                final TextView nameTextView = view.findViewById(R.id.list_item_title);
                nameTextView.setText(getQuickGuideTitle(quickGuide));

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsHelper.logEvent(Analytics.EVENT_QUICK_GUIDE_ITEM);
                        startListDetailActivity(quickGuide.getTitle(),
                                quickGuide.getId(), quickGuide.isParent());
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, since the header is already counted through the dummy
        // entry; with 3 guides, 4 entries plus 1 gives 5 rows.
        return mQuickGuides.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first, so when there are no guides at all the single row is the
        // header, not a footer.
        if (position == 0) {
            return CELL_VIEW_TYPE_HEADER;
        } else if (position >= mQuickGuides.size()) {
            return CELL_VIEW_TYPE_FOOTER;
        }

        return CELL_VIEW_TYPE_ITEM;
    }

    private String getQuickGuideTitle(@NonNull QuickGuide quickGuide) {
        final StringBuilder titleBuilder = new StringBuilder();
        titleBuilder.append(quickGuide.getTitle());

        // Appends the child count only when there is at least one child, so a guide with 4
        // children shows as "Title (4)"; a null or empty child list leaves the title unchanged.
        final List<QuickGuide> children = quickGuide.getChildren();
        if (children != null && children.size() > 0) {
            titleBuilder.append(" (")
                    .append(children.size())
                    .append(")");
        }

        return titleBuilder.toString();
    }

    private void startListDetailActivity(final String title, final String id, final boolean isParent) {
        final Intent intent = new Intent(mContext, ListDetailActivity.class);
        intent.putExtra(Constants.LIST_TYPE, Constants.TYPE_QUICK_GUIDE);
        intent.putExtra(Constants.TITLE, title);
        intent.putExtra(Constants.ITEM_ID, id);
        intent.putExtra(Constants.IS_PARENT, isParent);

        final ActivityOptionsCompat options = ActivityOptionsCompat
                .makeCustomAnimation(mContext, R.anim.slide_in_right, R.anim.slide_out_left);
        // mContext is cast to Activity, so the adapter must be built with an Activity context for
        // taps to work; the custom slide animations run as the detail screen opens.
        ActivityCompat.startActivity((Activity) mContext, intent, options.toBundle());
    }

}
