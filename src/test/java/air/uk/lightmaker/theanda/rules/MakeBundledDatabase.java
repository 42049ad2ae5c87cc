/*
 * Reads each JSON list with Gson from the served content folder, hands it to the matching
 * DataUtils store method, and then copies the resulting database file into src/main/assets,
 * replacing any earlier one. It runs under Robolectric so the app's Context and database path
 * exist. Deleting the database first means the copy holds only these lists.
 */
package air.uk.lightmaker.theanda.rules;

import air.uk.lightmaker.theanda.rules.data.model.Appendix;
import air.uk.lightmaker.theanda.rules.data.model.Definition;
import air.uk.lightmaker.theanda.rules.data.model.Etiquette;
import air.uk.lightmaker.theanda.rules.data.model.Question;
import air.uk.lightmaker.theanda.rules.data.model.QuickGuide;
import air.uk.lightmaker.theanda.rules.data.model.Rule;
import air.uk.lightmaker.theanda.rules.utils.DataUtils;
import air.uk.lightmaker.theanda.rules.utils.Utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Makes the bundled database, src/main/assets/rulesOfGolf_2016_en.db, from the content server
 * stand-in's files (README): the app's own DataUtils stores each list, as after a download, into a
 * new database of MySQLiteHelper's schema, which also rebuilds the fts tables.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeBundledDatabase {

    /**
     * %s takes the list name, so "rules" gives the rules_en.json path; the path is relative to the
     * directory the test runs in.
     */
    private static final String CONTENT = "stubs/content-server/fw-randa-rules-production-3/%s_en.json";

    @Test
    public void make() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Removes any database under the localised name so the stores start from an empty schema
        // instead of adding to old rows.
        context.deleteDatabase(Utils.getLocalisedDatabaseName());

        DataUtils.storeQuizQuestionsInDatabase(this.<Question>read("quiz_questions", new TypeToken<List<Question>>() {}));
        DataUtils.storeRules(this.<Rule>read("rules", new TypeToken<List<Rule>>() {}));
        DataUtils.storeDefinitions(this.<Definition>read("definitions", new TypeToken<List<Definition>>() {}));
        DataUtils.storeEtiquettes(this.<Etiquette>read("etiquette", new TypeToken<List<Etiquette>>() {}));
        // RogApi marks every downloaded top-level appendix and quick guide as a parent.
        List<Appendix> appendices = read("appendices", new TypeToken<List<Appendix>>() {});
        for (Appendix appendix : appendices) {
            appendix.setIsParent(true);
        }
        DataUtils.storeAppendices(appendices);
        List<QuickGuide> guides = read("quick_guide", new TypeToken<List<QuickGuide>>() {});
        for (QuickGuide guide : guides) {
            guide.setIsParent(true);
        }
        DataUtils.storeQuickGuides(guides);

        // Found under the same localised name used above, and copied into assets keeping that file
        // name.
        File database = context.getDatabasePath(Utils.getLocalisedDatabaseName());
        Files.copy(database.toPath(), new File("src/main/assets", database.getName()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * The TypeToken carries List<T>'s element type, which Gson needs to build model objects; a
     * missing file throws and fails make.
     */
    private <T> List<T> read(String kind, TypeToken<List<T>> type) throws Exception {
        try (Reader reader = new FileReader(String.format(CONTENT, kind))) {
            return new Gson().fromJson(reader, type.getType());
        }
    }
}
