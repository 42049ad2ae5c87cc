/*
 * Exercises the quiz both through its activities and directly through QuizPresenter and
 * QuizScoreHelper. The round test taps through the intro and answers 18 questions with answer,
 * then checks the summary score, the stats saved as Gson JSON under "QUIZ_STATS" in default shared
 * preferences, and a newly started home activity's quiz tab. Other tests seed those stats to check
 * the chart, walk the quit dialog, count each level's question mix, and check the score table.
 * answer takes each question's score from QuizScoreHelper, so the expected totals follow the same
 * rules the app scores with.
 */
package air.uk.lightmaker.theanda.rules;

import air.uk.lightmaker.theanda.rules.data.model.Question;
import air.uk.lightmaker.theanda.rules.data.model.QuizStats;
import air.uk.lightmaker.theanda.rules.quiz.QuizPresenter;
import air.uk.lightmaker.theanda.rules.quiz.QuizScoreHelper;
import air.uk.lightmaker.theanda.rules.ui.home.HomeActivity;
import air.uk.lightmaker.theanda.rules.ui.quiz.QuizActivity;
import air.uk.lightmaker.theanda.rules.ui.quiz.QuizIntroFragment;
import air.uk.lightmaker.theanda.rules.ui.quiz.QuizOverviewFragment;
import air.uk.lightmaker.theanda.rules.ui.quiz.QuizQuestionFragment;
import air.uk.lightmaker.theanda.rules.ui.quiz.QuizQuitDialogFragment;
import air.uk.lightmaker.theanda.rules.ui.quiz.QuizSummaryFragment;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static air.uk.lightmaker.theanda.rules.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The quiz: a round from the quiz tab to the scorecard, reviewing and quitting, the quiz tab's
 * stats, and the scoring rules.
 */
public class QuizTest extends AppTestCase {

    @Test
    public void aWholeRoundIsScoredSavedAndShownOnTheQuizTab() {
        HomeActivity home = start(HomeActivity.class);
        homeTab(home, 4, QuizOverviewFragment.class).getView().findViewById(R.id.quiz_new_round_button).performClick();
        QuizActivity quiz = follow(QuizActivity.class);
        ViewPager pager = quiz.findViewById(R.id.view_pager);
        // Before a level is chosen the pager holds only the level-choice page.
        assertEquals(1, pager.getAdapter().getCount());

        quiz.findViewById(R.id.quiz_beginner_button).performClick();
        idle();
        // After choosing beginner: one intro page, 18 question pages and one summary page, 20 in
        // all.
        assertEquals(20, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Beginner - 18 holes", text(page(pager, 0).getView()
                .findViewById(R.id.quiz_overview_level_and_questions_total)));
        assertTrue(page(pager, 0) instanceof QuizIntroFragment);

        page(pager, 0).getView().findViewById(R.id.quiz_overview_play_button).performClick();
        idle();
        int toPar = 0;
        for (int hole = 1; hole <= 18; hole++) {
            assertEquals(hole, pager.getCurrentItem());
            // Holes 3, 6, 9, 12, 15 and 18 are answered wrong, the other twelve right.
            boolean right = hole % 3 != 0;
            toPar += answer((QuizQuestionFragment) page(pager, hole), right, 1);
        }
        assertEquals(19, pager.getCurrentItem());

        View summary = page(pager, 19).getView();
        // The summary shows 72, the par for 18 holes, plus the summed hole scores; a toPar of -5
        // would show 67.
        assertEquals(String.valueOf(72 + toPar), text(summary.findViewById(R.id.quiz_overview_par_score)));
        ViewGroup holes = summary.findViewById(R.id.quizHoleContainer);
        assertEquals(18, holes.getChildCount());
        QuizStats stats = new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(quiz)
                .getString("QUIZ_STATS", ""), QuizStats.class);
        assertEquals(1, stats.getTotalGamesPlayed());
        assertEquals(toPar, stats.getTotalToParScore());
        // Beginner is saved as game level 1.
        assertEquals(1, stats.getGameLevel());

        // Child 4 is the fifth hole; tapping it returns to pager page 5, since page 0 is the
        // intro.
        holes.getChildAt(4).performClick();
        idle();
        assertEquals(5, pager.getCurrentItem());

        QuizOverviewFragment tab = homeTab(start(HomeActivity.class), 4, QuizOverviewFragment.class);
        assertEquals("1", text(tab.getView().findViewById(R.id.quiz_total_played_number)));
        tab.getView().findViewById(R.id.quiz_golf_ball).performClick();
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.quiz_best_result_score).getVisibility());
        assertEquals(String.valueOf(toPar), text(tab.getView().findViewById(R.id.quiz_best_result_score)));
    }

    @Test
    public void quizTabChartHasASlicePerSavedParTotal() {
        // Seeds three games, two under par and one over, at level 2, which the tab shows as
        // "Competitive".
        QuizStats stats = new QuizStats();
        stats.setTotalGamesPlayed(3);
        stats.setUnderParTotal(2);
        stats.setOverParTotal(1);
        stats.setTotalToParScore(-4);
        stats.setGameLevel(2);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("QUIZ_STATS", new Gson().toJson(stats)).commit();

        QuizOverviewFragment tab = homeTab(start(HomeActivity.class), 4, QuizOverviewFragment.class);
        PieChart chart = tab.getView().findViewById(R.id.chart);
        PieDataSet slices = chart.getData().getDataSet();
        // The under-par total comes first in the chart, then the over-par total.
        assertEquals(2, slices.getEntryCount());
        assertEquals(2f, slices.getYVals().get(0).getVal(), 0f);
        assertEquals(1f, slices.getYVals().get(1).getVal(), 0f);
        assertEquals("3", text(tab.getView().findViewById(R.id.quiz_total_played_number)));
        assertEquals("Competitive", text(tab.getView().findViewById(R.id.quiz_best_result_level)));
    }

    @Test
    public void quittingAskedOnceTheRoundHasStarted() {
        // Before a level is chosen, quitting finishes the activity at once with no dialog.
        QuizActivity notStarted = start(QuizActivity.class);
        shadowOf(notStarted).clickMenuItem(R.id.quiz_menu_quit);
        assertTrue(notStarted.isFinishing());

        QuizActivity quiz = start(QuizActivity.class);
        ViewPager pager = quiz.findViewById(R.id.view_pager);
        quiz.findViewById(R.id.quiz_professional_button).performClick();
        idle();
        page(pager, 0).getView().findViewById(R.id.quiz_overview_play_button).performClick();
        idle();
        // Professional is played as level 3, hence the 3 passed to answer.
        answer((QuizQuestionFragment) page(pager, 1), true, 3);

        quiz.onBackPressed();
        idle();
        AlertDialog dialog = (AlertDialog) fragment(quiz, QuizQuitDialogFragment.class).getDialog();
        // The negative button keeps the round going; the positive one below finishes the activity
        // and logs the quit.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(quiz.isFinishing());

        quiz.onBackPressed();
        idle();
        dialog = (AlertDialog) fragment(quiz, QuizQuitDialogFragment.class).getDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(quiz.isFinishing());
        assertTrue(loggedText().contains("Quit round before completing"));
    }

    @Test
    public void eachLevelAsksItsMixOfQuestions() {
        start(HomeActivity.class);
        QuizPresenter presenter = new QuizPresenter(RuntimeEnvironment.getApplication());
        // Each list counts questions of rank 1, 2 and 3, and each sums to 18; level 4 yields no
        // questions.
        assertEquals(Arrays.asList(12, 6, 0), levelMix(presenter.getQuizQuestions(1)));
        assertEquals(Arrays.asList(6, 9, 3), levelMix(presenter.getQuizQuestions(2)));
        assertEquals(Arrays.asList(3, 9, 6), levelMix(presenter.getQuizQuestions(3)));
        assertTrue(presenter.getQuizQuestions(4).isEmpty());
    }

    @Test
    public void scoresFollowLevelAndQuestionRank() {
        // Level 1: rank 1 -1/+1, rank 2 -1/0, rank 3 0/0.
        assertScores(1, -1, 1, -1, 0, 0, 0);
        // Level 2: rank 1 0/+2, rank 2 -1/+1, rank 3 -2/0.
        assertScores(2, 0, 2, -1, 1, -2, 0);
        // Level 3: rank 1 0/+2, rank 2 0/+1, rank 3 -1/+1.
        assertScores(3, 0, 2, 0, 1, -1, 1);
        // Level 7, which the table above doesn't cover, scores 0 for a wrong rank-1 answer.
        assertEquals(0, QuizScoreHelper.getQuestionScore(false, 7, 1));

        QuizPresenter presenter = new QuizPresenter(RuntimeEnvironment.getApplication());
        presenter.updateScore(4, -1, true);
        presenter.updateScore(7, 2, false);
        // The total score is the sum of the second arguments, -1 + 2 = 1.
        assertEquals(1, presenter.getTotalScore());
        assertEquals(4 + 5, presenter.getTotalParScore());
        assertEquals(3, presenter.getCurrentQuestion());
        assertEquals(Integer.valueOf(4), presenter.getQuestionParScores().get(4));
    }

    /** Answers the question right or wrong as a player would and returns its score to par. */
    private static int answer(QuizQuestionFragment question, boolean right, int quizLevel) {
        // The shown question is read from the fragment's arguments; its correct answer id is
        // compared with each answer view's tag.
        Question asked = (Question) question.getArguments().getSerializable("QUIZ_QUESTION");
        ViewGroup answers = question.getView().findViewById(R.id.answers_layout);
        View pick = null;
        // Stops at the first child whose tag equals the correct id when right, or the first that
        // doesn't when wrong; if none matches, getChildAt returns null past the end and the loop
        // fails with a NullPointerException.
        for (int i = 0; pick == null; i++) {
            if (((int) answers.getChildAt(i).getTag() == asked.getCorrectAnswerId()) == right) {
                pick = answers.getChildAt(i);
            }
        }
        // Taps within a second of the last one are ignored.
        idleFor(1000);
        pick.performClick();
        // Gives the tap time to take effect before the feedback is checked.
        idleFor(300);
        // A wrong answer shows feedback that must be dismissed with the next-hole button before
        // the pager moves on.
        if (!right) {
            assertEquals(View.VISIBLE, question.getView().findViewById(R.id.quiz_feedback).getVisibility());
            question.getView().findViewById(R.id.quiz_feedback_next_hole).performClick();
            idleFor(1000);
        }
        // Scored with the level the round is played at and the question's own rank.
        return QuizScoreHelper.getQuestionScore(right, quizLevel, asked.getLevel());
    }

    private static Fragment page(ViewPager pager, int position) {
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static List<Integer> levelMix(List<Question> questions) {
        // Slots 0 to 2 count ranks 1 to 3; any other rank throws ArrayIndexOutOfBoundsException.
        Integer[] mix = {0, 0, 0};
        for (Question question : questions) {
            mix[question.getLevel() - 1]++;
        }
        return Arrays.asList(mix);
    }

    /**
     * Holds the right then wrong score for ranks 1, 2 and 3, so rank 2 reads indexes 2 and 3.
     */
    private static void assertScores(int level, int... rightWrongByRank) {
        for (int rank = 1; rank <= 3; rank++) {
            assertEquals(rightWrongByRank[2 * rank - 2], QuizScoreHelper.getQuestionScore(true, level, rank));
            assertEquals(rightWrongByRank[2 * rank - 1], QuizScoreHelper.getQuestionScore(false, level, rank));
        }
    }
}
