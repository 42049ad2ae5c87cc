/*
 * Shows the end-of-quiz scorecard, built from a QuizPresenter handed in through setQuizData after
 * the view exists. That call shows the total par score, adds the finished game to the stats kept
 * as JSON in the default SharedPreferences, and appends one row per hole to the hole container.
 * Each row shows the hole's score, bordered green or red by whether the answer was correct, and a
 * tap posts a ReviewQuestionEvent on the default EventBus. On a configuration change the layout is
 * inflated again and swapped in, and the rows are rebuilt only if a presenter has already been
 * set.
 */
package air.uk.lightmaker.theanda.rules.ui.quiz;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.data.event.quiz.ReviewQuestionEvent;
import air.uk.lightmaker.theanda.rules.data.model.QuizStats;
import air.uk.lightmaker.theanda.rules.externalpages.helper.RulesOfGolfExternalPagesHelper;
import air.uk.lightmaker.theanda.rules.quiz.AbstractQuizFragment;
import air.uk.lightmaker.theanda.rules.quiz.QuizPresenter;
import air.uk.lightmaker.theanda.rules.utils.Constants;
import air.uk.lightmaker.theanda.rules.utils.Utils;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class QuizSummaryFragment extends AbstractQuizFragment {
    @BindView(R.id.quiz_overview_par_score)
    TextView mParScore;


    @BindView(R.id.quiz_overview_par_score_title)
    TextView mParScoreTitle;

    @BindView(R.id.quizHoleContainer)
    LinearLayout mHoleContainer;

    @BindView(R.id.quiz_game_overview_subtitle)
    TextView mIntroTitle;

    /**
     * Kept from onCreateView so that onConfigurationChanged and generateHoleLayouts can inflate
     * later, which means both need onCreateView to have run first.
     */
    private LayoutInflater mInflater;
    /**
     * Stays null until setQuizData runs, and onConfigurationChanged checks it before rebuilding
     * the rows.
     */
    private QuizPresenter mQuizPresenter = null;

    @BindDrawable(R.drawable.text_view_border_beige)
    Drawable beigeBorder;

    @BindDrawable(R.drawable.text_view_border_only_green)
    Drawable greenBorder;

    @BindDrawable(R.drawable.text_view_border_only_red)
    Drawable redBorder;

    public static QuizSummaryFragment newInstance() {
        Bundle args = new Bundle();
        QuizSummaryFragment fragment = new QuizSummaryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        mInflater = inflater;
        View view = inflater.inflate(R.layout.fragment_quiz_summary, container, false);

        ButterKnife.bind(this, view);

        // The subtitle is hidden and the par score with its title is shown, and
        // onConfigurationChanged repeats the same settings for the new layout.
        mIntroTitle.setVisibility(View.GONE);

        mParScore.setVisibility(View.VISIBLE);
        mParScoreTitle.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The root view is passed only to supply layout params, with attach false. The old
        // children are then removed and the new view is added by hand, so the fragment's root view
        // object stays the same.
        View view = mInflater.inflate(R.layout.fragment_quiz_summary, (ViewGroup) getView(), false);

        // Binding again points every field at the new views, because the views bound before are
        // about to be removed from the root.
        ButterKnife.bind(this, view);

        mIntroTitle.setVisibility(View.GONE);

        mParScore.setVisibility(View.VISIBLE);
        mParScoreTitle.setVisibility(View.VISIBLE);

        ((ViewGroup)getView()).removeAllViews();

        ((ViewGroup) getView()).addView(view);

        getView().requestLayout();

        ((QuizActivity)getActivity()).restoreToolbar();

        //Then also refresh the data
        if (mQuizPresenter != null) {
            // The new hole container starts empty, so the rows are built again from the presenter
            // that is still held.
            generateHoleLayouts();

            mParScore.setText(String.valueOf(mQuizPresenter.getTotalParScore()));
        }
    }

    @OnClick(R.id.quiz_game_overview_rules_academy_text)
    public void onRulesClicked() {
        RulesOfGolfExternalPagesHelper.openCustomTab(getActivity(),
                getString(R.string.randa_rules_academy_url));
    }


    @Override
    protected String getTitle() {
        return getString(R.string.quiz_game_scorecard_title);
    }


    /**
     * Needs onCreateView to have run, because it writes to mParScore and inflates rows. Each call
     * records one more finished game, so calling it twice counts the game twice.
     */
    public void setQuizData(final QuizPresenter quizPresenter) {
        mQuizPresenter = quizPresenter ;

        mParScore.setText(String.valueOf(mQuizPresenter.getTotalParScore()));

        //Save the total stats
        storeGameResult(mQuizPresenter.getTotalParScore(), mQuizPresenter.getTotalScore(), mQuizPresenter.getCurrentLevel());

        generateHoleLayouts();
    }

    /**
     * Looks up both maps by keys 0 to size minus 1, so the keys must run 0..n-1 and HOLE_PAR_ARRAY
     * needs at least n entries. A missing key in correctAnswerMap fails when the Boolean is
     * unboxed. Rows are appended without clearing mHoleContainer first.
     */
    private void generateHoleLayouts() {
        HashMap<Integer, Integer> holeParScoreMap = mQuizPresenter.getQuestionParScores();
        HashMap<Integer, Boolean> correctAnswerMap = mQuizPresenter.getCorrectQuestions();

        for (int i = 0; i < holeParScoreMap.size(); i++) {
            View holeLayout = mInflater.inflate(R.layout.layout_hole_overview, mHoleContainer, false);

            TextView holeNumberView = holeLayout.findViewById(R.id.hole_number);
            // Hole numbers shown are one-based: key 0 is shown as "1".
            holeNumberView.setText(String.valueOf(i + 1));

            TextView holeScoreView = holeLayout.findViewById(R.id.hole_score);
            holeScoreView.setText(String.valueOf(holeParScoreMap.get(i)));

            TextView holeParView = holeLayout.findViewById(R.id.hole_par);
            holeParView.setText(String.valueOf(QuizPresenter.HOLE_PAR_ARRAY[i]));

            // Final, so that the click listener below can capture it and send it with the review
            // event.
            final boolean isCorrect = correctAnswerMap.get(i);
            //Set background accordingly : green or red
            if (isCorrect) {
                Utils.setBackground(holeScoreView, greenBorder);
            } else {
                Utils.setBackground(holeScoreView, redBorder);
            }

            //It's also clickable, in order to review the question
            holeLayout.setTag(i + 1);
            // The listener reads back the one-based tag, so tapping the row for key 0 posts
            // question number 1.
            holeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    int questionNumber = (int) v.getTag();

                    EventBus.getDefault().post(new ReviewQuestionEvent(questionNumber, isCorrect));
                }
            });
            mHoleContainer.addView(holeLayout);
        }
    }


    /**
     * Save the total game results
     */
    private void storeGameResult(final int parScore, final int totalScore, final int level) {
        // Reads the stored stats, updates the games-played count, the par bucket count and the
        // best score, then writes everything back as one JSON string.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(
                getContext());
        String savedQuizStats = sharedPref.getString(Constants.QUIZ_STATS, "");


        Gson gson = new Gson();
        QuizStats quizStats;

        // If nothing has been saved yet (an empty or missing string), the stats start from a new
        // QuizStats.
        if (!TextUtils.isEmpty(savedQuizStats)) {
            quizStats = gson.fromJson(savedQuizStats, QuizStats.class);
        } else {
            quizStats = new QuizStats();
        }

        //Increase the stats
        int totalGamesPlayed = quizStats.getTotalGamesPlayed();
        quizStats.setTotalGamesPlayed(++totalGamesPlayed);

        // 72 is the dividing line: for example, a par score of 70 adds to the under-par count, 72
        // adds to the level count, and 75 adds to the over-par count.
        if (parScore < 72) {
            int underParTotal = quizStats.getUnderParTotal();
            // A counter that still equals QUIZ_DEFAULT_VALUE is treated as unset and becomes 1;
            // any other value is increased by one.
            quizStats.setUnderParTotal((underParTotal != Constants.QUIZ_DEFAULT_VALUE) ? ++underParTotal : 1);
        } else if (parScore == 72) {
            int levelParTotal = quizStats.getLevelParTotal();
            quizStats.setLevelParTotal((levelParTotal != Constants.QUIZ_DEFAULT_VALUE) ? ++levelParTotal : 1);
        } else {
            int overParTotal = quizStats.getOverParTotal();
            quizStats.setOverParTotal((overParTotal != Constants.QUIZ_DEFAULT_VALUE) ? ++overParTotal : 1);
        }

        //Compare with the best game result
        int totalToParScore = quizStats.getTotalToParScore();
        int gameLevel = quizStats.getGameLevel();

        //If we have a better score, replace (including the level)
        if (totalToParScore != Constants.QUIZ_DEFAULT_VALUE && (totalToParScore <= totalScore)) {
            //Nothing changes. Just leave it as it is
        } else {
            // The best result is replaced when none is stored or the new totalScore is strictly
            // lower. For example, stored 5 and new 3 keeps 3 and the current level, while a tie
            // keeps the old score and its level.
            totalToParScore = totalScore;
            gameLevel = level;
        }

        quizStats.setTotalToParScore(totalToParScore);
        quizStats.setGameLevel(gameLevel);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(Constants.QUIZ_STATS, gson.toJson(quizStats));

        // commit writes synchronously on the calling thread, which here is the UI thread.
        editor.commit();
    }
}
