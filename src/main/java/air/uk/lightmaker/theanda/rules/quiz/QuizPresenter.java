/*
 * Holds the state of one quiz run. getQuizQuestions picks and shuffles questions for a level from
 * DataUtils, and updateScore records each answer. Scoring follows a golf round: question i is
 * played as hole i of HOLE_PAR_ARRAY, which has 18 holes, and the question's score is added to
 * that hole's par. A new instance starts at question 1 with empty per-hole maps. The getters
 * return the presenter's own maps, so changes made to them show up in later reads.
 */
package air.uk.lightmaker.theanda.rules.quiz;

import air.uk.lightmaker.theanda.rules.data.model.Question;
import air.uk.lightmaker.theanda.rules.utils.Constants;
import air.uk.lightmaker.theanda.rules.utils.DataUtils;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class QuizPresenter {

    /**
     * Indexed by the question number passed to updateScore; numbers outside 0 to 17 throw
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] HOLE_PAR_ARRAY = {4, 4, 4, 4, 5, 4, 4, 3, 4, 4, 3, 4, 4, 5, 4, 4, 4, 4};
    private Context mContext;
    private HashMap<Integer, Integer> mQuestionParScores;
    private HashMap<Integer, Boolean> mCorrectQuestions;
    private int mCurrentQuestion, mTotalScore, mQuizLevel, mTotalParScore;

    public QuizPresenter(@NonNull Context context) {
        mQuestionParScores = new HashMap<>(HOLE_PAR_ARRAY.length);
        mCorrectQuestions = new HashMap<>(HOLE_PAR_ARRAY.length);
        mContext = context;
        mCurrentQuestion = 1;
        mTotalParScore = 0;
    }

    /**
     * Easy draws mostly easy plus some moderate questions. Moderate draws some easy, more moderate
     * and a few difficult ones. Difficult draws a few easy, more moderate and some difficult ones.
     * Counts come from Constants. An unknown level returns an empty list but is still stored as
     * the current level.
     */
    public List<Question> getQuizQuestions(@NonNull int level) {
        this.mQuizLevel = level;
        List<Question> questions = new ArrayList<>();
        switch (level) {
            case Constants.QUIZ_LEVEL_EASY:
                questions.addAll(DataUtils.getQuestions(Constants.QUIZ_LEVEL_EASY, Constants.QUIZ_MOST_QUESTIONS));
                questions.addAll(DataUtils.getQuestions(Constants.QUIZ_LEVEL_MODERATE, Constants.QUIZ_SOME_QUESTIONS));
                break;
            case Constants.QUIZ_LEVEL_MODERATE:
                questions.addAll(DataUtils.getQuestions(Constants.QUIZ_LEVEL_EASY, Constants.QUIZ_SOME_QUESTIONS));
                questions.addAll(DataUtils.getQuestions(Constants.QUIZ_LEVEL_MODERATE, Constants.QUIZ_MORE_QUESTIONS));
                questions.addAll(DataUtils.getQuestions(Constants.QUIZ_LEVEL_DIFFICULT, Constants.QUIZ_FEW_QUESTIONS));
                break;
            case Constants.QUIZ_LEVEL_DIFFICULT:
                questions.addAll(DataUtils.getQuestions(Constants.QUIZ_LEVEL_EASY, Constants.QUIZ_FEW_QUESTIONS));
                questions.addAll(DataUtils.getQuestions(Constants.QUIZ_LEVEL_MODERATE, Constants.QUIZ_MORE_QUESTIONS));
                questions.addAll(DataUtils.getQuestions(Constants.QUIZ_LEVEL_DIFFICULT, Constants.QUIZ_SOME_QUESTIONS));
                break;
        }

        // Mixes the levels together instead of leaving them grouped in the order they were
        // fetched.
        Collections.shuffle(questions);
        return questions;
    }

    public void updateScore(int questionNumber, int score, boolean isCorrect) {
        // Example: question 4 (par 5) with score -1 stores 4 for that hole, changes mTotalScore by
        // -1 and adds 4 to mTotalParScore.
        int questionScore = HOLE_PAR_ARRAY[questionNumber] + score;
        mTotalScore += score;
        mQuestionParScores.put(questionNumber, questionScore);
        mCorrectQuestions.put(questionNumber, isCorrect);
        // Goes up on every call, even when the same question number is scored again, while the
        // maps simply overwrite that entry.
        mCurrentQuestion++;
        mTotalParScore += questionScore;
    }

    public int getTotalParScore() {
        return mTotalParScore;
    }

    public int getTotalScore() {
        return mTotalScore;
    }

    public int getCurrentQuestion() {
        return mCurrentQuestion;
    }

    public HashMap<Integer, Integer> getQuestionParScores() {
        return mQuestionParScores;
    }

    public HashMap<Integer, Boolean> getCorrectQuestions() {
        return mCorrectQuestions;
    }

    public int getCurrentLevel() {
        return mQuizLevel;
    }
}
