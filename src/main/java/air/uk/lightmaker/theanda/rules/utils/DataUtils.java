/*
 * Static helpers for the app's content. Most methods forward to the DatabaseImpl singleton,
 * fetched anew on each call, to store or look up rules, definitions, quick guides, etiquette,
 * appendices and quiz questions. readRawTextFile reads a raw resource into a string, and the
 * list-taking getQuestions filters questions in memory. Store methods pass any SQLException on to
 * the caller. Lookups by id or keyword return whatever the database layer gives, and callers such
 * as SearchDetailFragment check that for null.
 */
package air.uk.lightmaker.theanda.rules.utils;

import air.uk.lightmaker.theanda.rules.data.model.Appendix;
import air.uk.lightmaker.theanda.rules.data.model.Definition;
import air.uk.lightmaker.theanda.rules.data.model.Etiquette;
import air.uk.lightmaker.theanda.rules.data.model.Question;
import air.uk.lightmaker.theanda.rules.data.model.QuestionAnswer;
import air.uk.lightmaker.theanda.rules.data.model.QuickGuide;
import air.uk.lightmaker.theanda.rules.data.model.Rule;
import air.uk.lightmaker.theanda.rules.data.persistence.DatabaseImpl;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DataUtils {
    /**
     * Every line gets a trailing "\n", so a file without a final newline gains one. After a read
     * error, the text read so far is returned. The reader is closed either way.
     */
    public static String readRawTextFile(Context context, int rawFile) {
        // openRawResource throws Resources.NotFoundException for an unknown id before the try
        // block is entered, so that error reaches the caller.
        InputStream inputStream = context.getResources().openRawResource(rawFile);
        // InputStreamReader without a charset decodes with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null)
                sb.append(line).append("\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    public static void storeQuizQuestionsInDatabase(List<Question> questions) throws SQLException {
        DatabaseImpl.getInstance().storeQuestions(questions);
    }

    public static void storeRules(List<Rule> rules) throws SQLException {
        DatabaseImpl db = DatabaseImpl.getInstance();
        // A rule is flagged as a parent when it has at least one child; a null or empty child list
        // clears the flag. The flag is set on the caller's Rule objects before they are stored.
        for (int i = 0; i < rules.size(); i++) {
            Rule rule = rules.get(i);
            if (rule.getChildren() != null && rule.getChildren().size() > 0) {
                rule.setIsParent(true);
            } else {
                rule.setIsParent(false);
            }
        }
        db.storeRules(rules);
    }

    public static void storeEtiquettes(List<Etiquette> etiquettes) throws SQLException {
        DatabaseImpl.getInstance().storeEtiquettes(etiquettes);
    }

    public static void storeAppendices(List<Appendix> appendices) throws SQLException {
        DatabaseImpl.getInstance().storeAppendices(appendices);
    }

    public static void storeQuickGuides(List<QuickGuide> guides) throws SQLException {
        DatabaseImpl.getInstance().storeQuickGuides(guides);
    }

    public static void storeDefinitions(List<Definition> definitions) throws SQLException {
        DatabaseImpl.getInstance().storeDefinitions(definitions);
    }

    public static List<QuickGuide> getQuickGuides() {
        return DatabaseImpl.getInstance().getQuickGuides();
    }

    public static List<Rule> getRules() {
        return DatabaseImpl.getInstance().getRules();
    }

    public static List<Etiquette> getEtiquettes() {
        return DatabaseImpl.getInstance().getEtiquettes();
    }

    public static List<Appendix> getAppendices() {
        return DatabaseImpl.getInstance().getAppendices();
    }

    public static List<Definition> getDefinitions() {
        return DatabaseImpl.getInstance().getDefinitions();
    }

    public static List<Question> getQuestions(int level, int numberOfQuestions) {
        return DatabaseImpl.getInstance().getQuestions(level, numberOfQuestions);
    }

    /**
     * Keeps questions, in list order, whose level equals the given one and that have at least one
     * answer with non-empty text, and stops once numberOfQuestions are kept. Example with level 1
     * and limit 2 on [L1 with answers, L2, L1 whose answers are all empty, L1 with answers, L1
     * with answers]: the first and fourth are kept, and the loop stops before the fifth.
     */
    public static List<Question> getQuestions(List<Question> questionList, int level, int numberOfQuestions) {
        List<Question> items = new ArrayList<>();
        for (Question q : questionList) {
            if (q.getLevel() == level && q.getAnswers() != null) {
                for (QuestionAnswer qa : q.getAnswers()) {
                    if (!qa.getAnswer().isEmpty()) {
                        items.add(q);
                        // One non-empty answer is enough, and the break keeps the same question
                        // from being added twice.
                        break;
                    }
                }
            }

            // The limit is checked only after a question has been examined, so a limit of zero or
            // below never ends the loop early and every match is returned.
            if (items.size() == numberOfQuestions) {
                break;
            }
        }
        return items;
    }

    public static void searchTerm(@NonNull String searchTerm) {
        // The outcome of the search is not returned through this method.
        DatabaseImpl.getInstance().search(searchTerm);
    }

    public static Rule getRuleById(String ruleId) {
        return DatabaseImpl.getInstance().getRuleById(ruleId);
    }

    public static Appendix getAppendixById(String appendixId) {
        return DatabaseImpl.getInstance().getAppendixById(appendixId);
    }

    public static Definition getDefinitionById(String defId) {
        return DatabaseImpl.getInstance().getDefinitionById(defId);
    }

    public static Etiquette getEttiqueteById(String etiqId) {
        return DatabaseImpl.getInstance().getEttiqueteById(etiqId);
    }

    public static QuickGuide getQuickGuideById(String quickId) {
        return DatabaseImpl.getInstance().getQuickGuideById(quickId);
    }

    public static Definition getDefinitionByKeyword(String keyword) {
        return DatabaseImpl.getInstance().getDefinitionByKeyword(keyword);
    }

    public static Rule getRuleByIndex(int index, int subIndex) {
        return DatabaseImpl.getInstance().getRuleByIndexAndSubIndex(index, subIndex);
    }

    public static List<Rule> getChildRules(String ruleId) {
        return DatabaseImpl.getInstance().getChildRules(ruleId);
    }

    public static List<QuickGuide> getChildQuickGuides(String guideId) {
        return DatabaseImpl.getInstance().getChildQuickGuides(guideId);
    }

    public static List<Appendix> getChildAppendices(String appendixId) {
        return DatabaseImpl.getInstance().getChildAppendices(appendixId);
    }

    public static Appendix getAppendixByTitle(String title) {
        return DatabaseImpl.getInstance().getAppendixByTitle(title);
    }

}
