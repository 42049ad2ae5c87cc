/*
 * Runs the home screen: a ViewPager with five sections from HomeStatePagerAdapter, a white
 * scrollable TabLayout bound to the pager, and an options menu. Selecting a tab moves the pager
 * and logs an analytics event for that position. Menu choices log an event and then start the
 * search screen or InfoActivity with custom slide animations. BaseToolbarActivity receives the
 * layout, toolbar and app bar ids through overrides.
 */
package air.uk.lightmaker.theanda.rules.ui.home;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.analytics.Analytics;
import air.uk.lightmaker.theanda.rules.analytics.AnalyticsHelper;
import air.uk.lightmaker.theanda.rules.commons.BaseToolbarActivity;
import air.uk.lightmaker.theanda.rules.ui.InfoActivity;
import air.uk.lightmaker.theanda.rules.ui.search.SearchResultsActivity;
import air.uk.lightmaker.theanda.rules.utils.Constants;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

public class HomeActivity extends BaseToolbarActivity {

    TabLayout tabLayout;

    ViewPager viewPager;

    HomeStatePagerAdapter homePagerAdapter;

    private boolean isLargeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideHomeAsUp();

        isLargeLayout = getResources().getBoolean(R.bool.is_tablet);

        // The adapter needs this activity as its context so it can read the tab titles from string
        // resources.
        homePagerAdapter = new HomeStatePagerAdapter(getSupportFragmentManager(), this);

        viewPager = findViewById(R.id.home_pager);
        viewPager.setAdapter(homePagerAdapter);

        tabLayout = findViewById(R.id.home_tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabTextColors(ColorStateList.valueOf(Color.WHITE));
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
        // Tab labels come from HomeStatePagerAdapter.getPageTitle, so tab order always matches
        // pager positions 0 to 4.
        tabLayout.setTabsFromPagerAdapter(homePagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // The listener moves the pager to the tab's position itself, with smooth scrolling, and
        // then logs the event for that position. Unselect and reselect do nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), true);
                sendAnalytics(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public int getAppBarLayoutId() {
        return R.id.home_app_bar_layout;
    }

    @Override
    public int getToolbarId() {
        return R.id.home_toolbar;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The home menu is inflated after the base menu; returning true tells Android to show the
        // menu.
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.home_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home_search:
                AnalyticsHelper.logEvent(Analytics.EVENT_SEARCH_FOCUS);
                Intent intent = new Intent(HomeActivity.this, SearchResultsActivity.class);
                // With CLEAR_TOP, if a SearchResultsActivity is already in the task, the
                // activities above it are closed and it is reused instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // The search screen slides in from the right while home slides out to the left.
                Bundle slideBundle = ActivityOptionsCompat
                        .makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left).toBundle();

                ActivityCompat.startActivity(this, intent, slideBundle);
                return true;
            // Both info items go through showInfoDialog with their own menu id, which decides the
            // info type and the analytics event.
            case R.id.home_quiz_info:
                showInfoDialog(item.getItemId());
                return true;
            case R.id.home_ra_info:
                showInfoDialog(item.getItemId());
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The positions follow HomeStatePagerAdapter's order: 0 quick guide, 1 rules, 2 definitions, 3
     * etiquette, 4 quiz. Any other position logs nothing, so reordering tabs means updating both
     * switches.
     */
    private void sendAnalytics(int position) {
        switch (position) {
            case 0:
                AnalyticsHelper.logEvent(Analytics.EVENT_OPEN_QUICK_GUIDE);
                break;
            case 1:
                AnalyticsHelper.logEvent(Analytics.EVENT_OPEN_RULES);
                break;
            case 2:
                AnalyticsHelper.logEvent(Analytics.EVENT_OPEN_DEFINITIONS);
                break;
            case 3:
                AnalyticsHelper.logEvent(Analytics.EVENT_OPEN_ETIQUETTE);
                break;
            case 4:
                AnalyticsHelper.logEvent(Analytics.EVENT_OPEN_QUIZ);
                break;
            default:
                break;
        }
    }

    /**
     * Opens InfoActivity, not a dialog. Its INFO_TYPE extra is chosen from the menu id: quiz info
     * for home_quiz_info and RA info for home_ra_info. Each case logs its own event.
     */
    private void showInfoDialog(int optionResId) {
       Intent activityIntent = new Intent(this, InfoActivity.class);
        Intent intent = null;

        switch (optionResId) {
            case R.id.home_quiz_info:
                intent = activityIntent.putExtra(Constants.INFO_TYPE, Constants.QUIZ_INFO);
                AnalyticsHelper.logEvent(Analytics.EVENT_OPEN_QUIZ_INFO);
                break;
            case R.id.home_ra_info:
                intent = activityIntent.putExtra(Constants.INFO_TYPE, Constants.RA_INFO);
                AnalyticsHelper.logEvent(Analytics.EVENT_OPEN_INFO);
                break;
        }

        // An exit animation id of 0 means the home screen has no exit animation; only the info
        // screen slides down into view.
        Bundle slideDownBundle = ActivityOptionsCompat
                .makeCustomAnimation(this, R.anim.slide_in_down, 0).toBundle();

        ActivityCompat.startActivity(this, intent, slideDownBundle);
    }
}
