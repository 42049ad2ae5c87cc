/*
 * Mutable holder for quiz totals that is passed around as one object. Each setter stores its
 * argument unchanged and touches no other field. totalToParScore, the under, level and over par
 * counts, gameLevel and totalGamesPlayed therefore agree with each other only if the caller sets
 * every one of them.
 */
package air.uk.lightmaker.theanda.rules.data.model;

import air.uk.lightmaker.theanda.rules.utils.Constants;

/**
 * Plain holder of quiz totals with no checks on the values set. Every total and gameLevel start at
 * QUIZ_DEFAULT_VALUE (-999) until their setter runs; totalGamesPlayed alone starts at 0.
 */
public class QuizStats {

    private int totalToParScore = Constants.QUIZ_DEFAULT_VALUE;
    private int underParTotal = Constants.QUIZ_DEFAULT_VALUE;
    private int levelParTotal = Constants.QUIZ_DEFAULT_VALUE;
    private int overParTotal = Constants.QUIZ_DEFAULT_VALUE;
    private int gameLevel = Constants.QUIZ_DEFAULT_VALUE;
    private int totalGamesPlayed = 0;

    public int getUnderParTotal() {
        return underParTotal;
    }

    public void setUnderParTotal(int underParTotal) {
        this.underParTotal = underParTotal;
    }

    public int getLevelParTotal() {
        return levelParTotal;
    }

    public void setLevelParTotal(int levelParTotal) {
        this.levelParTotal = levelParTotal;
    }

    public int getOverParTotal() {
        return overParTotal;
    }

    public void setOverParTotal(int overParTotal) {
        this.overParTotal = overParTotal;
    }

    public int getGameLevel() {
        return gameLevel;
    }

    public void setGameLevel(int gameLevel) {
        this.gameLevel = gameLevel;
    }

    public int getTotalToParScore() {
        return totalToParScore;
    }

    public void setTotalToParScore(int totalToParScore) {
        this.totalToParScore = totalToParScore;
    }

    public int getTotalGamesPlayed() {
        return totalGamesPlayed;
    }

    public void setTotalGamesPlayed(int totalGamesPlayed) {
        this.totalGamesPlayed = totalGamesPlayed;
    }


    /**
     * Prints only the three par counts and gameLevel, leaving out totalToParScore and
     * totalGamesPlayed. gameLevel is wrapped in single quotes even though it is an int, so an
     * unset object prints gameLevel='-999'.
     */
    @Override
    public String toString() {
        return "QuizStats{" +
                "underParTotal=" + underParTotal +
                ", levelParTotal=" + levelParTotal +
                ", overParTotal=" + overParTotal +
                ", gameLevel='" + gameLevel + '\'' +
                '}';
    }
}
