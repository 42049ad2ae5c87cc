/*
 * Supplies the five home sections to the ViewPager. getItem builds a new fragment for each
 * position, and getPageTitle returns that position's label from string resources, in the same
 * order. getCount fixes the page count at five. Because this is a FragmentStatePagerAdapter,
 * fragments for pages that leave the screen can be destroyed with their state saved, then rebuilt
 * through getItem.
 */
package air.uk.lightmaker.theanda.rules.ui.home;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.ui.definitions.DefinitionsListFragment;
import air.uk.lightmaker.theanda.rules.ui.etiquette.EtiquetteListFragment;
import air.uk.lightmaker.theanda.rules.ui.quickguide.QuickGuideListFragment;
import air.uk.lightmaker.theanda.rules.ui.quiz.QuizOverviewFragment;
import air.uk.lightmaker.theanda.rules.ui.rules.RulesListFragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class HomeStatePagerAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    /**
     * This count must equal the cases handled in getItem and getPageTitle; changing it means
     * updating both switches and HomeActivity's analytics switch.
     */
    private static final int NUM_ITEMS = 5;

    public HomeStatePagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to 4 returns null, but getCount keeps the pager within that range.
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = QuickGuideListFragment.newInstance();
                break;
            case 1:
                fragment = RulesListFragment.newInstance();
                break;
            case 2:
                fragment = DefinitionsListFragment.newInstance();
                break;
            case 3:
                fragment = EtiquetteListFragment.newInstance();
                break;
            case 4:
                fragment = QuizOverviewFragment.newInstance();
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 to 4 gets an empty label.
        String title = "";
        switch (position) {
            case 0:
                title = mContext.getString(R.string.quick_guide);
                break;
            case 1:
                title = mContext.getString(R.string.rules);
                break;
            case 2:
                title = mContext.getString(R.string.definitions);
                break;
            case 3:
                title = mContext.getString(R.string.etiquette);
                break;
            case 4:
                title = mContext.getString(R.string.quiz);
                break;
        }
        return title;
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }
}
