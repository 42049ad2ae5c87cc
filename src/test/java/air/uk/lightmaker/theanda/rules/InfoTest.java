/*
 * Drives the info screens, the sponsor screen and the quiz intro under Robolectric with
 * AppTestCase's start, follow and idle helpers. It checks that each info menu item opens its own
 * text, and that the etiquette list's footer leads to the sponsor screen. The sponsor image opens
 * a web page either as a plain view intent or as a custom tab, depending on whether the package
 * manager can resolve a browser for it. The quiz intro's link opens a web page too.
 */
package air.uk.lightmaker.theanda.rules;

import air.uk.lightmaker.theanda.rules.ui.InfoActivity;
import air.uk.lightmaker.theanda.rules.ui.RolexActivity;
import air.uk.lightmaker.theanda.rules.ui.etiquette.EtiquetteListFragment;
import air.uk.lightmaker.theanda.rules.ui.home.HomeActivity;
import air.uk.lightmaker.theanda.rules.ui.quiz.QuizActivity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static air.uk.lightmaker.theanda.rules.StartTest.browser;
import static air.uk.lightmaker.theanda.rules.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The info screens, the sponsor screen behind the lists' footer banner, and the quiz's web link.
 */
public class InfoTest extends AppTestCase {

    /**
     * Extra added by the support custom-tabs library; its presence tells a custom-tab launch apart
     * from a plain browser intent.
     */
    private static final String SESSION = "android.support.customtabs.extra.SESSION";

    @Test
    public void eachInfoTypeShowsItsOwnText() {
        HomeActivity home = start(HomeActivity.class);
        // Each tap is followed before the next, so each InfoActivity is picked up from its own
        // menu item.
        shadowOf(home).clickMenuItem(R.id.home_quiz_info);
        InfoActivity quizInfo = follow(InfoActivity.class);
        shadowOf(home).clickMenuItem(R.id.home_ra_info);
        InfoActivity rulesInfo = follow(InfoActivity.class);

        assertEquals("About the quiz", quizInfo.getTitle().toString());
        assertEquals("About the rules", rulesInfo.getTitle().toString());
        String quizText = text(quizInfo.findViewById(R.id.info_text));
        // The quiz info text is expected to mention 18, the number of holes in a round.
        assertTrue(quizText.contains("18"));
        assertNotEquals(quizText, text(rulesInfo.findViewById(R.id.info_text)));
    }

    @Test
    public void footerBannerLeadsToTheSponsorAndItsPage() {
        HomeActivity home = start(HomeActivity.class);
        // Tab 3 holds the etiquette list, whose last row is the footer banner.
        RecyclerView list = list(homeTab(home, 3, EtiquetteListFragment.class));
        // The footer takes taps once the list has been measured.
        idleFor(500);
        bindRow(list, list.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.rolex_footer).performClick();
        RolexActivity sponsor = follow(RolexActivity.class);

        Uri page = Uri.parse("https://www.rulesbody.example/sponsor");
        sponsor.findViewById(R.id.rolex_advert_image).performClick();
        idle();
        // With no browser registered in the package manager, the tap starts a plain view intent
        // without the session extra.
        Intent browser = shadowOf(sponsor).getNextStartedActivity();
        assertEquals(page, browser.getData());
        assertFalse(browser.hasExtra(SESSION));

        // Registering StartTest.browser() as able to view the page is followed by a custom-tab
        // launch on the next tap, told by the session extra.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), browser());
        sponsor.findViewById(R.id.rolex_advert_image).performClick();
        idle();
        Intent customTab = shadowOf(sponsor).getNextStartedActivity();
        assertEquals(page, customTab.getData());
        assertTrue(customTab.hasExtra(SESSION));
    }

    @Test
    public void quizIntroOpensTheRulesAcademyPage() {
        QuizActivity quiz = start(QuizActivity.class);
        quiz.findViewById(R.id.quiz_competitive_button).performClick();
        // Choosing the competitive level leaves the pager on page 0, the intro, where the link is
        // shown.
        idle();
        ViewPager pager = quiz.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        quiz.findViewById(R.id.quiz_game_overview_rules_academy_text).performClick();
        idle();
        assertEquals(Uri.parse("https://www.rulesbody.example/rules-academy"),
                shadowOf(quiz).getNextStartedActivity().getData());
    }
}
