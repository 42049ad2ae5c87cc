/*
 * Plain holder for one quiz question, with a getter and setter per field and no checks. Java
 * serialization writes every field, so each value it holds, the answers list and its elements
 * included, must itself be serializable.
 */
package air.uk.lightmaker.theanda.rules.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * One quiz question with its answers. Serializable so it can travel in a fragment's arguments
 * Bundle; correctAnswerId is the id of the right answer in answers.
 */
public class Question implements Serializable {

    private int id;
    private String question;
    private String explanation;
    private String imageUrl;
    private int level;
    /**
     * Matched against QuestionAnswer.getId, not against a position in answers; nothing here checks
     * that such an answer exists.
     */
    private int correctAnswerId;
    private List<QuestionAnswer> answers;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCorrectAnswerId() {
        return correctAnswerId;
    }

    public void setCorrectAnswerId(int correctAnswerId) {
        this.correctAnswerId = correctAnswerId;
    }

    public List<QuestionAnswer> getAnswers() {
        return answers;
    }

    /**
     * Stored as given; serializing fails if the list class is not serializable, which ArrayList
     * is.
     */
    public void setAnswers(List<QuestionAnswer> answers) {
        this.answers = answers;
    }
}
