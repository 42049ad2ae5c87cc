/*
 * Feeds one RecyclerView with rows of rules, quick guides or appendices, using the same list_item
 * layout for each kind. setData stores the lists, and getItemCount picks the first list that is
 * not null. Tapping a row starts ListDetailActivity with the row's type, title, id, index and
 * parent flag, using a slide animation.
 */
package air.uk.lightmaker.theanda.rules.ui.rules;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.analytics.Analytics;
import air.uk.lightmaker.theanda.rules.analytics.AnalyticsHelper;
import air.uk.lightmaker.theanda.rules.data.model.Appendix;
import air.uk.lightmaker.theanda.rules.data.model.QuickGuide;
import air.uk.lightmaker.theanda.rules.data.model.Rule;
import air.uk.lightmaker.theanda.rules.ui.ListDetailActivity;
import air.uk.lightmaker.theanda.rules.utils.Constants;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class SubListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be an Activity, because startListDetailActivity casts it to start the next screen.
     */
    private Context mContext;

    private List<Rule> mRules;
    private List<QuickGuide> mQuickGuides;
    private List<Appendix> mAppendices;
    private int mParentIndex;
    /**
     * Sent as the title for appendix rows instead of the appendix's own title, and it stays null
     * until setParentTitle is called.
     */
    private String mParentTitle;

    public SubListRecyclerViewAdapter(@NonNull final Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item, parent, false);

        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract; it
        // caches nothing, so the title view is looked up on every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        View rowItem = holder.itemView;

        // With no list set, the row is left as inflated, with no text and no click listener.
        if (mRules == null && mQuickGuides == null && mAppendices == null) {
            return;
        }

        TextView itemTitle = rowItem.findViewById(R.id.list_item_title);

        // The three blocks run independently, so if more than one list is set, a later block
        // replaces the title and listener set by an earlier one. getItemCount, however, counts
        // mRules first.
        if (mRules != null) {
            final Rule rule = mRules.get(position);
            itemTitle.setText(getSubRuleTitle(rule));

            rowItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    AnalyticsHelper.logEvent(Analytics.EVENT_RULES_TAP);
                    // Rule rows pass their own title, id, index and parent flag, while appendix
                    // rows below pass mParentTitle as the title.
                    startListDetailActivity(Constants.TYPE_RULES, rule.getTitle(), rule.getId(), rule
                                    .getIndex(),
                            rule
                                    .isParent());
                }
            });
        }

        if (mQuickGuides != null) {
            final QuickGuide quickGuide = mQuickGuides.get(position);
            itemTitle.setText(quickGuide.getTitle());

            rowItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    startListDetailActivity(Constants.TYPE_QUICK_GUIDE, quickGuide.getTitle(), quickGuide
                            .getId(), quickGuide.getIndex(), quickGuide
                            .isParent());
                }
            });
        }

        if (mAppendices != null) {
            final Appendix appendix = mAppendices.get(position);
            itemTitle.setText(appendix.getTitle());

            rowItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    startListDetailActivity(Constants.TYPE_APPENDICES, mParentTitle, appendix.getId(),
                            appendix.getIndex
                                    (), appendix.isParent());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts come from rules first, then quick guides, then appendices, with 0 when no list is
        // set.
        if (mRules != null) {
            return mRules.size();
        } else if (mQuickGuides != null) {
            return mQuickGuides.size();
        } else if (mAppendices != null) {
            return mAppendices.size();
        }

        return 0;
    }

    /**
     * A null argument leaves the stored list as it was, so setData can add or replace a list but
     * never clear one.
     */
    public void setData(final List<Rule> rules, final List<QuickGuide> quickGuides, final List<Appendix>
            appendices) {
        if (rules != null) {
            mRules = rules;
        }

        if (quickGuides != null) {
            mQuickGuides = quickGuides;
        }

        if (appendices != null) {
            mAppendices = appendices;
        }
    }

    public void setParentIndex(@NonNull int parentIndex) {
        mParentIndex = parentIndex;
    }

    public void setParentTitle(@NonNull String parentTitle) {
        mParentTitle = parentTitle;
    }

    /**
     * Builds the row label: index 3, sub-index 2, title "X" and four children give "3-2 X (4)". An
     * index of 0 or less drops the prefix, and a null or empty child list drops the count.
     */
    private String getSubRuleTitle(@NonNull final Rule rule) {
        StringBuilder sb = new StringBuilder();
        if (rule.getIndex() > 0) {
            sb.append(rule.getIndex()).append("-").append(rule.getSubIndex()).append(" ");
        }

        sb.append(rule.getTitle());

        List<Rule> subRules = rule.getChildren();

        if (subRules != null && subRules.size() > 0) {
            sb.append(" (").append(subRules.size()).append(")");
        }

        return sb.toString();
    }

    /**
     * Packs the row's details as extras under the Constants keys. The activity starts with a
     * slide-in from the right and a slide-out to the left.
     */
    private void startListDetailActivity(final String type, final String title, final String id,
                                         final int
                                                 index, boolean isParent) {
        Intent intent = new Intent(mContext, ListDetailActivity.class);
        intent.putExtra(Constants.LIST_TYPE, type);
        intent.putExtra(Constants.TITLE, title);
        intent.putExtra(Constants.ITEM_ID, id);
        intent.putExtra(Constants.ITEM_INDEX, index);
        intent.putExtra(Constants.IS_PARENT, isParent);

        ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(mContext, R.anim
                .slide_in_right, R.anim.slide_out_left);

        ActivityCompat.startActivity(((Activity) mContext), intent, options.toBundle());
    }
}
