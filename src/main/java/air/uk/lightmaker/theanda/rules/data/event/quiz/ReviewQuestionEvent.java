/*
 * Carries a question number and whether that question was answered correctly. Both are set once by
 * the constructor, with no setters.
 */
package air.uk.lightmaker.theanda.rules.data.event.quiz;

public class ReviewQuestionEvent {

    private int questionNumber;
    private boolean isCorrect;

    public ReviewQuestionEvent(int questionNumber, boolean isCorrect){
        this.questionNumber = questionNumber;
        this.isCorrect = isCorrect;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public boolean isCorrect() {
        return isCorrect;
    }
}
