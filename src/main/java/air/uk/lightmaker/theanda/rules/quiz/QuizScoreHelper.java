package air.uk.lightmaker.theanda.rules.quiz;

import air.uk.lightmaker.theanda.rules.utils.Constants;

import android.support.annotation.NonNull;

public class QuizScoreHelper {

    /**
     * Calculates the score for a particular question
     *
     * @param isCorrect    - whether the answer was correct or not
     * @param level        - the level of the quiz Easy, Moderate, Difficult
     * @param questionRank - the rank of the question within the level 1,2 or 3
     * @return the score relative to par, 0 for an unknown level
     */
    public static int getQuestionScore(@NonNull boolean isCorrect, @NonNull int level, @NonNull int questionRank) {
        // Negative means under par. An unknown level, or a rank with no case, scores 0 whether the
        // answer is right or wrong.
        switch (level) {
            case Constants.QUIZ_LEVEL_EASY:
                return calculateEasyLevelQuestion(isCorrect, questionRank);
            case Constants.QUIZ_LEVEL_MODERATE:
                return calculateModerateLevelQuestion(isCorrect, questionRank);
            case Constants.QUIZ_LEVEL_DIFFICULT:
                return calculateDifficultLevelQuestion(isCorrect, questionRank);
        }

        return 0;
    }

    /**
     * Correct/wrong scores: rank 1 gives 0/+2, rank 2 gives 0/+1, rank 3 gives -1/+1.
     */
    static int calculateDifficultLevelQuestion(boolean isCorrect, int questionRank) {
        int score = 0;
        switch (questionRank) {
            case Constants.QUIZ_LEVEL_EASY:
                score = isCorrect ? 0 : 2;
                break;
            case Constants.QUIZ_LEVEL_MODERATE:
                score = isCorrect ? 0 : 1;
                break;
            case Constants.QUIZ_LEVEL_DIFFICULT:
                score = isCorrect ? -1 : 1;
                break;
        }
        return score;

    }

    /**
     * Rank 1 gives -1/+1 and rank 2 gives -1/0. Rank 3 has no case, so it always scores 0 at this
     * level.
     */
    static int calculateEasyLevelQuestion(boolean isCorrect, int questionRank) {
        int score = 0;
        switch (questionRank) {
            case Constants.QUIZ_LEVEL_EASY:
                score = isCorrect ? -1 : 1;
                break;
            case Constants.QUIZ_LEVEL_MODERATE:
                score = isCorrect ? -1 : 0;
                break;
        }

        return score;

    }

    /**
     * Rank 1 gives 0/+2, rank 2 gives -1/+1, rank 3 gives -2/0. A wrong rank-3 answer is scored at
     * par.
     */
    static int calculateModerateLevelQuestion(boolean isCorrect, int questionRank) {
        int score = 0;
        switch (questionRank) {
            case Constants.QUIZ_LEVEL_EASY:
                score = isCorrect ? 0 : 2;
                break;
            case Constants.QUIZ_LEVEL_MODERATE:
                score = isCorrect ? -1 : 1;
                break;
            case Constants.QUIZ_LEVEL_DIFFICULT:
                score = isCorrect ? -2 : 0;
                break;
        }
        return score;

    }
}
