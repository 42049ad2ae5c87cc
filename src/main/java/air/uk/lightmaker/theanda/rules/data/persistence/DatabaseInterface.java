/*
 * Contract for local content storage. Each store method takes a whole list of one content type.
 * Load methods return full lists, one item found by id, keyword, title or rule index pair, or the
 * children of a parent id. getQuestions takes a level and a limit. search takes only a query
 * string and returns nothing, so its results must leave by a path other than the return value.
 */
package air.uk.lightmaker.theanda.rules.data.persistence;

import air.uk.lightmaker.theanda.rules.data.model.Appendix;
import air.uk.lightmaker.theanda.rules.data.model.Definition;
import air.uk.lightmaker.theanda.rules.data.model.Etiquette;
import air.uk.lightmaker.theanda.rules.data.model.Question;
import air.uk.lightmaker.theanda.rules.data.model.QuickGuide;
import air.uk.lightmaker.theanda.rules.data.model.Rule;

import android.support.annotation.NonNull;

import java.util.List;

public interface DatabaseInterface {

    //Store:
    void storeQuestions(List<Question> allQuestions);

    void storeRules(List<Rule> rules);

    void storeAppendices(List<Appendix> appendices);

    void storeDefinitions(List<Definition> definitions);

    void storeEtiquettes(List<Etiquette> etiquettes);

    void storeQuickGuides(List<QuickGuide> quickGuides);

    //Load:
    List<Question> getQuestions(int level, int limit);

    Rule getRuleById(String ruleId);

    Rule getRuleByIndexAndSubIndex(int index, int subIndex);

    List<Rule> getRules();

    /**
     * Children are found by the parent's string id; rules, quick guides and appendices have such a
     * query, definitions and etiquettes do not.
     */
    List<Rule> getChildRules(String parentId);

    List<Definition> getDefinitions();

    Definition getDefinitionByKeyword(@NonNull String keyword);

    Definition getDefinitionById(String definitionId);

    List<Etiquette> getEtiquettes();

    Etiquette getEttiqueteById(String etiquetteId);

    List<QuickGuide> getQuickGuides();

    QuickGuide getQuickGuideById(String quickGuideId);

    List<QuickGuide> getChildQuickGuides(String parentId);

    List<Appendix> getAppendices();

    Appendix getAppendixById(String appendixId);

    List<Appendix> getChildAppendices(String parentId);

    /**
     * Search Methods:
     */

    void search(String query);

    Appendix getAppendixByTitle(String title);
}
