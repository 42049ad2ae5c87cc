package air.uk.lightmaker.theanda.rules.data.model;

import java.io.Serializable;

/**
 * One answer of a quiz question, filled by Gson. Serializable because Question holds a list of
 * them.
 */
public class QuestionAnswer implements Serializable {

    private int id;
    private String answer;

    public int getId() {
        return id;
    }

    public String getAnswer() {
        return answer;
    }
}
