/*
 * Holds one search hit: a row id string, a title, its raw text and a type code. The type code is
 * limited by the ResultType IntDef to the five RESULT_ constants, numbered 0 to 4.
 */
package air.uk.lightmaker.theanda.rules.data.model;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SearchResult {

    public static final int RESULT_RULE = 0;
    public static final int RESULT_DEFINITION = 1;
    public static final int RESULT_QUICK_GUIDE = 2;
    public static final int RESULT_ETIQUETE = 3;
    public static final int RESULT_APPENDICE = 4;

    private String resultRowId;
    private String rawText;

    private int resultType;

    private String title;

    public String getResultRowId() {
        return resultRowId;
    }

    public void setResultRowId(String resultRowId) {
        this.resultRowId = resultRowId;
    }

    public String getRawText() {
        return rawText;
    }

    public void setRawText(String rawText) {
        this.rawText = rawText;
    }

    /**
     * Marks the returned int as a ResultType for Android lint. With SOURCE retention the
     * annotation has no run-time effect, so setResultType still stores any int it is given.
     */
    @ResultType

    public int getResultType() {
        return resultType;
    }

    public void setResultType(@ResultType int resultType) {
        this.resultType = resultType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Lists every allowed value, so a new RESULT_ constant must also be added here or lint will
     * flag it when passed.
     */
    @IntDef({RESULT_RULE, RESULT_DEFINITION, RESULT_QUICK_GUIDE, RESULT_ETIQUETE, RESULT_APPENDICE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResultType {
    }
}
