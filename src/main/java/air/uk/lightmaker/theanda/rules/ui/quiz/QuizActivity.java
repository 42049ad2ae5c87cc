/*
 * Runs the quiz as a sequence of pages in a view pager, driven by EventBus events. At first the
 * pager holds only the level picker. A LevelPickedEvent rebuilds it as an intro page, then one
 * page per question, then a summary page. StartQuizEvent moves to the first question, and each
 * QuestionAnsweredEvent records the score in QuizPresenter and moves on. Once the summary is
 * reached the quiz counts as finished, and a page transformer is installed that
 * ReviewQuestionEvent uses to jump between questions and the summary. The started and finished
 * flags decide what the menu and the back button do.
 */
package air.uk.lightmaker.theanda.rules.ui.quiz;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.analytics.Analytics;
import air.uk.lightmaker.theanda.rules.analytics.AnalyticsHelper;
import air.uk.lightmaker.theanda.rules.commons.BaseToolbarActivity;
import air.uk.lightmaker.theanda.rules.data.event.quiz.LevelPickedEvent;
import air.uk.lightmaker.theanda.rules.data.event.quiz.QuestionAnsweredEvent;
import air.uk.lightmaker.theanda.rules.data.event.quiz.ReviewQuestionEvent;
import air.uk.lightmaker.theanda.rules.data.event.quiz.StartQuizEvent;
import air.uk.lightmaker.theanda.rules.data.model.Question;
import air.uk.lightmaker.theanda.rules.quiz.AbstractQuizFragment;
import air.uk.lightmaker.theanda.rules.quiz.NonSwipeableViewPager;
import air.uk.lightmaker.theanda.rules.quiz.QuizPageTransformer;
import air.uk.lightmaker.theanda.rules.quiz.QuizPagerAdapter;
import air.uk.lightmaker.theanda.rules.quiz.QuizPresenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.DialogFragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuizActivity extends BaseToolbarActivity {

    @BindView(R.id.view_pager)
    NonSwipeableViewPager mViewPager;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;

    private QuizPagerAdapter mPagerAdapter;
    private QuizPageTransformer mPageTransformer;
    private QuizPresenter mQuizPresenter;
    /**
     * mQuizStarted turns true on StartQuizEvent and mQuizFinished once an answer lands on the
     * summary page; neither flag is reset anywhere in this class.
     */
    private boolean mQuizFinished = false;
    private boolean mQuizStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideHomeAsUp();

        mPagerAdapter = new QuizPagerAdapter(this, getSupportFragmentManager());

        // We start with just the level picker fragment, and add the others depending on the level picked
        final List<AbstractQuizFragment> fragmentList = Arrays.asList(QuizLevelFragment.newInstance());
        mPagerAdapter.setItems(fragmentList);

        mViewPager.setAdapter(mPagerAdapter);
        // Keeps up to 20 pages on each side of the current one attached instead of the default of
        // one.
        mViewPager.setOffscreenPageLimit(20);

        mQuizPresenter = new QuizPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.quiz_menu, menu);

        // Exactly one of the quit and done items is visible, chosen by mQuizFinished.
        menu.findItem(R.id.quiz_menu_quit).setVisible(!mQuizFinished);
        menu.findItem(R.id.summary_menu_done).setVisible(mQuizFinished);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.quiz_menu_quit:
                if (mQuizStarted) {
                    final DialogFragment dialog = new QuizQuitDialogFragment();
                    dialog.show(getSupportFragmentManager(), "QuizQuitDialog");
                } else {
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
                return true;

            case R.id.summary_menu_done:
                // Done closes the screen only when the pager is on its last child view; otherwise
                // it posts a ReviewQuestionEvent with -1, which the handler below turns into a
                // jump to the summary page.
                if (mViewPager.getCurrentItem() == mViewPager.getChildCount() - 1) {
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                } else {
                    EventBus.getDefault().post(new ReviewQuestionEvent(-1, false));
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // After the quiz, a first back press returns to the summary and a second one leaves;
        // during the quiz, back asks for confirmation; before it starts, back simply closes.
        // mPageTransformer is non-null here because it is created in the same step that sets
        // mQuizFinished.
        if (mQuizFinished) {
            if (mViewPager.getCurrentItem() != mPagerAdapter.getCount() - 1) {
                mPageTransformer.setState(QuizPageTransformer.STATE_REVIEW_SCREEN);
                mViewPager.setCurrentItem(mPagerAdapter.getCount() -1, false);
            } else {
                // navigate back to app
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        } else if (mQuizStarted) {
            new QuizQuitDialogFragment().show(getSupportFragmentManager(), "QuizQuitDialog");
        } else {
            finish();
        }
    }

    public void onEvent(@NonNull LevelPickedEvent event) {
        setupQuiz(event.getLevel());
    }

    public void onEvent(@NonNull StartQuizEvent event) {
        mQuizStarted = true;
        invalidateOptionsMenu();
        supportInvalidateOptionsMenu();
        // Page 1 is the first question, because setupQuiz puts the intro at page 0.
        mViewPager.setCurrentItem(1, true);
        setTitle(mPagerAdapter.getPageTitle(1));
    }

    public void onEvent(@NonNull QuestionAnsweredEvent event) {
        mQuizPresenter.updateScore(event.getQuestionNumber(), event.getQuestionScore(), event.isCorrect());

        final int currentQuestion = mQuizPresenter.getCurrentQuestion();

        // Only update the current question if we are not at the summary fragment
        if (currentQuestion <= mPagerAdapter.getCount() - 2) {
            final QuizQuestionFragment quizQuestionFragment = (QuizQuestionFragment) mPagerAdapter.getItem(currentQuestion);
            quizQuestionFragment.updateCurrentScore(mQuizPresenter.getTotalScore());

            if (currentQuestion == (mPagerAdapter.getCount() - 2)) {
                quizQuestionFragment.setIsLastQuestion(true);
            }
        } else {
            final QuizSummaryFragment summaryFragment = (QuizSummaryFragment)
                    mPagerAdapter.getItem(currentQuestion);
            summaryFragment.setQuizData(mQuizPresenter);
            AnalyticsHelper.logEvent(Analytics.EVENT_QUIZ_COMPLETED_ROUND);
            mQuizFinished = true;
        }

        mViewPager.setCurrentItem(currentQuestion, true);
        if (mQuizFinished) {
            // The transformer exists only once the quiz is finished, so the review handler, which
            // calls setState on it without a check, must only receive events after the summary is
            // reached.
            mPageTransformer = new QuizPageTransformer();
            mViewPager.setPageTransformer(false, mPageTransformer);
        }

    }

    public void onEvent(@NonNull ReviewQuestionEvent event) {
        final int questionNumber = event.getQuestionNumber();
        // -1 is the sentinel for the summary page, as posted by the done menu item.
        if (questionNumber == -1) {
            // Summary overview state
            mPageTransformer.setState(QuizPageTransformer.STATE_REVIEW_SCREEN);
            mViewPager.setCurrentItem(mPagerAdapter.getCount() -1, false);
        } else {
            ((QuizQuestionFragment) mPagerAdapter.getItem(questionNumber)).prepareOverview();
            supportInvalidateOptionsMenu();
            invalidateOptionsMenu();
            // Question overview state
            mPageTransformer.setState(QuizPageTransformer.STATE_QUESTION_REVIEW);
            mViewPager.setCurrentItem(questionNumber, false);
        }
    }

    /**
     * Hides the whole app bar, not just the toolbar; restoreToolbar makes it visible again.
     */
    public void maskToolbar() {
        mAppBarLayout.setVisibility(View.GONE);
    }

    public void restoreToolbar() {
        mAppBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the level-picker page with the pages for the chosen level: intro at 0, questions at
     * 1 to N in the order the presenter returns them, each given its zero-based index, and the
     * summary at N + 1.
     */
    private void setupQuiz(@NonNull int level) {
        final List<Question> quizQuestions = mQuizPresenter.getQuizQuestions(level);

        final List<AbstractQuizFragment> fragmentList = new ArrayList<>();
        fragmentList.add(QuizIntroFragment.newInstance(level));

        for (int i = 0; i < quizQuestions.size(); i++) {
            fragmentList.add(QuizQuestionFragment.newInstance(quizQuestions.get(i), i, level));
        }

        fragmentList.add(QuizSummaryFragment.newInstance());

        mPagerAdapter.setItems(fragmentList);
        mPagerAdapter.notifyDataSetChanged();

        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.refreshDrawableState();

        // Page 0 is the intro, so the screen takes the intro's title.
        setTitle(mPagerAdapter.getPageTitle(0));
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_quiz;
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
