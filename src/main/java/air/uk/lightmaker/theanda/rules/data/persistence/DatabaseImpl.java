/*
 * Stores the app's content (quiz questions, rules, etiquette, definitions, appendices and quick
 * guides) in SQLite through MySQLiteHelper, reads it back, and runs full-text searches over it.
 * Each store method empties its table and refills it in a transaction, flattening parent/child
 * trees into rows linked by a parent id column. Most store methods then rebuild the matching
 * full-text index, and the read methods rebuild the trees by querying children per parent. Nested
 * lists such as images, videos and answers are kept as JSON text through one shared Gson instance.
 * Search does not return its results; it posts them as a sticky EventBus event.
 */
package air.uk.lightmaker.theanda.rules.data.persistence;

import air.uk.lightmaker.theanda.rules.RulesOfGolfApplication;
import air.uk.lightmaker.theanda.rules.data.event.search.SearchCompletedEvent;
import air.uk.lightmaker.theanda.rules.data.model.Appendix;
import air.uk.lightmaker.theanda.rules.data.model.Definition;
import air.uk.lightmaker.theanda.rules.data.model.Etiquette;
import air.uk.lightmaker.theanda.rules.data.model.Image;
import air.uk.lightmaker.theanda.rules.data.model.Question;
import air.uk.lightmaker.theanda.rules.data.model.QuestionAnswer;
import air.uk.lightmaker.theanda.rules.data.model.QuickGuide;
import air.uk.lightmaker.theanda.rules.data.model.RogVideo;
import air.uk.lightmaker.theanda.rules.data.model.Rule;
import air.uk.lightmaker.theanda.rules.data.model.SearchResult;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bulk readers and the store methods are synchronized on this instance, so a full rewrite of a
 * table cannot interleave with a full read on the same object. The lookups by id, title, keyword
 * or index, the child getters and search take no lock. Instances made through Factory do not share
 * this lock with the one returned by getInstance.
 */
public class DatabaseImpl implements DatabaseInterface {

    /**
     * SQLite full-text 'rebuild' command with the table name used twice. For a table named X it
     * formats to INSERT INTO X(X) VALUES('rebuild'), which makes the full-text table regenerate
     * its index from its content.
     */
    private static final String UPDATE_FTS = "INSERT INTO %1$s(%1$s) VALUES('rebuild')";
    /**
     * Each fragment carries its own surrounding spaces so the builders below can append them
     * directly. For example, SELECT_ALL + FROM + table + ORDER_BY + column yields "SELECT * FROM
     * table ORDER BY table.column".
     */
    private static final String SQL_WHERE = " WHERE ";
    private static final String SQL_ORDER_BY = " ORDER BY ";
    private static final String SQL_LIMIT = " LIMIT ";
    private static final String SQL_DELETE = "DELETE ";
    private static final String SQL_FROM = "FROM ";
    private static final String SQL_SELECT_ALL = "SELECT * ";

    private Context context;
    /**
     * Supplies the readable and writable SQLiteDatabase handles and owns the table and column name
     * constants used in every query here.
     */
    private MySQLiteHelper dbHelper;

    /**
     * One Gson instance serves both directions: toJson when saving the list columns and fromJson
     * when reading them back.
     */
    private Gson gson;

    /**
     * Gson cannot recover a generic element type from a plain List class because of erasure, so
     * these captured types tell fromJson to build ArrayLists of the right model class when
     * decoding JSON columns.
     */
    private Type typeListQuestionAnswer = new TypeToken<ArrayList<QuestionAnswer>>() {}.getType();
    private Type typeListRule = new TypeToken<ArrayList<Rule>>() {}.getType();
    private Type typeListImage = new TypeToken<ArrayList<Image>>() {}.getType();
    private Type typeListVideo = new TypeToken<ArrayList<RogVideo>>() {}.getType();

    /**
     * Builds a new, separate instance each call, with its own helper and its own lock, unlike
     * getInstance, which returns the application-held one.
     */
    public static class Factory {
        public static DatabaseImpl create(Context context) {
            return new DatabaseImpl(context);
        }
    }

    /**
     * Opening the database is deferred: the helper is created here, but no connection is requested
     * until a method asks for a readable or writable database.
     */
    public DatabaseImpl(Context context) {
        this.context = context;
        this.dbHelper = new MySQLiteHelper(context);

        this.gson = new Gson();
    }

    /**
     * Returns up to limit random questions of one level. The level and limit are formatted into
     * the SQL text rather than bound, which is possible because both are ints. For example, level
     * 2 and limit 10 give "... WHERE level_column=2 ORDER BY RANDOM() LIMIT 10", and a table
     * holding only 6 level-2 rows returns those 6 in shuffled order.
     */
    @Override
    public synchronized List<Question> getQuestions(int level, int limit) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<Question> questions = new ArrayList<>();
        String selectQuery = String.format("Select * FROM %s WHERE %s=%s ORDER BY RANDOM() LIMIT %d",
                                           MySQLiteHelper.QUESTIONS_TABLE_NAME,
                                           MySQLiteHelper.COLUMN_QUESTION_LEVEL,
                                           level,
                                           limit);
        Cursor cursor = db.rawQuery(selectQuery, null);
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop below
        // runs zero times and an empty list is returned. The same pattern is used by every list
        // reader in this class.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Question question = cursorToQuestion(cursor);
            questions.add(question);
            cursor.moveToNext();
        }

        cursor.close();
        return questions;
    }

    /**
     * Maps the current cursor row to a Question without moving the cursor. The caller owns
     * positioning and closing.
     */
    private Question cursorToQuestion(Cursor cursor) {
        Question question = new Question();
        question.setId(cursor.getInt(cursor.getColumnIndex(MySQLiteHelper.COLUMN_QUESTION_ID)));
        question.setQuestion(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.COLUMN_QUESTION_TITLE)));
        question.setExplanation(cursor.getString(cursor
                                                         .getColumnIndex(MySQLiteHelper.COLUMN_QUESTION_EXPLANATION)));
        question.setImageUrl(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.COLUMN_QUESTION_IMAGE_URL)));
        question.setLevel(cursor.getInt(cursor.getColumnIndex(MySQLiteHelper.COLUMN_QUESTION_LEVEL)));
        question.setCorrectAnswerId(cursor.getInt(cursor
                                                          .getColumnIndex(MySQLiteHelper.COLUMN_QUESTION_CORRECT_ANSWER_ID)));
        // Answers are stored as one JSON array in a text column, written by saveQuestion, and
        // decoded here into an ArrayList of QuestionAnswer.
        question.setAnswers(gson.fromJson(cursor.getString(cursor
                                                                                          .getColumnIndex(
                                                                                                  MySQLiteHelper.COLUMN_QUESTION_ANSWERS)),
                                                                 typeListQuestionAnswer));
        return question;
    }

    /**
     * Replaces the whole question set: existing rows are removed and the given list inserted,
     * committed as one transaction. Unlike the other content types, no full-text index is rebuilt
     * afterwards, and search does not query questions.
     */
    @Override
    public synchronized void storeQuestions(List<Question> questionList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        // A null where clause deletes every row, so questions absent from questionList disappear
        // after this call.
        db.delete(MySQLiteHelper.QUESTIONS_TABLE_NAME, null, null);
        for (Question question : questionList) {
            saveQuestion(question, db);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Writes one question row using the caller's transaction. The insert return value is not
     * checked, so a row SQLite rejects is skipped silently.
     */
    private void saveQuestion(Question question, SQLiteDatabase db) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MySQLiteHelper.COLUMN_QUESTION_ID, question.getId());
        contentValues.put(MySQLiteHelper.COLUMN_QUESTION_TITLE, question.getQuestion());
        contentValues.put(MySQLiteHelper.COLUMN_QUESTION_EXPLANATION, question.getExplanation());
        contentValues.put(MySQLiteHelper.COLUMN_QUESTION_IMAGE_URL, question.getImageUrl());
        contentValues.put(MySQLiteHelper.COLUMN_QUESTION_LEVEL, question.getLevel());
        contentValues.put(MySQLiteHelper.COLUMN_QUESTION_CORRECT_ANSWER_ID, question.getCorrectAnswerId());
        // Serialised as JSON so that the list of answers fits one column; cursorToQuestion
        // reverses this with typeListQuestionAnswer.
        contentValues.put(MySQLiteHelper.COLUMN_QUESTION_ANSWERS, gson.toJson(question.getAnswers()));

        db.insert(MySQLiteHelper.QUESTIONS_TABLE_NAME, null, contentValues);
    }

    /**
     * Returns the top level of the rule tree. A row is kept when it is flagged as a parent, or
     * when it is a non-parent with sub index zero or below. For example, rule 13 (parent), rule 1
     * (standalone, sub index 0) and rule 13-1 (child, sub index 1) yield only the first two; 13-1
     * stays reachable through rule 13's children list.
     */
    @Override
    public synchronized List<Rule> getRules() {
        List<Rule> databaseRules = getAllDatabaseRules();
        List<Rule> rules = new ArrayList<>();
        for (int idx = 0; idx < databaseRules.size(); idx++) {
            Rule rule = databaseRules.get(idx);
            if (rule.isParent()) {
                rules.add(rule);
            } else {
                if (rule.getSubIndex() <= 0) {
                    rules.add(rule);
                }
            }
        }
        return rules;
    }

    /**
     * Loads every rule row ordered by index, then attaches children to each parent with one extra
     * query per parent. The returned list still contains the child rows as separate entries, which
     * is why getRules has to filter them out.
     */
    @NonNull
    private List<Rule> getAllDatabaseRules() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<Rule> rules = new ArrayList<>();
        String selectQuery = new StringBuilder().append(SQL_SELECT_ALL)
                .append(SQL_FROM)
                .append(MySQLiteHelper.RULES_TABLE_NAME)
                .append(SQL_ORDER_BY)
                .append(MySQLiteHelper.RULES_TABLE_NAME + "." + MySQLiteHelper.COLUMN_RULE_INDEX)
                .toString();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Rule rule = cursorToRule(cursor);
            rules.add(rule);
            cursor.moveToNext();
        }
        /***********Get the child rules******************/
        cursor.close();
        // The main cursor is closed before the child queries run, so only one cursor is open at a
        // time. The child query has no ORDER BY, so children come back in whatever order SQLite
        // yields; getChildRules is the variant sorted by sub index.
        for (int idx = 0; idx < rules.size(); idx++) {
            Rule rule = rules.get(idx);
            if (rule.isParent()) {
                List<Rule> children = new ArrayList<>();
                String subQuery = SQL_SELECT_ALL
                        + SQL_FROM
                        + MySQLiteHelper.RULES_TABLE_NAME
                        + SQL_WHERE
                        + MySQLiteHelper.COLUMN_RULE_PARENT_ID
                        + " LIKE ?";
                // The parent id is bound as a LIKE pattern. Without % or _ in the id, this acts as
                // a case-insensitive equality for ASCII text, matching rows whose parent id column
                // equals the rule's id.
                Cursor subCursor = db.rawQuery(subQuery, new String[]{String.valueOf(rule.getId())});
                subCursor.moveToFirst();
                while (!subCursor.isAfterLast()) {
                    Rule subRule = cursorToRule(subCursor);
                    children.add(subRule);
                    subCursor.moveToNext();

                }
                rule.setChildren(children);
                subCursor.close();
            }
        }
        return rules;
    }

    /**
     * Copies one row into a Rule. The parent id column is not copied here, so Rules read through
     * this method keep whatever parent id the Rule constructor sets.
     */
    private Rule cursorToRule(Cursor cursor) {
        Rule rule = new Rule();
        rule.setId(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.COLUMN_RULE_ID)));
        rule.setIndex(cursor.getInt(cursor.getColumnIndex(MySQLiteHelper.COLUMN_RULE_INDEX)));
        rule.setSubIndex(cursor.getInt(cursor.getColumnIndex(MySQLiteHelper.COLUMN_RULE_SUB_INDEX)));
        rule.setText(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.COLUMN_RULE_TEXT)));
        rule.setRawText(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.COLUMN_RULE_RAW_TEXT)));
        rule.setTitle(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.COLUMN_RULE_TITLE)));
        // ContentValues stores booleans as 1 or 0, so any positive value is read as true. A null
        // column reads as 0 and becomes false.
        int isParent = cursor.getInt(cursor.getColumnIndex(MySQLiteHelper.COLUMN_RULE_IS_PARENT));
        if (isParent > 0) {
            rule.setIsParent(true);
        } else {
            rule.setIsParent(false);
        }
        // The images column holds the JSON written by saveRule. A stored "null" or a null column
        // is decoded by Gson as a null list, not an empty one.
        rule.setImages(gson.fromJson(cursor.getString(cursor
                                                                            .getColumnIndex(MySQLiteHelper.COLUMN_RULE_IMAGES)),
                                                   typeListImage));
        return rule;
    }

    /**
     * Replaces all rules. Tree flattening happens on the caller's list itself: children get their
     * parent's id and are appended to rules, so the list passed in is longer after this call. As
     * in the other store methods, the FTS index is rebuilt only after the transaction ends.
     */
    @Override
    public synchronized void storeRules(List<Rule> rules) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        db.delete(MySQLiteHelper.RULES_TABLE_NAME, null, null);
        // The loop bound re-reads rules.size(), so appended children are visited too. A child that
        // is itself flagged as a parent has its own children appended in turn, flattening any
        // depth. A parent whose getChildren() returns null throws here, after beginTransaction and
        // before the transaction is ended.
        for (int idx = 0; idx < rules.size(); idx++) {
            Rule rule = rules.get(idx);
            if (rule.isParent()) {
                List<Rule> children = rule.getChildren();
                for (int i = 0; i < children.size(); i++) {
                    children.get(i).setParentId(rule.getId());
                }
                // Children are added after their parent in the same list, so parents are inserted
                // before their children by the save loop below. For example, [13 with children
                // 13-1, 13-2] becomes [13, 13-1, 13-2].
                rules.addAll(children);
            }
        }

        for (int j = 0; j < rules.size(); j++) {
            saveRule(rules.get(j), db);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        // Runs after the commit, so the rebuilt index sees the new rows. It executes outside the
        // transaction, so a failure here leaves the committed rows in place.
        updateFtsTable(db, MySQLiteHelper.RULES_FTS_TABLE_NAME);
    }

    /**
     * The table name is formatted into the SQL text, not bound, so only the helper's constants are
     * passed in.
     */
    private void updateFtsTable(SQLiteDatabase db, String tableName) {
        db.execSQL(String.format(UPDATE_FTS, tableName));
    }

    /**
     * Inserts one rule row within the caller's transaction. Images are written as JSON; the parent
     * id is null for top-level rules unless the model sets one.
     */
    private void saveRule(Rule rule, SQLiteDatabase db) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MySQLiteHelper.COLUMN_RULE_ID, rule.getId());
        contentValues.put(MySQLiteHelper.COLUMN_RULE_TITLE, rule.getTitle());
        contentValues.put(MySQLiteHelper.COLUMN_RULE_INDEX, rule.getIndex());
        contentValues.put(MySQLiteHelper.COLUMN_RULE_TEXT, rule.getText());
        contentValues.put(MySQLiteHelper.COLUMN_RULE_RAW_TEXT, rule.getRawText());
        // The boolean is stored by ContentValues as 1 or 0, the form cursorToRule tests with > 0.
        contentValues.put(MySQLiteHelper.COLUMN_RULE_IS_PARENT, rule.isParent());
        contentValues.put(MySQLiteHelper.COLUMN_RULE_PARENT_ID, rule.getParentId());
        contentValues.put(MySQLiteHelper.COLUMN_RULE_SUB_INDEX, rule.getSubIndex());
        contentValues.put(MySQLiteHelper.COLUMN_RULE_IMAGES, gson.toJson(rule.getImages()));
        db.insert(MySQLiteHelper.RULES_TABLE_NAME, null, contentValues);
    }

    /**
     * Etiquette is a flat list: no parent/child handling, just every row ordered by its index
     * column.
     */
    @Override
    public synchronized List<Etiquette> getEtiquettes() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<Etiquette> etiquettes = new ArrayList<>();
        String selectQuery = new StringBuilder().append(SQL_SELECT_ALL)
                .append(SQL_FROM)
                .append(MySQLiteHelper.ETIQUETTES_TABLE_NAME)
                .append(SQL_ORDER_BY)
                .append(MySQLiteHelper.ETIQUETTES_TABLE_NAME + "." + MySQLiteHelper.COLUMN_ETIQUETTE_INDEX)
                .toString();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Etiquette etiquette = cursorToEtiquette(cursor);
            etiquettes.add(etiquette);
            cursor.moveToNext();
        }
        cursor.close();
        return etiquettes;
    }

    /**
     * Both images and videos are JSON arrays in text columns, decoded with their own list types. A
     * null or "null" column becomes a null list on the model.
     */
    private Etiquette cursorToEtiquette(Cursor cursor) {
        Etiquette etiquette = new Etiquette();
        etiquette.setId(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.COLUMN_ETIQUETTE_ID)));
        etiquette.setIndex(cursor.getInt(cursor.getColumnIndex(MySQLiteHelper.COLUMN_ETIQUETTE_INDEX)));
        etiquette.setTitle(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.COLUMN_ETIQUETTE_TITLE)));
        etiquette.setText(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.COLUMN_ETIQUETTE_TEXT)));
        etiquette.setRawText(cursor.getString(cursor
                                                      .getColumnIndex(MySQLiteHelper.COLUMN_ETIQUETTE_RAW_TEXT)));
        etiquette.setImages(gson.fromJson(cursor.getString(cursor.getColumnIndex(
                                                                                 MySQLiteHelper.COLUMN_ETIQUETTE_IMAGES)),
                                                        typeListImage));
        etiquette.setVideos(gson.fromJson(cursor.getString(cursor.getColumnIndex(
                MySQLiteHelper.COLUMN_ETIQUETTE_VIDEOS)), typeListVideo));
        return etiquette;
    }

    /**
     * Replaces all etiquette rows in one transaction, then rebuilds the etiquette full-text index
     * so search reflects the new content.
     */
    @Override
    public synchronized void storeEtiquettes(List<Etiquette> etiquettes) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        db.delete(MySQLiteHelper.ETIQUETTES_TABLE_NAME, null, null);
        for (Etiquette etiquette : etiquettes) {
            saveEtiquette(etiquette, db);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        updateFtsTable(db, MySQLiteHelper.ETIQUETTES_FTS_TABLE_NAME);
    }

    /**
     * Saves only the fields listed; any other property of Etiquette is not persisted and will be
     * absent after reading back.
     */
    private void saveEtiquette(Etiquette etiquette, SQLiteDatabase db) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MySQLiteHelper.COLUMN_ETIQUETTE_ID, etiquette.getId());
        contentValues.put(MySQLiteHelper.COLUMN_ETIQUETTE_INDEX, etiquette.getIndex());
        contentValues.put(MySQLiteHelper.COLUMN_ETIQUETTE_TITLE, etiquette.getTitle());
        contentValues.put(MySQLiteHelper.COLUMN_ETIQUETTE_TEXT, etiquette.getText());
        contentValues.put(MySQLiteHelper.COLUMN_ETIQUETTE_RAW_TEXT, etiquette.getRawText());
        contentValues.put(MySQLiteHelper.COLUMN_ETIQUETTE_IMAGES, gson.toJson(etiquette.getImages()));
        contentValues.put(MySQLiteHelper.COLUMN_ETIQUETTE_VIDEOS, gson.toJson(etiquette.getVideos()));

        db.insert(MySQLiteHelper.ETIQUETTES_TABLE_NAME, null, contentValues);
    }

    /**
     * Definitions are ordered by title, not by an index column, so the list comes back
     * alphabetically in SQLite's default collation, where uppercase sorts before lowercase.
     */
    @Override
    public synchronized List<Definition> getDefinitions() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<Definition> definitions = new ArrayList<>();
        String selectQuery = new StringBuilder().append(SQL_SELECT_ALL)
                .append(SQL_FROM)
                .append(MySQLiteHelper.DEFINITIONS_TABLE_NAME)
                .append(SQL_ORDER_BY)
                .append(MySQLiteHelper.DEFINITIONS_TABLE_NAME + "." + MySQLiteHelper.COLUMN_DEFINITION_TITLE)
                .toString();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Definition definition = cursorToDefinition(cursor);
            definitions.add(definition);
            cursor.moveToNext();
        }
        cursor.close();
        return definitions;
    }

    /**
     * The keywords column keeps the raw comma-separated string; the split form lives in the
     * separate keywords table used by getDefinitionByKeyword.
     */
    private Definition cursorToDefinition(Cursor cursor) {
        Definition definition = new Definition();
        definition.setId(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.COLUMN_DEFINITION_ID)));
        definition.setText(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.COLUMN_DEFINITION_TEXT)));
        definition.setRawText(cursor.getString(cursor
                                                       .getColumnIndex(
                                                               MySQLiteHelper.COLUMN_DEFINITION_RAW_TEXT)));
        definition.setTitle(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.COLUMN_DEFINITION_TITLE)));
        definition.setKeywords(cursor.getString(cursor
                                                        .getColumnIndex(
                                                                MySQLiteHelper.COLUMN_DEFINITION_KEYWORDS)));
        return definition;
    }

    /**
     * Both the definition row and its keyword rows are written per definition, keeping the two
     * tables aligned by definition id.
     */
    @Override
    public synchronized void storeDefinitions(List<Definition> definitions) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        // Both tables are cleared and refilled in one transaction, so keyword rows and definitions
        // are committed together. An exception rolls both back and still ends the transaction.
        try {
            db.delete(MySQLiteHelper.DEFINITIONS_TABLE_NAME, null, null);
            db.delete(MySQLiteHelper.DEFINITION_KEYWORDS_TABLE_NAME, null, null);

            for (Definition definition : definitions) {
                saveDefinition(definition, db);
                saveDefinitionKeywords(definition, db);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // Runs after endTransaction, so on an exception inside the try the rollback happens and
        // this rebuild is skipped because the exception propagates past it.
        updateFtsTable(db, MySQLiteHelper.DEFINITIONS_FTS_TABLE_NAME);
    }

    private void saveDefinition(Definition definition, SQLiteDatabase db) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MySQLiteHelper.COLUMN_DEFINITION_ID, definition.getId());
        contentValues.put(MySQLiteHelper.COLUMN_DEFINITION_TITLE, definition.getTitle());
        contentValues.put(MySQLiteHelper.COLUMN_DEFINITION_TEXT, definition.getText());
        contentValues.put(MySQLiteHelper.COLUMN_DEFINITION_RAW_TEXT, definition.getRawText());
        contentValues.put(MySQLiteHelper.COLUMN_DEFINITION_KEYWORDS, definition.getKeywords());
        db.insert(MySQLiteHelper.DEFINITIONS_TABLE_NAME, null, contentValues);
    }

    /**
     * Writes one keywords-table row per comma-separated keyword, each pointing back to the
     * definition id. getKeywords() must be non-null or split throws.
     */
    private void saveDefinitionKeywords(Definition definition, SQLiteDatabase db) {
        // For example, "ball, ball in play" splits into "ball" and " ball in play", giving two
        // rows after trimming. An empty string splits into one empty element, so one row with an
        // empty keyword is written.
        String[] keywords = definition.getKeywords().split(",");

        for (String keyword : keywords) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MySQLiteHelper.COLUMN_DEFINITION_KEYWORDS_ID, definition.getId());
            // Trimming drops the spaces that follow each comma, so LIKE lookups in
            // getDefinitionByKeyword can match the bare word.
            contentValues.put(MySQLiteHelper.COLUMN_DEFINITION_KEYWORD, keyword.trim());
            db.insert(MySQLiteHelper.DEFINITION_KEYWORDS_TABLE_NAME, null, contentValues);
        }
    }

    /**
     * Returns only appendices flagged as parents. A top-level appendix that is not flagged as a
     * parent is not in this list, even if it has no parent id.
     */
    @Override
    public synchronized List<Appendix> getAppendices() {
        List<Appendix> databaseAppendices = getAllDatabaseAppendices();
        List<Appendix> appendices = new ArrayList<>();
        for (int idx = 0; idx < databaseAppendices.size(); idx++) {
            Appendix appendix = databaseAppendices.get(idx);
            if (appendix.isParent()) {
                appendices.add(appendix);
            }
        }
        return appendices;
    }

    /**
     * Loads all appendix rows ordered by index and attaches children to each parent with one query
     * per parent, as getAllDatabaseRules does for rules.
     */
    @NonNull
    private List<Appendix> getAllDatabaseAppendices() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<Appendix> appendices = new ArrayList<>();
        String select = new StringBuilder().append(SQL_SELECT_ALL)
                .append(SQL_FROM)
                .append(MySQLiteHelper.APPENDICES_TABLE_NAME)
                .append(SQL_ORDER_BY)
                .append(MySQLiteHelper.APPENDICES_TABLE_NAME + "." + MySQLiteHelper.COLUMN_APPENDIX_INDEX)
                .toString();
        Cursor cursor = db.rawQuery(select, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Appendix appendix = cursorToAppendix(cursor);
            appendices.add(appendix);
            cursor.moveToNext();
        }
        cursor.close();
        /**Get the children**/
        for (int idx = 0; idx < appendices.size(); idx++) {
            Appendix appendix = appendices.get(idx);
            if (appendix.isParent()) {
                List<Appendix> children = new ArrayList<>();
                String childSelectQuery = SQL_SELECT_ALL
                        + SQL_FROM
                        + MySQLiteHelper.APPENDICES_TABLE_NAME
                        + SQL_WHERE
                        + MySQLiteHelper.COLUMN_APPENDIX_PARENT_ID
                        + " LIKE ?";
                // Bound as a LIKE pattern on the parent id column. The children list is set even
                // when empty, so every parent ends up with a non-null list.
                Cursor childCursor = db.rawQuery(childSelectQuery,
                                                 new String[]{String.valueOf(appendix.getId())});
                childCursor.moveToFirst();
                while (!childCursor.isAfterLast()) {
                    Appendix childAppendix = cursorToAppendix(childCursor);
                    children.add(childAppendix);
                    childCursor.moveToNext();
                }
                appendix.setChildren(children);
                childCursor.close();
            }
        }
        return appendices;
    }

    /**
     * Unlike cursorToRule, this copies the parent id column, so appendices read back know their
     * parent.
     */
    private Appendix cursorToAppendix(Cursor cursor) {
        Appendix appendix = new Appendix();
        appendix.setId(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.COLUMN_APPENDIX_ID)));
        appendix.setIndex(cursor.getInt(cursor.getColumnIndex(MySQLiteHelper.COLUMN_APPENDIX_INDEX)));
        appendix.setSubIndex(cursor
                                     .getInt(cursor.getColumnIndex(MySQLiteHelper.COLUMN_APPENDIX_SUB_INDEX)));
        appendix.setText(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.COLUMN_APPENDIX_TEXT)));
        appendix.setRawText(cursor.getString(cursor
                                                     .getColumnIndex(MySQLiteHelper.COLUMN_APPENDIX_RAW_TEXT)));
        appendix.setTitle(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.COLUMN_APPENDIX_TITLE)));
        // Null for rows saved without a parent id, which includes all top-level appendices written
        // by storeAppendices.
        appendix.setParentId(cursor.getString(cursor
                                                      .getColumnIndex(MySQLiteHelper.COLUMN_APPENDIX_PARENT_ID)));
        int isParent = cursor.getInt(cursor.getColumnIndex(MySQLiteHelper.COLUMN_APPENDIX_IS_PARENT));
        if (isParent > 0) {
            appendix.setIsParent(true);
        } else {
            appendix.setIsParent(false);
        }
        return appendix;
    }

    /**
     * Same flattening as storeRules: children get the parent's id and are appended to the caller's
     * list, which grows by every child, and nested parents are flattened in turn because the loop
     * re-reads the size.
     */
    @Override
    public synchronized void storeAppendices(List<Appendix> appendices) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        // An exception, such as a parent without a children list, rolls back and still ends the
        // transaction.
        try {
            db.delete(MySQLiteHelper.APPENDICES_TABLE_NAME, null, null);

            // For example, [A1 (parent, children A1a, A1b)] becomes [A1, A1a, A1b] with both
            // children's parent id set to A1's id before anything is saved.
            for (int idx = 0; idx < appendices.size(); idx++) {
                Appendix appendix = appendices.get(idx);
                if (appendix.isParent()) {
                    List<Appendix> children = appendix.getChildren();
                    for (int i = 0; i < children.size(); i++) {
                        children.get(i).setParentId(appendix.getId());
                    }
                    appendices.addAll(children);
                }
            }

            for (int j = 0; j < appendices.size(); j++) {
                saveAppendix(appendices.get(j), db);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Rebuilds the appendix full-text index only when the try block completes; an exception
        // propagates before reaching this line.
        updateFtsTable(db, MySQLiteHelper.APPENDICES_FTS_TABLE_NAME);
    }

    /**
     * No image or video columns are written for appendices, only text fields, the parent flag and
     * the parent id.
     */
    private void saveAppendix(Appendix appendix, SQLiteDatabase db) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MySQLiteHelper.COLUMN_APPENDIX_ID, appendix.getId());
        contentValues.put(MySQLiteHelper.COLUMN_APPENDIX_INDEX, appendix.getIndex());
        contentValues.put(MySQLiteHelper.COLUMN_APPENDIX_SUB_INDEX, appendix.getSubIndex());
        contentValues.put(MySQLiteHelper.COLUMN_APPENDIX_TITLE, appendix.getTitle());
        contentValues.put(MySQLiteHelper.COLUMN_APPENDIX_TEXT, appendix.getText());
        contentValues.put(MySQLiteHelper.COLUMN_APPENDIX_RAW_TEXT, appendix.getRawText());
        contentValues.put(MySQLiteHelper.COLUMN_APPENDIX_IS_PARENT, appendix.isParent());
        contentValues.put(MySQLiteHelper.COLUMN_APPENDIX_PARENT_ID, appendix.getParentId());

        db.insert(MySQLiteHelper.APPENDICES_TABLE_NAME, null, contentValues);
    }

    /**
     * Top-level guides are those with a null or empty parent id, so here the parent flag is
     * ignored. Children remain reachable through their parent's children list.
     */
    @Override
    public synchronized List<QuickGuide> getQuickGuides() {
        List<QuickGuide> databaseQuickGuides = getAllDatabaseQuickGuides();
        List<QuickGuide> quickGuides = new ArrayList<>();
        for (QuickGuide quickGuide : databaseQuickGuides) {
            // TextUtils.isEmpty treats both null and "" as empty, so guides saved with no parent
            // id (null) and any stored with "" both count as top level.
            if (TextUtils.isEmpty(quickGuide.getParentId())) {
                quickGuides.add(quickGuide);
            }
        }

        return quickGuides;
    }

    /**
     * Loads every guide ordered by index, then fills children for guides flagged as parents, one
     * query per parent.
     */
    @NonNull
    private List<QuickGuide> getAllDatabaseQuickGuides() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<QuickGuide> quickGuides = new ArrayList<>();
        String select = new StringBuilder().append(SQL_SELECT_ALL)
                .append(SQL_FROM)
                .append(MySQLiteHelper.QUICK_GUIDES_TABLE_NAME)
                .append(SQL_ORDER_BY)
                .append(MySQLiteHelper.QUICK_GUIDES_TABLE_NAME + "." + MySQLiteHelper.COLUMN_QUICK_GUIDE_INDEX)
                .toString();
        Cursor cursor = db.rawQuery(select, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            QuickGuide quickGuide = cursorToQuickGuide(cursor);
            quickGuides.add(quickGuide);
            cursor.moveToNext();
        }

        cursor.close();

        /*********************Children Quick Guides************************/
        for (int idx = 0; idx < quickGuides.size(); idx++) {
            QuickGuide quickGuide = quickGuides.get(idx);
            if (quickGuide.isParent()) {
                List<QuickGuide> children = new ArrayList<>();
                String childSelect = SQL_SELECT_ALL
                        + SQL_FROM
                        + MySQLiteHelper.QUICK_GUIDES_TABLE_NAME
                        + SQL_WHERE
                        + MySQLiteHelper.COLUMN_QUICK_GUIDE_PARENT_ID
                        + "  LIKE ?";
                Cursor childCursor = db.rawQuery(childSelect,
                                                 new String[]{String.valueOf(quickGuide.getId())});
                childCursor.moveToFirst();
                while (!childCursor.isAfterLast()) {
                    QuickGuide childGuide = cursorToQuickGuide(childCursor);
                    children.add(childGuide);
                    childCursor.moveToNext();
                }
                // A parent whose query finds no children keeps whatever children value the model
                // started with, rather than receiving an empty list.
                if (children.size() > 0) {
                    quickGuide.setChildren(children);
                }
                childCursor.close();
            }
        }

        return quickGuides;
    }

    /**
     * Reads all quick guide columns including parent id, parent flag and the JSON images and
     * videos lists.
     */
    private QuickGuide cursorToQuickGuide(Cursor cursor) {
        QuickGuide quickGuide = new QuickGuide();
        quickGuide
                .setId(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.COLUMN_QUICK_GUIDE_ID)));
        quickGuide
                .setIndex(cursor.getInt(cursor.getColumnIndex(MySQLiteHelper.COLUMN_QUICK_GUIDE_INDEX)));
        quickGuide.setSubIndex(cursor
                                       .getInt(cursor
                                                       .getColumnIndex(
                                                               MySQLiteHelper.COLUMN_QUICK_GUIDE_SUB_INDEX)));
        quickGuide
                .setText(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.COLUMN_QUICK_GUIDE_TEXT)));
        quickGuide.setRawText(cursor.getString(cursor
                                                       .getColumnIndex(
                                                               MySQLiteHelper.COLUMN_QUICK_GUIDE_RAW_TEXT)));
        quickGuide
                .setTitle(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.COLUMN_QUICK_GUIDE_TITLE)));
        quickGuide.setParentId(cursor.getString(cursor
                                                        .getColumnIndex(
                                                                MySQLiteHelper.COLUMN_QUICK_GUIDE_PARENT_ID)));
        int isParent = cursor.getInt(cursor.getColumnIndex(MySQLiteHelper.COLUMN_QUICK_GUIDE_IS_PARENT));
        if (isParent > 0) {
            quickGuide.setIsParent(true);
        } else {
            quickGuide.setIsParent(false);
        }
        quickGuide.setImages(gson.fromJson(cursor.getString(cursor.getColumnIndex(
                                                                                 MySQLiteHelper.COLUMN_QUICK_GUIDE_IMAGES)),
                                                         typeListImage));
        quickGuide.setVideos(gson.fromJson(cursor.getString(cursor.getColumnIndex(
                MySQLiteHelper.COLUMN_QUICK_GUIDE_VIDEOS)), typeListVideo));

        return quickGuide;
    }

    /**
     * Unlike storeRules and storeAppendices, the caller's list is not extended: children are
     * collected in childGuides and saved after all top-level guides. Only one level of children is
     * handled; a child's own children are not saved.
     */
    @Override
    public synchronized void storeQuickGuides(List<QuickGuide> quickGuides) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        List<QuickGuide> childGuides = new ArrayList<>();
        db.beginTransaction();

        db.delete(MySQLiteHelper.QUICK_GUIDES_TABLE_NAME, null, null);

        for (QuickGuide quickGuide : quickGuides) {
            // The parent flag is recomputed from the data rather than trusted: true only when the
            // children list is non-null and non-empty. For example, a guide with an empty children
            // list is stored with parent flag 0.
            if (quickGuide.getChildren() != null) {
                List<QuickGuide> children = quickGuide.getChildren();
                // Children are also forced to non-parent and given this guide's id, so read-back
                // finds them through the parent id column.
                quickGuide.setIsParent(children.size() > 0);
                for (QuickGuide childGuide : children) {
                    childGuide.setParentId(quickGuide.getId());
                    childGuide.setIsParent(false);
                }
                childGuides.addAll(children);
            } else {
                quickGuide.setIsParent(false);
            }
            saveQuickGuide(quickGuide, db);
        }

        // Children are inserted after every top-level guide, so all parent rows precede all child
        // rows in insertion order.
        for (QuickGuide eachChild : childGuides) {
            saveQuickGuide(eachChild, db);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        // Rebuilds the quick guide full-text index after the commit, as the other store methods
        // do.
        updateFtsTable(db, MySQLiteHelper.QUICK_GUIDES_FTS_TABLE_NAME);
    }

    private void saveQuickGuide(QuickGuide quickGuide, SQLiteDatabase db) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MySQLiteHelper.COLUMN_QUICK_GUIDE_ID, quickGuide.getId());
        contentValues.put(MySQLiteHelper.COLUMN_QUICK_GUIDE_INDEX, quickGuide.getIndex());
        contentValues.put(MySQLiteHelper.COLUMN_QUICK_GUIDE_SUB_INDEX, quickGuide.getSubIndex());
        contentValues.put(MySQLiteHelper.COLUMN_QUICK_GUIDE_TITLE, quickGuide.getTitle());
        contentValues.put(MySQLiteHelper.COLUMN_QUICK_GUIDE_TEXT, quickGuide.getText());
        contentValues.put(MySQLiteHelper.COLUMN_QUICK_GUIDE_RAW_TEXT, quickGuide.getRawText());
        contentValues.put(MySQLiteHelper.COLUMN_QUICK_GUIDE_IS_PARENT, quickGuide.isParent());
        contentValues.put(MySQLiteHelper.COLUMN_QUICK_GUIDE_PARENT_ID, quickGuide.getParentId());
        contentValues.put(MySQLiteHelper.COLUMN_QUICK_GUIDE_IMAGES, gson.toJson(quickGuide.getImages()));
        contentValues.put(MySQLiteHelper.COLUMN_QUICK_GUIDE_VIDEOS, gson.toJson(quickGuide.getVideos()));

        db.insert(MySQLiteHelper.QUICK_GUIDES_TABLE_NAME, null, contentValues);
    }

    /**
     * Runs five full-text queries with the same processed term and collects the hits into a map
     * keyed by result type. Nothing is returned; subscribers receive the map through a sticky
     * SearchCompletedEvent, which also reaches subscribers that register after posting.
     */
    @Override
    public void search(@NonNull String query) {
        String queryString = createFtsQueryString(query);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        HashMap<Integer, List<SearchResult>> results = new HashMap<>();

        // Each query unions matches on the raw text and on the title, and UNION removes rows
        // matched by both. The term is wrapped in double quotes, making it an FTS phrase.
        // Formatting it into the SQL is possible because createFtsQueryString leaves only letters,
        // spaces and asterisks. %4$S is the uppercase form of the title column name, which SQLite
        // treats case-insensitively.
        String ruleSearchQuery = String.format(
                "SELECT * FROM %1$s WHERE %2$s MATCH '\"%3$s\"' UNION SELECT * FROM %1$s WHERE %4$s MATCH '\"%3$s\"' ORDER BY %4$S ASC",
                MySQLiteHelper.RULES_FTS_TABLE_NAME,
                MySQLiteHelper.COLUMN_RULE_RAW_TEXT,
                queryString,
                MySQLiteHelper.COLUMN_RULE_TITLE);

        String appendixSearchQuery = String.format(
                "SELECT * FROM %1$s WHERE %2$s MATCH '\"%3$s\"' UNION SELECT * FROM %1$s WHERE %4$s MATCH '\"%3$s\"' ORDER BY %4$S ASC",
                MySQLiteHelper.APPENDICES_FTS_TABLE_NAME,
                MySQLiteHelper.COLUMN_APPENDIX_RAW_TEXT,
                queryString,
                MySQLiteHelper.COLUMN_APPENDIX_TITLE);

        String definitionSearchQuery = String.format(
                "SELECT * FROM %1$s WHERE %2$s MATCH '\"%3$s\"' UNION SELECT * FROM %1$s WHERE %4$s MATCH '\"%3$s\"' ORDER BY %4$S ASC",
                MySQLiteHelper.DEFINITIONS_FTS_TABLE_NAME,
                MySQLiteHelper.COLUMN_DEFINITION_RAW_TEXT,
                queryString,
                MySQLiteHelper.COLUMN_DEFINITION_TITLE);

        String quickGuideSearchQuery = String.format(
                "SELECT * FROM %1$s WHERE %2$s MATCH '\"%3$s\"' UNION SELECT * FROM %1$s WHERE %4$s MATCH '\"%3$s\"' ORDER BY %4$S ASC",
                MySQLiteHelper.QUICK_GUIDES_FTS_TABLE_NAME,
                MySQLiteHelper.COLUMN_QUICK_GUIDE_RAW_TEXT,
                queryString,
                MySQLiteHelper.COLUMN_QUICK_GUIDE_TITLE);

        String etiquetteSearchQuery = String.format(
                "SELECT * FROM %1$s WHERE %2$s MATCH '\"%3$s\"' UNION SELECT * FROM %1$s WHERE %4$s MATCH '\"%3$s\"' ORDER BY %4$S ASC",
                MySQLiteHelper.ETIQUETTES_FTS_TABLE_NAME,
                MySQLiteHelper.COLUMN_ETIQUETTE_RAW_TEXT,
                queryString,
                MySQLiteHelper.COLUMN_ETIQUETTE_TITLE);

        // All five cursors are opened before any is read; processCursorResults closes each one
        // after reading.
        Cursor ruleCursor = db.rawQuery(ruleSearchQuery, new String[]{});
        Cursor appendixCursor = db.rawQuery(appendixSearchQuery, new String[]{});
        Cursor definitionCursor = db.rawQuery(definitionSearchQuery, new String[]{});
        Cursor quickGuideCursor = db.rawQuery(quickGuideSearchQuery, new String[]{});
        Cursor etiquetteCursor = db.rawQuery(etiquetteSearchQuery, new String[]{});
        // Result types: 0 rule, 1 definition, 2 quick guide, 3 etiquette, 4 appendix
        processCursorResults(results, ruleCursor, SearchResult.RESULT_RULE);
        processCursorResults(results, appendixCursor, SearchResult.RESULT_APPENDICE);
        processCursorResults(results, definitionCursor, SearchResult.RESULT_DEFINITION);
        processCursorResults(results, quickGuideCursor, SearchResult.RESULT_QUICK_GUIDE);
        processCursorResults(results, etiquetteCursor, SearchResult.RESULT_ETIQUETE);

        // Types whose query matched no rows have no key in the map, while types whose rows all had
        // empty raw text map to an empty list.
        EventBus.getDefault().postSticky(new SearchCompletedEvent(results));
    }

    /**
     * Returns the first rule whose id matches by LIKE, or null. Because the id is a LIKE pattern,
     * % or _ inside it act as wildcards.
     */
    @Override
    public Rule getRuleById(String id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = String
                .format("select * from %s where %s LIKE  ?",
                        MySQLiteHelper.RULES_TABLE_NAME,
                        MySQLiteHelper.COLUMN_RULE_ID);
        Cursor cursor = db.rawQuery(query, new String[]{id});
        Rule rule = null;
        if (cursor.moveToFirst()) {
            rule = cursorToRule(cursor);
        }
        cursor.close();
        return rule;
    }

    /**
     * Same single-row LIKE lookup as getRuleById, over appendices; returns null when nothing
     * matches.
     */
    @Override
    public Appendix getAppendixById(String id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = String
                .format("select * from %s where %s LIKE ?",
                        MySQLiteHelper.APPENDICES_TABLE_NAME,
                        MySQLiteHelper.COLUMN_APPENDIX_ID);
        Cursor cursor = db.rawQuery(query, new String[]{id});
        Appendix appendix = null;
        if (cursor.moveToFirst()) {
            appendix = cursorToAppendix(cursor);
        }

        cursor.close();
        return appendix;
    }

    /**
     * Matches titles containing the given text anywhere, case-insensitively for ASCII. With
     * several matches the query has no ORDER BY, so which one becomes the first row is not fixed.
     */
    @Override
    public Appendix getAppendixByTitle(String title) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = String
                .format("select * from %s where %s  LIKE ?",
                        MySQLiteHelper.APPENDICES_TABLE_NAME,
                        MySQLiteHelper.COLUMN_APPENDIX_TITLE);
        // For example, title "Club" becomes the pattern "%Club%" and matches any title containing
        // club, whatever the letter case.
        Cursor cursor = db.rawQuery(query, new String[]{"%" + title + "%"});
        Appendix appendix = null;
        if (cursor.moveToFirst()) {
            appendix = cursorToAppendix(cursor);
        }

        cursor.close();
        return appendix;
    }

    /**
     * Returns the definition whose id matches by LIKE, or null. Only the bound argument is used in
     * the query.
     */
    @Override
    public Definition getDefinitionById(String id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = String.format("select * from %s where %s LIKE ?",
                                     MySQLiteHelper.DEFINITIONS_TABLE_NAME,
                                     MySQLiteHelper.COLUMN_DEFINITION_ID,
                                     id);

        Cursor cursor = db.rawQuery(query, new String[]{id});
        Definition definition = null;
        if (cursor.moveToFirst()) {
            definition = cursorToDefinition(cursor);
        }
        cursor.close();
        return definition;
    }

    /**
     * Single etiquette lookup by LIKE on the id column; returns null if no row matches.
     */
    @Override
    public Etiquette getEttiqueteById(String id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = String.format("select * from %s where %s LIKE ?",
                                     MySQLiteHelper.ETIQUETTES_TABLE_NAME,
                                     MySQLiteHelper.COLUMN_ETIQUETTE_ID);
        Cursor cursor = db.rawQuery(query, new String[]{id});
        Etiquette etiquette = null;
        if (cursor.moveToFirst()) {
            etiquette = cursorToEtiquette(cursor);
        }
        cursor.close();
        return etiquette;
    }

    /**
     * Single quick guide lookup by LIKE on the id column; returns null if no row matches.
     */
    @Override
    public QuickGuide getQuickGuideById(String id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = String.format("select * from %s where %s LIKE ? ",
                                     MySQLiteHelper.QUICK_GUIDES_TABLE_NAME,
                                     MySQLiteHelper.COLUMN_QUICK_GUIDE_ID);
        Cursor cursor = db.rawQuery(query, new String[]{id});
        QuickGuide quickGuide = null;
        if (cursor.moveToFirst()) {
            quickGuide = cursorToQuickGuide(cursor);
        }
        cursor.close();
        return quickGuide;
    }

    /**
     * Finds the definition by its split keywords through a subquery on the keywords table. For
     * example, "Ball" matches a stored keyword "ball", since LIKE ignores ASCII case. Only the
     * first matching definition is returned, or null.
     */
    @Override
    public Definition getDefinitionByKeyword(@NonNull String keyword) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Definition definition = null;
        String query = String
                .format("select * from %s where %s IN (select k.%s from %s k where k.%s LIKE ?)",
                        MySQLiteHelper.DEFINITIONS_TABLE_NAME,
                        MySQLiteHelper.COLUMN_DEFINITION_ID,
                        MySQLiteHelper.COLUMN_DEFINITION_KEYWORDS_ID,
                        MySQLiteHelper.DEFINITION_KEYWORDS_TABLE_NAME,
                        MySQLiteHelper.COLUMN_DEFINITION_KEYWORD);
        Cursor cursor = db.rawQuery(query, new String[]{keyword});
        if (cursor.moveToFirst()) {
            definition = cursorToDefinition(cursor);
        }

        cursor.close();
        return definition;
    }

    /**
     * Looks up a rule by its index, optionally narrowed by sub index; the first matching row is
     * returned, or null.
     */
    @Override
    public Rule getRuleByIndexAndSubIndex(@NonNull int index, @NonNull int subIndex) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor;
        // A sub index of -1 means "match on index only". With several rules sharing that index,
        // which one comes first is not fixed by the query.
        if (subIndex == -1) {
            String query = String
                    .format("select * from %s where %s = ?",
                            MySQLiteHelper.RULES_TABLE_NAME,
                            MySQLiteHelper.COLUMN_RULE_INDEX);
            cursor = db.rawQuery(query, new String[]{String.valueOf(index)});

        } else {
            String query = String
                    .format("select * from %s where %s = ? and %s = ?",
                            MySQLiteHelper.RULES_TABLE_NAME,
                            MySQLiteHelper.COLUMN_RULE_INDEX,
                            MySQLiteHelper.COLUMN_RULE_SUB_INDEX);
            cursor = db.rawQuery(query, new String[]{String.valueOf(index), String.valueOf(subIndex)});
        }
        Rule rule = null;
        if (cursor.moveToFirst()) {
            rule = cursorToRule(cursor);
        }
        cursor.close();
        return rule;
    }

    /**
     * Unlike the child lookup inside getAllDatabaseRules, this one sorts children by sub index.
     * String.valueOf turns a null parentId into the text "null".
     */
    @Override
    public List<Rule> getChildRules(String parentId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = String
                .format("select * from %s where %s LIKE ? order by %s.%s",
                        MySQLiteHelper.RULES_TABLE_NAME,
                        MySQLiteHelper.COLUMN_RULE_PARENT_ID,
                        MySQLiteHelper.RULES_TABLE_NAME,
                        MySQLiteHelper.COLUMN_RULE_SUB_INDEX);
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(parentId)});
        List<Rule> rules = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Rule rule = cursorToRule(cursor);
            rules.add(rule);
            cursor.moveToNext();
        }

        cursor.close();
        return rules;
    }

    /**
     * Returns a parent's quick guide children sorted by sub index, or an empty list when none
     * match.
     */
    @Override
    public List<QuickGuide> getChildQuickGuides(String parentId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<QuickGuide> children = new ArrayList<>();
        String query = String
                .format("select * from %s where %s LIKE ? order by %s.%s",
                        MySQLiteHelper.QUICK_GUIDES_TABLE_NAME,
                        MySQLiteHelper.COLUMN_QUICK_GUIDE_PARENT_ID,
                        MySQLiteHelper.QUICK_GUIDES_TABLE_NAME,
                        MySQLiteHelper.COLUMN_QUICK_GUIDE_SUB_INDEX);
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(parentId)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            QuickGuide child = cursorToQuickGuide(cursor);
            children.add(child);
            cursor.moveToNext();
        }
        cursor.close();
        return children;
    }

    /**
     * Returns a parent's appendix children sorted by sub index, or an empty list when none match.
     */
    @Override
    public List<Appendix> getChildAppendices(String parentId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<Appendix> children = new ArrayList<>();
        String query = String
                .format("select * from %s where %s LIKE ? order by %s.%s",
                        MySQLiteHelper.APPENDICES_TABLE_NAME,
                        MySQLiteHelper.COLUMN_APPENDIX_PARENT_ID,
                        MySQLiteHelper.APPENDICES_TABLE_NAME,
                        MySQLiteHelper.COLUMN_APPENDIX_SUB_INDEX);
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(parentId)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Appendix child = cursorToAppendix(cursor);
            children.add(child);
            cursor.moveToNext();
        }
        cursor.close();
        return children;
    }

    /**
     * Turns user text into an FTS prefix term: non-letters become spaces, and each word gets a
     * trailing asterisk. Returns an empty string when nothing but non-letters was given.
     */
    private String createFtsQueryString(String query) {

        // For example, "Rule 13-1a ball" becomes "Rule     a ball", with one space for each of the
        // space, the digits, the hyphen and the second space.
        String filteredQuery = query.replaceAll("[^a-zA-Z]", " ");

        StringBuilder builder = new StringBuilder();

        if (!TextUtils.isEmpty(filteredQuery.trim())) {
            // Consecutive spaces leave empty parts, and trailing empty parts are dropped by split.
            // So "bunker " yields one part, while " bunker" yields two: "" and "bunker".
            String[] parts = filteredQuery.split(" ");
            // With several parts, words of one letter or less are dropped. "Rule     a ball" gives
            // "Rule* ball* ", and " bunker" gives "bunker* ".
            if (parts.length > 1) {
                for (String item : parts) {
                    if (item.length() > 1) {
                        builder.append(item);
                        builder.append("*");
                        builder.append(" ");
                    }
                }


            } else {
                // A single part is used even if it is one letter, so "a" becomes "a*". "bunker"
                // becomes "bunker*".
                builder.append(parts[0]);
                builder.append("*");
            }
        }
        return builder.toString();
    }

    /**
     * Converts one search cursor into SearchResults of the given type and stores the list under
     * that type. Rows with empty raw text are skipped. The cursor is closed in every case.
     */
    private void processCursorResults(Map<Integer, List<SearchResult>> results,
            Cursor cursor,
            int type) {
        if (cursor.moveToFirst()) {
            List<SearchResult> resultList = new ArrayList<>();
            SearchResult result = getResultFromCursor(cursor, type);
            // The first row is read separately because moveToFirst already positioned it. The loop
            // then advances with moveToNext, which returns false after the last row.
            if (!TextUtils.isEmpty(result.getRawText())) {
                resultList.add(result);
            }
            while (cursor.moveToNext()) {
                SearchResult nextResult = getResultFromCursor(cursor, type);
                if (!TextUtils.isEmpty(nextResult.getRawText())) {
                    resultList.add(nextResult);
                }
            }
            // Put only when the cursor had at least one row. That list may still be empty if every
            // row lacked raw text.
            results.put(type, resultList);

        }
        cursor.close();
    }

    /**
     * Reads the id, raw text and title of the full-text row using the base table's column names,
     * so those names must exist in each full-text table. A type not handled by the switch yields a
     * result carrying only its type.
     */
    @SuppressWarnings("SwitchIntDef")
    private SearchResult getResultFromCursor(Cursor cursor, int type) {
        SearchResult result = new SearchResult();
        result.setResultType(type);
        switch (type) {
        case SearchResult.RESULT_RULE:
            result.setResultRowId(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.COLUMN_RULE_ID)));
            result.setRawText(cursor.getString(cursor
                                                       .getColumnIndex(MySQLiteHelper.COLUMN_RULE_RAW_TEXT)));
            result.setTitle(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.COLUMN_RULE_TITLE)));
            break;
        case SearchResult.RESULT_DEFINITION:
            result.setResultRowId(cursor
                                          .getString(cursor
                                                             .getColumnIndex(
                                                                     MySQLiteHelper.COLUMN_DEFINITION_ID)));
            result.setRawText(cursor.getString(cursor
                                                       .getColumnIndex(
                                                               MySQLiteHelper.COLUMN_DEFINITION_RAW_TEXT)));
            result.setTitle(cursor.getString(cursor
                                                     .getColumnIndex(MySQLiteHelper.COLUMN_DEFINITION_TITLE)));
            break;
        case SearchResult.RESULT_QUICK_GUIDE:
            result.setResultRowId(cursor.getString(cursor
                                                           .getColumnIndex(
                                                                   MySQLiteHelper.COLUMN_QUICK_GUIDE_ID)));
            result.setRawText(cursor.getString(cursor
                                                       .getColumnIndex(
                                                               MySQLiteHelper.COLUMN_QUICK_GUIDE_RAW_TEXT)));
            result.setTitle(cursor.getString(cursor
                                                     .getColumnIndex(
                                                             MySQLiteHelper.COLUMN_QUICK_GUIDE_TITLE)));
            break;

        case SearchResult.RESULT_ETIQUETE:
            result.setResultRowId(cursor.getString(cursor
                                                           .getColumnIndex(
                                                                   MySQLiteHelper.COLUMN_ETIQUETTE_ID)));
            result.setRawText(cursor.getString(cursor.getColumnIndex(
                    MySQLiteHelper.COLUMN_ETIQUETTE_RAW_TEXT)));
            result.setTitle(cursor.getString(cursor.getColumnIndex(
                    MySQLiteHelper.COLUMN_ETIQUETTE_TITLE)));
            break;

        case SearchResult.RESULT_APPENDICE:
            result.setResultRowId(cursor.getString(cursor
                                                           .getColumnIndex(MySQLiteHelper.COLUMN_APPENDIX_ID)));
            result.setRawText(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.COLUMN_APPENDIX_RAW_TEXT)));
            result.setTitle(cursor.getString(cursor.getColumnIndex(MySQLiteHelper.COLUMN_APPENDIX_TITLE)));
            break;
        }

        return result;
    }

    /**
     * Returns the instance held by the application object, whose lock is shared by all callers of
     * getInstance, unlike the instances made by Factory.
     */
    public static DatabaseImpl getInstance() {
        return RulesOfGolfApplication.getDatabaseImplInstance();
    }
}
