/*
 * Carries the outcome of one answered question: its number, the score it earned and whether it was
 * correct. All three are fixed by the constructor and have no setters.
 */
package air.uk.lightmaker.theanda.rules.data.event.quiz;

public class QuestionAnsweredEvent {

    private int questionNumber;
    private int questionScore;
    private boolean correct;

    public QuestionAnsweredEvent(int questionNumber, int questionScore, boolean correct) {
        this.questionNumber = questionNumber;
        this.questionScore = questionScore;
        this.correct = correct;
    }

    public int getQuestionScore() {
        return questionScore;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public boolean isCorrect() {
        return correct;
    }
}
