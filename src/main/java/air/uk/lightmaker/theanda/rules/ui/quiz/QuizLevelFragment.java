/*
 * Inflates the level layout and binds the three buttons with ButterKnife, whose click bindings
 * route each button to a handler. Each handler posts to the default EventBus and does nothing
 * else, so the page itself never changes.
 */
package air.uk.lightmaker.theanda.rules.ui.quiz;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.data.event.quiz.LevelPickedEvent;
import air.uk.lightmaker.theanda.rules.quiz.AbstractQuizFragment;
import air.uk.lightmaker.theanda.rules.utils.Constants;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

/**
 * First quiz page: picks the level. Each button posts a LevelPickedEvent, and QuizActivity then
 * builds the quiz for that level.
 */
public class QuizLevelFragment extends AbstractQuizFragment {
    @BindView(R.id.quiz_beginner_button)
    Button beginnerButton;
    @BindView(R.id.quiz_competitive_button)
    Button competitiveButton;
    @BindView(R.id.quiz_professional_button)
    Button professionalButton;

    /**
     * No arguments are needed; the page looks the same for every quiz.
     */
    public static QuizLevelFragment newInstance() {
        return new QuizLevelFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_quiz_level, container, false);
        // Binding must follow inflation; it fills the button fields and attaches the OnClick
        // handlers below.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected String getTitle() {
        // QuizPagerAdapter.getPageTitle shows this string for the page.
        return getString(R.string.quiz_level_title);
    }

    @OnClick(R.id.quiz_beginner_button)
    void onBeginnerButtonClick() {
        // Beginner maps to easy, competitive to moderate and professional to difficult.
        EventBus.getDefault().post(new LevelPickedEvent(Constants.QUIZ_LEVEL_EASY));
    }

    @OnClick(R.id.quiz_competitive_button)
    void onCompetitiveButtonClick() {
        EventBus.getDefault().post(new LevelPickedEvent(Constants.QUIZ_LEVEL_MODERATE));
    }

    @OnClick(R.id.quiz_professional_button)
    void onProfesionalButtonClick() {
        EventBus.getDefault().post(new LevelPickedEvent(Constants.QUIZ_LEVEL_DIFFICULT));
    }
}
