/*
 * One adapter backs both the home etiquette list and the rules list, and a list type string
 * selects its behaviour. The constructor copies whichever lists are non-null. getItemCount and
 * getItemViewType both add a single footer row after the items, and onBindViewHolder binds item
 * rows by type and passes the footer to the base class. Tapping a row opens ListDetailActivity
 * with the item's type, title, id, index and parent flag. Item counts, view types and bind
 * positions must all agree.
 */
package air.uk.lightmaker.theanda.rules.ui.home;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.analytics.Analytics;
import air.uk.lightmaker.theanda.rules.analytics.AnalyticsHelper;
import air.uk.lightmaker.theanda.rules.commons.BaseFooterAdapter;
import air.uk.lightmaker.theanda.rules.data.model.Appendix;
import air.uk.lightmaker.theanda.rules.data.model.Definition;
import air.uk.lightmaker.theanda.rules.data.model.Etiquette;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeRecyclerViewAdapter extends BaseFooterAdapter {

    /**
     * These lists are filled by copying with addAll, so later changes to the caller's lists do not
     * show here.
     */
    private List<Appendix> appendices = new ArrayList<>();
    private List<Etiquette> etiquetteList = new ArrayList<>();
    private List<Rule> ruleList = new ArrayList<>();

    /**
     * Chooses which lists are counted and bound. For any type other than etiquette or rules,
     * getItemCount returns 0 and no rows appear.
     */
    protected String mListType;

    /**
     * Null arguments are skipped, so each stored list is empty rather than null.
     */
    public HomeRecyclerViewAdapter(@NonNull Context context, String type,
                                   List<Etiquette> etiquettes, List<Rule> rules,
                                   List<Appendix> appendices, List<Definition> definitions) {

        super(context);

        mListType = type;

        if (etiquettes != null) {
            etiquetteList.addAll(etiquettes);
        }

        if (rules != null) {
            ruleList.addAll(rules);
        }

        if (appendices != null) {
            this.appendices.addAll(appendices);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // LIST_TYPE_ITEM builds an item row and any other value builds the footer. This must stay
        // in line with getItemViewType.
        if (viewType == LIST_TYPE_ITEM) {
            View view = mLayoutInflater.inflate(R.layout.list_item, viewGroup, false);
            return new RecyclerView.ViewHolder(view) {};

        } else {
            View view = mLayoutInflater.inflate(R.layout.rolex_footer, viewGroup, false);
            return new RecyclerView.ViewHolder(view) {};
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // View types are looked up again per position, so the footer always goes to bindFooterView
        // and never reaches the item binders.
        if (getItemViewType(position) == LIST_TYPE_ITEM) {
            View view = viewHolder.itemView;
            TextView title = view.findViewById(R.id.list_item_title);

            if (mListType.equalsIgnoreCase(Constants.TYPE_ETIQUETTE)) {
                bindEtiquette(position, view, title);
            } else if (mListType.equalsIgnoreCase(Constants.TYPE_RULES)) {
                bindRulesAndAppendices(position, view, title);
            }
        } else {
            // footer view
            bindFooterView(viewHolder);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;

        // For example, 3 etiquettes give 4 rows, with position 3 as the footer. 5 rules and 2
        // appendices give 8 rows: rules at 0 to 4, appendices at 5 and 6, and the footer at 7.
        switch (mListType) {
            case Constants.TYPE_ETIQUETTE:
                count = etiquetteList.size() + 1;
                break;
            case Constants.TYPE_RULES:
                // rules list is the rule list plus appendices
                count = ruleList.size() + appendices.size() + 1;
                break;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Under the default case every position is an item row, but getItemCount is 0 for such
        // types, so no row is ever asked for.
        int viewType = 0;
        switch (mListType) {
            case Constants.TYPE_ETIQUETTE:
                // Positions at or past the item count are the footer, so exactly the last position
                // gets LIST_TYPE_FOOTER.
                if (position >= etiquetteList.size()) {
                    viewType = LIST_TYPE_FOOTER;
                } else {
                    viewType = LIST_TYPE_ITEM;
                }
                break;
            case Constants.TYPE_RULES:
                if (position >= ruleList.size() + appendices.size()) {
                    viewType = LIST_TYPE_FOOTER;
                } else {
                    viewType = LIST_TYPE_ITEM;
                }
                break;
            default:
                viewType = LIST_TYPE_ITEM;
        }

        return viewType;
    }

    /**
     * Each bind sorts ruleList in place using Rule's natural order, then builds a combined list of
     * sorted rules followed by appendices in their given order. Position indexes that combined
     * list, which matches the ranges getItemCount assumes.
     */
    private void bindRulesAndAppendices(int position, View view, TextView title) {
        List<Object> rulesAndAppendices = new ArrayList<>();

        if (ruleList != null && appendices != null) {
            Collections.sort(ruleList);
            rulesAndAppendices.addAll(ruleList);
            rulesAndAppendices.addAll(appendices);

            if (rulesAndAppendices.get(position) instanceof Rule) {
                final Rule rule = (Rule) rulesAndAppendices.get(position);
                title.setText(getRuleTitle(rule));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // rule selected
                        AnalyticsHelper.logEvent(Analytics.EVENT_RULES_TAP);
                        // Rules pass the adapter's list type and their own index to the detail
                        // screen.
                        startListDetailActivity(mListType, rule.getTitle(), rule.getId(), rule.getIndex(), rule.isParent());
                    }
                });
            }

            // Appendices pass TYPE_APPENDICES instead of mListType, and always 0 as the index.
            if (rulesAndAppendices.get(position) instanceof Appendix) {
                final Appendix appendix = (Appendix) rulesAndAppendices.get(position);
                title.setText(getAppendixTitle(appendix));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // appendix selected
                        startListDetailActivity(Constants.TYPE_APPENDICES, appendix.getTitle(),
                                appendix.getId(), 0, appendix.isParent());
                    }
                });
            }
        }
    }

    private void bindEtiquette(int position, View view, TextView title) {
        // Position indexes etiquetteList directly; only item rows reach here, so position is
        // always below its size.
        final Etiquette etiquette = etiquetteList.get(position);

        title.setText(etiquette.getTitle());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startListDetailActivity(mListType, etiquette.getTitle(), etiquette.getId(), 0, false);
            }
        });
    }

    /**
     * Prefixes the index when it is above zero and appends the number of children in brackets. For
     * example, index 4, title "Ball" and 3 children give "4 - Ball (3)", while index 0 with no
     * children gives "Ball".
     */
    private String getRuleTitle(@NonNull Rule rule) {
        StringBuilder titleBuilder = new StringBuilder();

        if (rule.getIndex() > 0) {
            titleBuilder.append(rule.getIndex());
            titleBuilder.append(" - ");
        }

        titleBuilder.append(rule.getTitle());

        List<Rule> ruleChildren = rule.getChildren();

        // add subrule count in brackets if there are subrules
        if (ruleChildren != null && ruleChildren.size() > 0) {
            titleBuilder.append(" (");
            titleBuilder.append(ruleChildren.size());
            titleBuilder.append(")");
        }

        return titleBuilder.toString();
    }

    /**
     * Adds the child count in brackets only when there are children. For example, "Appendix A"
     * with 2 children becomes "Appendix A (2)", and with null or no children stays "Appendix A".
     */
    private String getAppendixTitle(@NonNull Appendix appendix) {
        StringBuilder titleBuilder = new StringBuilder();

        titleBuilder.append(appendix.getTitle());

        List<Appendix> appendixChildren = appendix.getChildren();

        // add child count in brackets if there are child appendices
        if (appendixChildren != null && appendixChildren.size() > 0) {
            titleBuilder.append(" (");
            titleBuilder.append(appendixChildren.size());
            titleBuilder.append(")");
        }

        return titleBuilder.toString();
    }

    /**
     * mContext is cast to Activity, so this adapter must be built with an Activity context or the
     * cast fails with a ClassCastException. The new screen slides in from the right.
     */
    private void startListDetailActivity(String listType, String title, String id,
                                         int index, boolean isParent) {
        Intent detailActivityIntent = new Intent(mContext, ListDetailActivity.class);
        detailActivityIntent.putExtra(Constants.LIST_TYPE, listType);
        detailActivityIntent.putExtra(Constants.TITLE, title);
        detailActivityIntent.putExtra(Constants.ITEM_ID, id);
        detailActivityIntent.putExtra(Constants.ITEM_INDEX, index);
        detailActivityIntent.putExtra(Constants.IS_PARENT, isParent);

        ActivityOptionsCompat options = ActivityOptionsCompat
                .makeCustomAnimation(mContext, R.anim.slide_in_right, R.anim.slide_out_left);

        ActivityCompat.startActivity((Activity) mContext, detailActivityIntent, options.toBundle());
    }

}
