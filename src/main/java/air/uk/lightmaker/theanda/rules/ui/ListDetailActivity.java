/*
 * Detail screen for every content list. start packs the list type, title, item id, index and
 * parent flag into the intent; onCreate sets the title and, on a first launch only, adds the
 * fragment that createFragment picks from those extras. Rule and appendix events from the page
 * call start again, so each followed link stacks a new screen on top of this one and back returns
 * to it.
 */
package air.uk.lightmaker.theanda.rules.ui;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.commons.BaseToolbarActivity;
import air.uk.lightmaker.theanda.rules.data.event.appendices.ShowAppendixEvent;
import air.uk.lightmaker.theanda.rules.data.event.rules.ShowRuleEvent;
import air.uk.lightmaker.theanda.rules.data.model.Appendix;
import air.uk.lightmaker.theanda.rules.data.model.Rule;
import air.uk.lightmaker.theanda.rules.ui.appendices.AppendixParentListFragment;
import air.uk.lightmaker.theanda.rules.ui.appendices.AppendixWebViewFragment;
import air.uk.lightmaker.theanda.rules.ui.definitions.DefinitionWebViewFragment;
import air.uk.lightmaker.theanda.rules.ui.etiquette.EtiquetteWebViewFragment;
import air.uk.lightmaker.theanda.rules.ui.quickguide.QuickGuideParentListFragment;
import air.uk.lightmaker.theanda.rules.ui.quickguide.QuickGuideWebViewFragment;
import air.uk.lightmaker.theanda.rules.ui.rules.RuleParentListFragment;
import air.uk.lightmaker.theanda.rules.ui.rules.RuleWebViewFragment;
import air.uk.lightmaker.theanda.rules.utils.Constants;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;

/**
 * Shows one rule, quick guide, appendix, etiquette or definition item, or the children of a
 * parent item, as chosen by the intent extras. Links to rules and appendices open a new screen.
 */
public class ListDetailActivity extends BaseToolbarActivity {

    /**
     * Opens the item with the same extras and slide the list adapters use.
     */
    public static void start(Activity activity, String listType, String title, String itemId,
                             int itemIndex, boolean isParent) {
        // The keys written here are exactly the ones createFragment reads back.
        Intent intent = new Intent(activity, ListDetailActivity.class);
        intent.putExtra(Constants.LIST_TYPE, listType);
        intent.putExtra(Constants.TITLE, title);
        intent.putExtra(Constants.ITEM_ID, itemId);
        intent.putExtra(Constants.ITEM_INDEX, itemIndex);
        intent.putExtra(Constants.IS_PARENT, isParent);

        // The new screen slides in from the right while the old one slides out to the left.
        ActivityOptionsCompat options = ActivityOptionsCompat
                .makeCustomAnimation(activity, R.anim.slide_in_right, R.anim.slide_out_left);
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The toolbar title is the one the caller passed to start, not read from the content.
        setTitle(getIntent().getStringExtra(Constants.TITLE));

        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, createFragment())
                    .commit();
        }
    }

    /**
     * Picks the fragment for the list type.
     */
    private Fragment createFragment() {
        Intent intent = getIntent();
        String listType = intent.getStringExtra(Constants.LIST_TYPE);
        String title = intent.getStringExtra(Constants.TITLE);
        String itemId = intent.getStringExtra(Constants.ITEM_ID);
        // -1 makes a rule parent list use the parent rule's own title.
        int itemIndex = intent.getIntExtra(Constants.ITEM_INDEX, -1);
        // A missing flag means a single page, not a child list.
        boolean isParent = intent.getBooleanExtra(Constants.IS_PARENT, false);

        if (Constants.TYPE_RULES.equals(listType)) {
            // Only the rule parent list receives the index; the rule page gets the id alone.
            return isParent ? RuleParentListFragment.newInstance(itemId, itemIndex)
                    : RuleWebViewFragment.newInstance(itemId);
        } else if (Constants.TYPE_QUICK_GUIDE.equals(listType)) {
            return isParent ? QuickGuideParentListFragment.newInstance(itemId)
                    : QuickGuideWebViewFragment.newInstance(itemId);
        } else if (Constants.TYPE_APPENDICES.equals(listType)) {
            // Only the appendix page receives the title extra.
            return isParent ? AppendixParentListFragment.newInstance(itemId)
                    : AppendixWebViewFragment.newInstance(itemId, title);
        } else if (Constants.TYPE_ETIQUETTE.equals(listType)) {
            // Etiquette and definitions ignore the parent flag and always open a page.
            return EtiquetteWebViewFragment.newInstance(itemId);
        } else if (Constants.TYPE_DEFINITIONS.equals(listType)) {
            return DefinitionWebViewFragment.newInstance(itemId);
        }
        // Any other list type, a missing one included, yields no fragment.
        return null;
    }

    /**
     * A rule link in the page opens that rule.
     */
    public void onEvent(ShowRuleEvent event) {
        // Called through the event bus when a rule link is followed; the rule's own parent flag
        // decides whether the new screen lists its children or shows its page.
        Rule rule = event.getRule();
        start(this, Constants.TYPE_RULES, rule.getTitle(), rule.getId(), rule.getIndex(),
                rule.isParent());
    }

    /**
     * An appendix link in the page opens that appendix.
     */
    public void onEvent(ShowAppendixEvent event) {
        // Same as the rule case, with the appendix's title, id, index and parent flag.
        Appendix appendix = event.getAppendix();
        start(this, Constants.TYPE_APPENDICES, appendix.getTitle(), appendix.getId(),
                appendix.getIndex(), appendix.isParent());
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_list_detail;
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
