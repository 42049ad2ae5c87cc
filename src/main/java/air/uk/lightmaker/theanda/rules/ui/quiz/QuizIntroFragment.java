/*
 * Shows the intro page for a chosen quiz level: a line with the level title and question count,
 * and three difficulty counts that are set per level from constants. The level travels in the
 * arguments from newInstance and is read back on every populateViews call. The play button posts a
 * StartQuizEvent over EventBus, and the rules academy link opens in a custom tab.
 */
package air.uk.lightmaker.theanda.rules.ui.quiz;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.analytics.Analytics;
import air.uk.lightmaker.theanda.rules.analytics.AnalyticsHelper;
import air.uk.lightmaker.theanda.rules.data.event.quiz.StartQuizEvent;
import air.uk.lightmaker.theanda.rules.externalpages.helper.RulesOfGolfExternalPagesHelper;
import air.uk.lightmaker.theanda.rules.quiz.AbstractQuizFragment;
import air.uk.lightmaker.theanda.rules.utils.Constants;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

public class QuizIntroFragment extends AbstractQuizFragment {
    @BindView(R.id.quiz_overview_level_and_questions_total)
    TextView levelAndQuestionsTotal;
    @BindView(R.id.quiz_overview_easy_total_number)
    TextView easyQuestionsTotalNumber;
    @BindView(R.id.quiz_overview_moderate_total_number)
    TextView moderateQuestionsTotalNumber;
    @BindView(R.id.quiz_overview_difficult_total_number)
    TextView difficultQuestionsTotalNumber;

    public static QuizIntroFragment newInstance(@NonNull int level) {
        final Bundle args = new Bundle();
        args.putInt(Constants.LEVEL, level);

        final QuizIntroFragment fragment = new QuizIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.fragment_quiz_intro, container, false);
        // Butter Knife fills the four TextViews and wires both click handlers to this freshly
        // inflated view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        populateViews();
        // The views are filled here, after binding in onCreateView, so the bound TextViews are
        // already non-null.
        setHasOptionsMenu(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rebuilds the layout on a configuration change: it inflates a fresh copy, rebinds the
        // fields and click handlers to it, swaps it in as the only child of the root view and
        // fills it again. Binding must come before populateViews, which writes into the new
        // TextViews, and getView() must be a ViewGroup for the casts.
        final LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.fragment_quiz_intro,
                (ViewGroup) getView(), false);
        ButterKnife.bind(this, view);
        ((ViewGroup) getView()).removeAllViews();
        ((ViewGroup) getView()).addView(view);

        populateViews();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.quiz_game_overview_title);
    }

    @OnClick(R.id.quiz_overview_play_button)
    void onPlayButtonClicked() {
        AnalyticsHelper.logEvent(Analytics.EVENT_QUIZ_START);
        // QuizActivity handles this event by marking the quiz started, rebuilding its menu and
        // moving to the first question page.
        EventBus.getDefault().post(new StartQuizEvent());
    }

    @OnClick(R.id.quiz_game_overview_rules_academy_text)
    void onVisitRulesClicked() {
        // Opens the rules academy URL, taken from string resources, in a custom tab hosted by the
        // activity.
        RulesOfGolfExternalPagesHelper.openCustomTab(getActivity(), getString(R.string.randa_rules_academy_url));
    }

    private void populateViews() {
        final int level = getArguments().getInt(Constants.LEVEL);

        final String holesString = getString(R.string.holes);
        // Uses the default locale and yields text shaped like "<level title> - <default question
        // count> <holes text>".
        final String levelAndQuestionsTotalString = String.format("%s - %d %s",
                getLevelTitle(level), Constants.QUIZ_DEFAULT_QUESTION_NUMBER, holesString);

        levelAndQuestionsTotal.setText(levelAndQuestionsTotalString);

        setQuestionDifficultyBreakdown(level);
    }

    private void setQuestionDifficultyBreakdown(int level) {
        // Each known level maps the easy, moderate and difficult rows to fixed count constants; a
        // level that matches no case leaves those rows with whatever the layout already holds.
        switch (level) {
            case Constants.QUIZ_LEVEL_EASY:
                easyQuestionsTotalNumber.setText(String.valueOf(Constants.QUIZ_MOST_QUESTIONS));
                moderateQuestionsTotalNumber.setText(String.valueOf(Constants.QUIZ_SOME_QUESTIONS));
                difficultQuestionsTotalNumber.setText(String.valueOf(Constants.QUIZ_NO_QUESTIONS));
                break;

            case Constants.QUIZ_LEVEL_MODERATE:
                easyQuestionsTotalNumber.setText(String.valueOf(Constants.QUIZ_SOME_QUESTIONS));
                moderateQuestionsTotalNumber.setText(String.valueOf(Constants.QUIZ_MORE_QUESTIONS));
                difficultQuestionsTotalNumber.setText(String.valueOf(Constants.QUIZ_FEW_QUESTIONS));
                break;

            case Constants.QUIZ_LEVEL_DIFFICULT:
                easyQuestionsTotalNumber.setText(String.valueOf(Constants.QUIZ_FEW_QUESTIONS));
                moderateQuestionsTotalNumber.setText(String.valueOf(Constants.QUIZ_MORE_QUESTIONS));
                difficultQuestionsTotalNumber.setText(String.valueOf(Constants.QUIZ_SOME_QUESTIONS));
                break;
        }


    }
}
