/*
 * Wraps a list of Question objects in an event. The constructor and setter keep the caller's list
 * reference as given, so later changes to that list show through getQuestionDataList.
 */
package air.uk.lightmaker.theanda.rules.data.event.quiz;

import air.uk.lightmaker.theanda.rules.data.model.Question;

import java.util.List;

public class QuizQuestionsDownloadedEvent {

    private List<Question> questionDataList;

    public QuizQuestionsDownloadedEvent(List<Question> questionDataList) {
        this.questionDataList = questionDataList;
    }

    public List<Question> getQuestionDataList() {
        return questionDataList;
    }

    public void setQuestionDataList(List<Question> questionDataList) {
        this.questionDataList = questionDataList;
    }
}
