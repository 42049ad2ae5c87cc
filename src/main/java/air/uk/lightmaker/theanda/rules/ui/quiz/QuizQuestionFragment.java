/*
 * Shows one quiz question with lettered answer rows and, after a wrong pick, a feedback panel with
 * the explanation, then reports the result as a QuestionAnsweredEvent on the default EventBus.
 * newInstance packs the question, its zero-based number and the quiz level into arguments that
 * onCreate reads back. onCreateView binds the views and builds the question and answer rows, and
 * onConfigurationChanged rebuilds them in a fresh layout and replays what the state flags say was
 * showing. A tap on an answer goes through onClick, which colours the rows, scores the pick with
 * QuizScoreHelper and 250 ms later either posts the event (correct) or shows the feedback panel,
 * whose next-hole button posts it after a slide-out animation. prepareOverview turns the same view
 * into a read-only review.
 */
package air.uk.lightmaker.theanda.rules.ui.quiz;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.analytics.Analytics;
import air.uk.lightmaker.theanda.rules.analytics.AnalyticsHelper;
import air.uk.lightmaker.theanda.rules.data.event.quiz.QuestionAnsweredEvent;
import air.uk.lightmaker.theanda.rules.data.model.Question;
import air.uk.lightmaker.theanda.rules.data.model.QuestionAnswer;
import air.uk.lightmaker.theanda.rules.quiz.AbstractQuizFragment;
import air.uk.lightmaker.theanda.rules.quiz.QuizScoreHelper;
import air.uk.lightmaker.theanda.rules.utils.Constants;
import air.uk.lightmaker.theanda.rules.utils.Utils;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuizQuestionFragment extends AbstractQuizFragment implements View.OnClickListener {
    /**
     * Read from the arguments in onCreate; the methods that use it dereference it without a null
     * check, so the fragment has to be created through newInstance.
     */
    private Question mQuestion;
    /**
     * Running total shown in the header, set from outside through updateCurrentScore and applied
     * again by setupQuestion after a rebuild.
     */
    private int mCurrentScore = 0;
    /**
     * Zero-based position of the question: it is displayed plus one, so 0 shows as 1, and it is
     * sent unchanged in QuestionAnsweredEvent.
     */
    private int mQuestionNumber;
    /**
     * Set in onClick from QuizScoreHelper; showQuestionFeedbackLayout maps -2 to 2 to a title and
     * leaves the title empty for any other value.
     */
    private int mQuestionScore;
    /**
     * Level of the whole round, used for the title and passed to the scorer; it is separate from
     * the question's own level shown in the difficulty label.
     */
    private int mQuizLevel;
    /**
     * Time of the last accepted answer tap on the elapsedRealtime clock; starting at 0 lets the
     * first tap through the one-second guard.
     */
    private long mLastClickTime = 0;
    /**
     * Set by the explanation button; it makes onNextHoleClicked end the timed analytics event and
     * stops prepareOverview from filling the explanation a second time.
     */
    private boolean mViewedExplanation = false;
    /**
     * When true, the feedback panel's button shows the finish string once the panel has been laid
     * out.
     */
    private boolean isLastQuestion = false;
    /**
     * Kept from onCreateView so that onConfigurationChanged and generateAnswerLayout can inflate
     * views without being passed an inflater.
     */
    private LayoutInflater mLayoutInflater;

    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    @BindView(R.id.question_layout)
    RelativeLayout mQuestionLayout;

    @BindView(R.id.quiz_feedback)
    LinearLayout mWrongAnswerLayout;

    @BindView(R.id.answers_layout)
    LinearLayout mAnswerLayout;

    /**
     * Bound only when the current layout has this id. When it is present, every answer row is
     * duplicated into it and coloured the same way, but prepareOverview prunes only mAnswerLayout.
     */
    @BindView(R.id.aux_answers_layout)
    @Nullable
    LinearLayout mAuxAnswerLayout;

    @BindView(R.id.quiz_feedback_explanation)
    LinearLayout mExplanationsLayout;

    /**
     * Overlay holding the next-hole controls; the height of its first child sets the bottom
     * padding of the scroll content.
     */
    @BindView(R.id.quiz_feedback_controls_overlay)
    RelativeLayout mControlsLayout;

    @BindView(R.id.quiz_question_current_number)
    TextView mCurrentQuestionNumber;

    @BindView(R.id.quiz_question_total_score)
    TextView mTotalScore;

    @BindView(R.id.quiz_question_difficulty)
    TextView mQuestionDifficulty;

    @BindView(R.id.quiz_question_image)
    ImageView mQuestionImage;

    @BindView(R.id.quiz_question)
    TextView mQuestionText;

    @BindView(R.id.quiz_feedback_title)
    TextView mFeedbackTitle;

    @BindView(R.id.quiz_feedback_hole)
    TextView mFeedbackHole;

    @BindView(R.id.quiz_feedback_next_hole)
    TextView mNextHoleTextView;

    @BindView(R.id.quiz_question_feedback_explanation_content)
    TextView mExplanationText;


    /**
     * Result of the last accepted tap. applyColorToAnswer also reads it to decide whether the
     * other rows turn red, so it must be set before the colours are applied.
     */
    private boolean mCorrectAnswer = false;
    /**
     * onConfigurationChanged replays these flags after a rebuild: answered rows are recoloured,
     * then feedback is restored, or the overview if feedback is not showing.
     */
    private boolean mIsFeedbackShowing = false;
    private boolean mIsOverviewShowing = false;
    private boolean mQuestionAnswered = false;
    /**
     * Indexed by answer position in generateAnswers, so it needs at least as many entries as the
     * question has answers.
     */
    private String[] mAnswerlabels;

    /**
     * A Bundle is used so the system can recreate the fragment with the same question;
     * putSerializable requires Question to be Serializable.
     */
    public static QuizQuestionFragment newInstance(@NonNull Question question, int currentQuestionNumber, int quizLevel) {
        Bundle args = new Bundle();
        args.putSerializable(Constants.QUIZ_QUESTION, question);
        args.putInt(Constants.QUIZ_QUESTION_NUMBER, currentQuestionNumber);
        args.putInt(Constants.LEVEL, quizLevel);
        QuizQuestionFragment fragment = new QuizQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, mQuestion stays null and setupQuestion fails in onCreateView.
        if (bundle != null) {
            mQuestion = (Question) bundle.getSerializable(Constants.QUIZ_QUESTION);
            mQuestionNumber = bundle.getInt(Constants.QUIZ_QUESTION_NUMBER);
            mQuizLevel = bundle.getInt(Constants.LEVEL);
        }
        mAnswerlabels = getResources().getStringArray(R.array.quiz_question_labels);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_quiz_question, container, false);
        mLayoutInflater = inflater;
        // Binding has to come before setupQuestion and generateAnswers, which write into the bound
        // views.
        ButterKnife.bind(this, view);
        setupQuestion();
        generateAnswers();
        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Inflates a layout for the new configuration, rebinds the fields to it and makes it the
        // only child of the fragment's root. The rows are rebuilt from mQuestion, so colours and
        // panels come back from the flags and are not copied from the old views.
        View view = mLayoutInflater.inflate(R.layout.fragment_quiz_question, (ViewGroup) getView(), false);
        ButterKnife.bind(this, view);
        ((ViewGroup) getView()).removeAllViews();
        ((ViewGroup) getView()).addView(view);
        setupQuestion();
        generateAnswers();
        // Colours come first because prepareOverview finds wrong rows by their red background.
        if (mQuestionAnswered) updateAnswerColors();
        if (mIsFeedbackShowing) showQuestionFeedbackLayout();
        else if (mIsOverviewShowing) prepareOverview();
    }

    @OnClick(R.id.quiz_feedback_view_explanation)
    public void onViewExplanationClicked(View v) {
        // The scroll to the bottom runs 200 ms after the click on the main thread, not at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 200);
        mViewedExplanation = true;
        // Starts a timed event that onNextHoleClicked ends only while mViewedExplanation is still
        // true.
        AnalyticsHelper.logTimedEvent(Analytics.EVENT_QUIZ_EXPLANATION);
    }

    @OnClick(R.id.quiz_feedback_next_hole)
    public void onNextHoleClicked(final View v) {
        if (mViewedExplanation) {
            mViewedExplanation = false;
            AnalyticsHelper.endTimedEvent(Analytics.EVENT_QUIZ_EXPLANATION);
        }
        // Cleared before the animation, so a rotation during the slide-out does not bring the
        // panel back.
        mIsFeedbackShowing = false;
        Animation animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.slide_out_top);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Makes the button unclickable for the rest of the slide-out, so further taps
                // cannot start another animation.
                v.setClickable(false);
                QuizActivity quizActivity = (QuizActivity) getActivity();
                quizActivity.restoreToolbar();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mScrollView.fullScroll(ScrollView.FOCUS_UP);
                mWrongAnswerLayout.setVisibility(View.GONE);
                // Always false, because the feedback panel follows only a wrong pick.
                moveToNextQuestion(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ((FrameLayout) mScrollView.getParent()).startAnimation(animation);
    }


    @Override
    protected String getTitle() {
        String title;
        // An unknown level gives an empty title.
        switch (mQuizLevel) {
            case Constants.QUIZ_LEVEL_EASY:
                title = getString(R.string.quiz_beginner_round);
                break;
            case Constants.QUIZ_LEVEL_MODERATE:
                title = getString(R.string.quiz_competitive_round);
                break;
            case Constants.QUIZ_LEVEL_DIFFICULT:
                title = getString(R.string.quiz_professional_round);
                break;
            default:
                title = "";
        }
        return title;
    }

    public void updateCurrentScore(int currentScore) {
        mCurrentScore = currentScore;
        // A score of 0 shows as "E"; any other value, e.g. -3, shows as "-3".
        if (currentScore == 0) mTotalScore.setText("E");
        else mTotalScore.setText(String.valueOf(mCurrentScore));
    }

    public void setIsLastQuestion(boolean lastQuestion) {
        // Also relabels the button at once, so it must be called after onCreateView has bound
        // mNextHoleTextView.
        this.isLastQuestion = true;
        mNextHoleTextView.setText(getString(R.string.finish));
    }

    /**
     * Shows the answered question after the round. The explanation is filled in here only if it
     * was not opened during play. After a wrong pick, the wrong rows are found by comparing each
     * row background with the red set in applyColorToAnswer, and removed from the last one up.
     */
    public void prepareOverview() {
        // Lets onConfigurationChanged restore the overview after a rotation.
        mIsOverviewShowing = true;
        FrameLayout frameLayout = ((FrameLayout) mScrollView.getParent());
        frameLayout.setBackgroundColor(Color.WHITE);
        mQuestionLayout.setVisibility(View.VISIBLE);
        mWrongAnswerLayout.setVisibility(View.GONE);
        mControlsLayout.setVisibility(View.GONE);

        if (!mViewedExplanation) {
            mExplanationsLayout.setVisibility(View.VISIBLE);
            mExplanationText.setText(Html.fromHtml(mQuestion.getExplanation()));
            mExplanationsLayout.getParent().requestLayout();
        }

        if (!mCorrectAnswer) {
            //Remove wrong answer
            ArrayList<Integer> toBeRemoved = new ArrayList<>();
            for (int i = 0; i < mAnswerLayout.getChildCount(); i++) {
                RelativeLayout child = ((RelativeLayout) mAnswerLayout.getChildAt(i));
                child.setClickable(false);
                Drawable bg = child.getBackground();
                if (bg instanceof ColorDrawable) {
                    // When the pick was wrong, applyColorToAnswer turned every non-correct row
                    // red, so this removes all of them and leaves only the correct row.
                    if (((ColorDrawable) bg).getColor() == getResources().getColor(R.color.red)) {
                        toBeRemoved.add(i);
                    }
                }
            }

            // Removing from the highest index down keeps the lower indexes valid. With red rows at
            // 0 and 2, index 2 goes first, then 0; removing 0 first would shift the old row 2 to
            // index 1.
            Collections.reverse(toBeRemoved);
            for (int position : toBeRemoved) {
                mAnswerLayout.removeViewAt(position);
            }
            mAnswerLayout.requestLayout();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps within 1000 ms of the last accepted tap are ignored: after a tap at 5000 ms, one at
        // 5800 ms is dropped and one at 6000 ms is accepted.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        // The tag is the answer id stored by generateAnswerLayout.
        int answerId = (int) v.getTag();
        mCorrectAnswer = answerId == mQuestion.getCorrectAnswerId();
        mQuestionAnswered = true;
        updateAnswerColors();

        //Get score
        mQuestionScore = QuizScoreHelper.getQuestionScore(mCorrectAnswer, mQuizLevel, mQuestion.getLevel());

        // The colours stay on screen for 250 ms before the question is left or the feedback panel
        // opens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Nothing is left to show once the user has left the quiz.
                if (getActivity() == null) return;
                if (mCorrectAnswer) moveToNextQuestion(true);
                else showQuestionFeedbackLayout();
            }
        }, 250);
    }

    /**
     * Disables and colours every row in both layouts, so no second answer can be picked.
     */
    private void updateAnswerColors() {
        for (int i = 0; i < mAnswerLayout.getChildCount(); i++) {
            RelativeLayout child = ((RelativeLayout) mAnswerLayout.getChildAt(i));
            child.setClickable(false);
            applyColorToAnswer(child);
        }
        if (mAuxAnswerLayout != null) {
            for (int i = 0; i < mAuxAnswerLayout.getChildCount(); i++) {
                RelativeLayout child = ((RelativeLayout) mAuxAnswerLayout.getChildAt(i));
                child.setClickable(false);
                applyColorToAnswer(child);
            }
        }
    }

    /**
     * Every child of a row is cast to TextView. The correct row turns green. After a wrong pick
     * every other row turns red, e.g. correct id 3 and pick 1 make rows 1, 2 and 4 red. After a
     * correct pick the other rows are left untouched.
     */
    private void applyColorToAnswer(RelativeLayout child) {
        for (int j = 0; j < child.getChildCount(); j++) {
            View view = child.getChildAt(j);
            if ((int) child.getTag() == mQuestion.getCorrectAnswerId()) {
                child.setBackgroundColor(Utils.getColor(getContext(), R.color.green));
                view.setBackgroundColor(Utils.getColor(getContext(), R.color.green));
                ((TextView) view).setTextColor(Color.WHITE);
            } else if (!mCorrectAnswer) {
                child.setBackgroundColor(Utils.getColor(getContext(), R.color.red));
                view.setBackgroundColor(Utils.getColor(getContext(), R.color.red));
                ((TextView) view).setTextColor(Color.WHITE);
            }
        }
    }

    private void setupQuestion() {
        // Shown one-based, so index 4 displays "5".
        mCurrentQuestionNumber.setText(String.valueOf(mQuestionNumber + 1));
        // For an unknown level the label keeps its text from the layout.
        switch (mQuestion.getLevel()) {
            case Constants.QUIZ_LEVEL_EASY:
                mQuestionDifficulty.setText(getString(R.string.easy));
                break;
            case Constants.QUIZ_LEVEL_MODERATE:
                mQuestionDifficulty.setText(getString(R.string.moderate));
                break;
            case Constants.QUIZ_LEVEL_DIFFICULT:
                mQuestionDifficulty.setText(getString(R.string.difficult));
                break;
            default:
                break;
        }

        // Writes the stored total into the freshly bound score view.
        updateCurrentScore(mCurrentScore);

        // The load runs after the current pass, and only while the question layout is visible.
        // During a rebuild with feedback showing, the layout is hidden by then and no image is
        // loaded.
        mQuestionImage.post(new Runnable() {
            @Override
            public void run() {
                if (mQuestionLayout.getVisibility() == View.VISIBLE) {
                    Picasso.with(getContext())
                            .load(mQuestion.getImageUrl())
                            .into(mQuestionImage, new Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError() {
                                    // If loading fails, a placeholder image is shown centred
                                    // inside the view.
                                    mQuestionImage.setImageResource(R.drawable.emptystate_image);
                                    mQuestionImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                }
                            });
                }
            }
        });
        mQuestionText.setText("Q. " + mQuestion.getQuestion());
    }

    private void generateAnswers() {
        List<QuestionAnswer> answers = mQuestion.getAnswers();
        // Each answer gets a separately inflated row for the aux layout, because a view can have
        // only one parent.
        for (int i = 0; i < answers.size(); i++) {
            QuestionAnswer answer = answers.get(i);
            mAnswerLayout.addView(generateAnswerLayout(mAnswerlabels[i], answer, mAnswerLayout));
            if(mAuxAnswerLayout != null)
                mAuxAnswerLayout.addView(generateAnswerLayout(mAnswerlabels[i], answer, mAuxAnswerLayout));
        }
    }

    @NonNull
    private View generateAnswerLayout(String label, QuestionAnswer answer, ViewGroup root) {
        // root supplies the layout parameters but does not take the view; the caller adds it.
        View view = mLayoutInflater.inflate(R.layout.layout_question_answer, root, false);
        ((TextView) (view.findViewById(R.id.quiz_question_answer_label)))
                .setText(label);
        ((TextView) (view.findViewById(R.id.quiz_question_answer_text)))
                .setText(answer.getAnswer());
        // onClick and applyColorToAnswer both compare this tag with the correct answer id.
        view.setTag(answer.getId());
        view.setOnClickListener(this);
        return view;
    }

    private void moveToNextQuestion(boolean correctlyAnswered) {
        // Sends the question index, the score from onClick and the correctness to whichever
        // subscriber is registered on the default bus.
        EventBus.getDefault().post(new QuestionAnsweredEvent(mQuestionNumber, mQuestionScore, correctlyAnswered));
    }

    private void showQuestionFeedbackLayout() {
        // Lets a rotation restore the panel; onNextHoleClicked clears it.
        mIsFeedbackShowing = true;
        QuizActivity quizActivity = (QuizActivity) getActivity();
        // Paired with restoreToolbar in onNextHoleClicked.
        quizActivity.maskToolbar();

        mQuestionLayout.setVisibility(View.GONE);
        mWrongAnswerLayout.setVisibility(View.VISIBLE);
        mExplanationsLayout.setVisibility(View.VISIBLE);
        mExplanationText.setText(Html.fromHtml(mQuestion.getExplanation()));
        mControlsLayout.setVisibility(View.VISIBLE);

        //Add padding to scrollview by height of controls layout +100
        mControlsLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 150 ms later so the controls have been measured. A first child 180 px high
                // gives a bottom padding of 280 px.
                View child = mControlsLayout.getChildAt(0);
                final int currentHeight = child.getHeight();
                mScrollView.getChildAt(0).setPadding(
                        0,
                        0,
                        0,
                        currentHeight + 100);

                if (isLastQuestion) {
                    mNextHoleTextView.setText(getString(R.string.finish));
                }

                String holeName = "";
                // -2 eagle, -1 birdie, 0 par, 1 bogey, 2 double bogey; any other score leaves the
                // title empty.
                switch (mQuestionScore) {
                    case -2:
                        holeName = getString(R.string.eagle);
                        break;
                    case -1:
                        holeName = getString(R.string.birdie);
                        break;
                    case 0:
                        holeName = getString(R.string.par);
                        break;
                    case 1:
                        holeName = getString(R.string.bogey);
                        break;
                    case 2:
                        holeName = getString(R.string.dbl_bogey);
                        break;
                    default:
                        break;
                }

                mFeedbackTitle.setText(holeName);
                // The hole number is the one-based question number.
                mFeedbackHole.setText(getString(R.string.lbl_current_hole, (mQuestionNumber + 1)));
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_top);
                mScrollView.startAnimation(animation);
            }
        }, 150);

    }

}
