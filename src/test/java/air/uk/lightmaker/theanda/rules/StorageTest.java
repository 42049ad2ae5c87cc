/*
 * Reads the content server's JSON files with Gson into model lists, stores each kind through
 * DataUtils, and reads it back by id, index, title, keyword or parent. The search test runs
 * DataUtils.searchTerm and collects the results from the sticky SearchCompletedEvent on the
 * default EventBus. Each search removes that event, so the next query cannot see stale results. If
 * searchTerm has not posted the event by the time it returns, the event is null and the results
 * call throws.
 */
package air.uk.lightmaker.theanda.rules;

import air.uk.lightmaker.theanda.rules.data.event.search.SearchCompletedEvent;
import air.uk.lightmaker.theanda.rules.data.model.Appendix;
import air.uk.lightmaker.theanda.rules.data.model.Definition;
import air.uk.lightmaker.theanda.rules.data.model.Etiquette;
import air.uk.lightmaker.theanda.rules.data.model.Question;
import air.uk.lightmaker.theanda.rules.data.model.QuestionAnswer;
import air.uk.lightmaker.theanda.rules.data.model.QuickGuide;
import air.uk.lightmaker.theanda.rules.data.model.Rule;
import air.uk.lightmaker.theanda.rules.data.model.SearchResult;
import air.uk.lightmaker.theanda.rules.utils.DataUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The content models: the server's JSON lands in them, and DatabaseImpl stores and reads each kind
 * through them; full-text search over what was stored.
 */
public class StorageTest extends AppTestCase {

    @Test
    public void eachKindStoresAndReadsBackThroughTheModels() throws Exception {
        // In the JSON, the children of rule 3 are nested inside it, so the model must keep them
        // before anything is stored.
        List<Rule> rules = read("rules", new TypeToken<List<Rule>>() {}.getType());
        assertEquals(3, rules.get(2).getChildren().size());
        DataUtils.storeRules(rules);
        // getRules returns only top-level rules, and each one carries its children, so the third
        // has 3.
        List<Rule> topLevel = DataUtils.getRules();
        assertEquals(6, topLevel.size());
        assertTrue(topLevel.get(2).isParent());
        assertEquals(3, topLevel.get(2).getChildren().size());
        List<Rule> children = DataUtils.getChildRules("rule-3");
        assertEquals("rule-3-2", children.get(1).getId());
        // The index lookup takes the rule number and then the child number: (3, 2) gives the same
        // rule as position 1 of rule-3's children.
        assertEquals("rule-3-2", DataUtils.getRuleByIndex(3, 2).getId());
        assertEquals("file:///android_asset/sample_photo_en.jpeg",
                DataUtils.getRuleById("rule-4-1").getImages().get(0).getUrl());

        List<QuickGuide> guides = read("quick_guide", new TypeToken<List<QuickGuide>>() {}.getType());
        DataUtils.storeQuickGuides(guides);
        assertEquals(3, DataUtils.getQuickGuides().size());
        assertTrue(DataUtils.getQuickGuideById("guide-1").isParent());
        assertEquals("guide-1", DataUtils.getChildQuickGuides("guide-1").get(0).getParentId());
        assertEquals("video-guide-1", DataUtils.getQuickGuideById("guide-3").getVideos().get(0).getUrl());

        List<Appendix> appendices = read("appendices", new TypeToken<List<Appendix>>() {}.getType());
        // Every appendix from the file is marked as a parent before storing, and the 3 top-level
        // entries are counted from that flag.
        for (Appendix appendix : appendices) {
            appendix.setIsParent(true);
        }
        DataUtils.storeAppendices(appendices);
        assertEquals(3, DataUtils.getAppendices().size());
        assertEquals("appendix-1-2", DataUtils.getChildAppendices("appendix-1").get(2).getId());
        // Looks up the appendix by its title text, not by its id.
        assertEquals("appendix-2", DataUtils.getAppendixByTitle("Appendix II").getId());

        DataUtils.storeDefinitions(read("definitions", new TypeToken<List<Definition>>() {}.getType()));
        // The keyword is matched as written in upper case; "caddie" is not a keyword, so that
        // lookup returns null.
        assertEquals("def-ball", DataUtils.getDefinitionByKeyword("BALL IN PLAY").getId());
        assertNull(DataUtils.getDefinitionByKeyword("caddie"));
        // A definition without keywords fails the store, which keeps the stored ones.
        try {
            DataUtils.storeDefinitions(new ArrayList<>(Collections.singletonList(new Definition())));
            fail();
        } catch (NullPointerException expected) {
            assertEquals("def-ball", DataUtils.getDefinitionByKeyword("BALL IN PLAY").getId());
        }

        DataUtils.storeEtiquettes(read("etiquette", new TypeToken<List<Etiquette>>() {}.getType()));
        assertEquals("Pace of play", DataUtils.getEttiqueteById("etiquette-3").getVideos().get(0).getTitle());

        DataUtils.storeQuizQuestionsInDatabase(read("quiz_questions", new TypeToken<List<Question>>() {}.getType()));
        // Asks for level 3 with a count of 4, and the checks below confirm that every returned
        // question has that level.
        List<Question> difficult = DataUtils.getQuestions(3, 4);
        assertEquals(4, difficult.size());
        for (Question question : difficult) {
            assertEquals(3, question.getLevel());
            List<Integer> answerIds = new ArrayList<>();
            for (QuestionAnswer answer : question.getAnswers()) {
                answerIds.add(answer.getId());
            }
            // Each question's correct answer id must be one of its own answers' ids.
            assertTrue(answerIds.contains(question.getCorrectAnswerId()));
        }
    }

    @Test
    public void searchMatchesWordPrefixesInOrderAndIgnoresPunctuation() {
        // The "!" is ignored and "Bunk" matches as the start of a word, giving 4 rules and at
        // least one definition.
        Map<Integer, List<SearchResult>> hits = search("Bunk!");
        assertEquals(4, hits.get(SearchResult.RESULT_RULE).size());
        assertFalse(hits.get(SearchResult.RESULT_DEFINITION).isEmpty());

        // Both words must match, in the given order, so only rule-3-2 is found.
        hits = search("ball, lost");
        assertEquals(1, hits.get(SearchResult.RESULT_RULE).size());
        assertEquals("rule-3-2", hits.get(SearchResult.RESULT_RULE).get(0).getResultRowId());

        // When nothing matches, the result map is empty and holds no empty lists.
        assertTrue(search("42").isEmpty());
    }

    private static Map<Integer, List<SearchResult>> search(String query) {
        DataUtils.searchTerm(query);
        SearchCompletedEvent done = EventBus.getDefault().removeStickyEvent(SearchCompletedEvent.class);
        return done.getResults();
    }

    private static <T> List<T> read(String kind, Type type) throws Exception {
        // The path is relative to the working directory, and each file is named by kind followed
        // by "_en.json"; try-with-resources closes the reader even if Gson fails.
        try (Reader json = new FileReader("stubs/content-server/fw-randa-rules-production-3/" + kind + "_en.json")) {
            return new Gson().fromJson(json, type);
        }
    }
}
