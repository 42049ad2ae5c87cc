/*
 * Defines the SQLite schema for quiz questions and rules content and creates it when the database
 * is first opened. Table names, column names and type fragments are public string constants,
 * concatenated into CREATE TABLE statements so that other classes can reuse the same names in
 * queries. Rules, definitions, quick guides, etiquettes and appendices each get an fts4
 * external-content twin. Each twin indexes its table's id, title and raw text and reads them back
 * from that table by rowid. SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the
 * stored version is below DATABASE_VERSION.
 */
package air.uk.lightmaker.theanda.rules.data.persistence;

import air.uk.lightmaker.theanda.rules.utils.Utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteHelper extends SQLiteOpenHelper {

    private static final String TAG = "MySQLiteHelper";

    /**
     * Each type fragment begins with a space so it can be appended straight after a column name;
     * for example, COLUMN_RULE_TITLE + TEXT_TYPE gives "rule_title TEXT".
     */
    public static final String TEXT_TYPE = " TEXT";
    /**
     * SQLite has no boolean type, and BIT(1) matches none of its affinity keywords. These columns
     * therefore get NUMERIC affinity, and values such as 1 or 0 written to them are kept as
     * integers.
     */
    public static final String BOOLEAN_TYPE = " BIT(1)";
    public static final String INTEGER_TYPE = " INTEGER";
    public static final String COMMA_SEP = ",";

    /**
     * Has one %s slot, so String.format(DATABASE_NAME_PATTERN, "fr") gives
     * "rulesOfGolf_2016_fr.db".
     */
    public static final String DATABASE_NAME_PATTERN = "rulesOfGolf_2016_%s.db";
    /**
     * On an existing file with a lower stored version, raising this runs the empty onUpgrade, so
     * changed CREATE statements reach only databases built fresh by onCreate.
     */
    public static final int DATABASE_VERSION = 7;
    /**
     * Declared INTEGER PRIMARY KEY in every content table, so it is an alias for SQLite's rowid.
     * The fts4 tables look up text in their content table by that rowid.
     */
    private static final String COLUMN_DATABASE_ROW_ID = "database_row_id";

    ///////////////////////////////////////////
    // Tables Names..
    ///////////////////////////////////////////
    public static final String QUESTIONS_TABLE_NAME = "questions";
    public static final String RULES_TABLE_NAME = "rules";
    /**
     * Each fts_ name is a virtual full-text index over the table named on the line above it,
     * created by the matching _FTS_CREATE statement.
     */
    public static final String RULES_FTS_TABLE_NAME = "fts_rules";
    public static final String DEFINITIONS_TABLE_NAME = "definitions";
    public static final String DEFINITIONS_FTS_TABLE_NAME = "fts_definitions";
    /**
     * Only this table and questions have no full-text twin, so neither can be found through the
     * fts_ tables.
     */
    public static final String DEFINITION_KEYWORDS_TABLE_NAME = "definition_keyword";
    public static final String QUICK_GUIDES_TABLE_NAME = "quick_guides";
    public static final String QUICK_GUIDES_FTS_TABLE_NAME = "fts_quick_guides";
    public static final String ETIQUETTES_TABLE_NAME = "etiquettes";
    public static final String ETIQUETTES_FTS_TABLE_NAME = "fts_etiquettes";
    public static final String APPENDICES_TABLE_NAME = "appendices";
    public static final String APPENDICES_FTS_TABLE_NAME = "fts_appendices";


    ///////////////////////////////////////////
    // Questions
    ///////////////////////////////////////////
    public static final String COLUMN_QUESTION_ID = "question_id";
    public static final String COLUMN_QUESTION_TITLE = "question_title";

    public static final String COLUMN_QUESTION_CORRECT_ANSWER_ID = "question_correct_answer_id";
    /**
     * All answers share one TEXT column, so the list must be encoded into a single string on write
     * and decoded on read.
     */
    public static final String COLUMN_QUESTION_ANSWERS = "question_answers";
    public static final String COLUMN_QUESTION_EXPLANATION = "question_explanation";
    public static final String COLUMN_QUESTION_LEVEL = "question_level";
    public static final String COLUMN_QUESTION_IMAGE_URL = "question_image_url";

    ///////////////////////////////////////////
    // Rules
    ///////////////////////////////////////////
    public static final String COLUMN_RULE_ID = "rule_id";
    public static final String COLUMN_RULE_INDEX = "rule_index";
    public static final String COLUMN_RULE_SUB_INDEX = "rule_sub_index";
    public static final String COLUMN_RULE_TITLE = "rule_title";
    public static final String COLUMN_RULE_TEXT = "rule_text";
    /**
     * Raw text, not rule_text, is the column indexed by fts_rules, so full-text matches run
     * against this column.
     */
    public static final String COLUMN_RULE_RAW_TEXT = "rule_raw_text";
    public static final String COLUMN_RULE_IMAGES = "rule_images";
    public static final String COLUMN_RULE_SOURCE_ID = "rule_source_id";
    /**
     * BIT(1), read as an integer as described for BOOLEAN_TYPE.
     */
    public static final String COLUMN_RULE_IS_PARENT = "rule_is_parent";
    public static final String COLUMN_RULE_PARENT_ID = "rule_parent_id";

    ///////////////////////////////////////////
    // Definitions
    ///////////////////////////////////////////
    public static final String COLUMN_DEFINITION_ID = "definition_id";
    public static final String COLUMN_DEFINITION_TITLE = "definition_title";
    public static final String COLUMN_DEFINITION_TEXT = "definition_text";
    public static final String COLUMN_DEFINITION_RAW_TEXT = "definition_raw_text";
    public static final String COLUMN_DEFINITION_KEYWORDS = "definition_keywords";
    /**
     * Same string as COLUMN_DEFINITION_ID, so a query joining definitions and definition_keyword
     * must qualify this column with its table name to avoid an ambiguous-column error.
     */
    public static final String COLUMN_DEFINITION_KEYWORDS_ID = "definition_id";
    public static final String COLUMN_DEFINITION_KEYWORD = "definition_keyword";


    ///////////////////////////////////////////
    // QuickGuides
    ///////////////////////////////////////////
    public static final String COLUMN_QUICK_GUIDE_ID = "quick_guide_id";
    public static final String COLUMN_QUICK_GUIDE_INDEX = "quick_guide_index";
    public static final String COLUMN_QUICK_GUIDE_SUB_INDEX = "quick_guide_sub_index";
    public static final String COLUMN_QUICK_GUIDE_TEXT = "quick_guide_text";
    public static final String COLUMN_QUICK_GUIDE_RAW_TEXT = "quick_guide_raw_text";
    public static final String COLUMN_QUICK_GUIDE_TITLE = "quick_guide_title";
    public static final String COLUMN_QUICK_GUIDE_IS_PARENT = "quick_guide_is_parent";
    public static final String COLUMN_QUICK_GUIDE_PARENT_ID = "quick_guide_parent_id";
    public static final String COLUMN_QUICK_GUIDE_VIDEOS = "quick_guide_videos";
    public static final String COLUMN_QUICK_GUIDE_IMAGES = "quick_guide_images";

    ///////////////////////////////////////////
    // Etiquettes
    ///////////////////////////////////////////
    public static final String COLUMN_ETIQUETTE_ID = "etiquette_id";
    public static final String COLUMN_ETIQUETTE_INDEX = "etiquette_index";
    public static final String COLUMN_ETIQUETTE_TEXT = "etiquette_text";
    public static final String COLUMN_ETIQUETTE_RAW_TEXT = "etiquette_raw_text";
    public static final String COLUMN_ETIQUETTE_TITLE = "etiquette_title";
    public static final String COLUMN_ETIQUETTE_VIDEOS = "etiquette_videos";
    public static final String COLUMN_ETIQUETTE_IMAGES = "etiquette_images";

    ///////////////////////////////////////////
    // Appendices
    ///////////////////////////////////////////
    public static final String COLUMN_APPENDIX_ID = "appendix_id";
    public static final String COLUMN_APPENDIX_INDEX = "appendix_index";
    public static final String COLUMN_APPENDIX_SUB_INDEX = "appendix_sub_index";
    public static final String COLUMN_APPENDIX_TEXT = "appendix_text";
    public static final String COLUMN_APPENDIX_RAW_TEXT = "appendix_raw_text";
    public static final String COLUMN_APPENDIX_TITLE = "appendix_title";
    public static final String COLUMN_APPENDIX_IS_PARENT = "appendix_is_parent";
    public static final String COLUMN_APPENDIX_PARENT_ID = "appendix_parent_id";


    ///////////////////////////////////////////
    // SQL specific commands..
    ///////////////////////////////////////////
    public static final String SQL_CREATE_TABLE = "CREATE TABLE ";
    public static final String SQL_INTEGER_PRIMARY_KEY = " INTEGER PRIMARY KEY";
    /**
     * Adding NOT NULL to an INTEGER PRIMARY KEY still lets SQLite assign the next rowid when an
     * insert leaves the column out.
     */
    public static final String SQL_NOT_NULL = " NOT NULL";
    /**
     * IF EXISTS turns a drop of a missing table into a no-op instead of an error.
     */
    public static final String SQL_DROP_TABLE_IF_EXISTS = "DROP TABLE IF EXISTS ";
    /**
     * Concatenates to DROP TABLE IF EXISTS followed by
     * questions,rules,definitions,etiquettes,quick_guides,appendices. The fts_ tables and
     * definition_keyword are not among them.
     */
    public static final String SQL_DELETE_TABLES = SQL_DROP_TABLE_IF_EXISTS +
            QUESTIONS_TABLE_NAME +
            COMMA_SEP +
            RULES_TABLE_NAME +
            COMMA_SEP +
            DEFINITIONS_TABLE_NAME +
            COMMA_SEP +
            ETIQUETTES_TABLE_NAME +
            COMMA_SEP +
            QUICK_GUIDES_TABLE_NAME +
            COMMA_SEP +
            APPENDICES_TABLE_NAME;
    public static final String SQL_ON_DELETE_CASCADE = " ON DELETE CASCADE";
    public static final String SQL_FOREIGN_KEY = "FOREIGN KEY";


    ///////////////////////////////////////////
    // Table creation commands..
    ///////////////////////////////////////////
    public static final String QUESTION_TABLE_CREATE = SQL_CREATE_TABLE +
            QUESTIONS_TABLE_NAME +
            " (" +
            "\n" +
            COLUMN_DATABASE_ROW_ID +
            SQL_INTEGER_PRIMARY_KEY +
            SQL_NOT_NULL +
            COMMA_SEP +
            "\n" +
            COLUMN_QUESTION_ID +
            INTEGER_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_QUESTION_TITLE +
            TEXT_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_QUESTION_EXPLANATION +
            TEXT_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_QUESTION_LEVEL +
            INTEGER_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_QUESTION_CORRECT_ANSWER_ID +
            INTEGER_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_QUESTION_IMAGE_URL +
            TEXT_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_QUESTION_ANSWERS +
            TEXT_TYPE +
            "\n" +
            ");";


    /**
     * Builds CREATE TABLE rules with database_row_id first and rule_parent_id last. Every column
     * except the last is followed by COMMA_SEP, so adding a column means moving that comma,
     * because SQLite rejects a column list that ends in one. rule_index and rule_sub_index are
     * INTEGER, so ordering by them is numeric: 2 sorts before 10.
     */
    public static final String RULES_TABLE_CREATE = SQL_CREATE_TABLE +
            RULES_TABLE_NAME +
            " (\n" +
            COLUMN_DATABASE_ROW_ID +
            SQL_INTEGER_PRIMARY_KEY +
            SQL_NOT_NULL +
            COMMA_SEP +
            "\n" +
            COLUMN_RULE_ID +
            TEXT_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_RULE_INDEX +
            INTEGER_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_RULE_SUB_INDEX +
            INTEGER_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_RULE_TITLE +
            TEXT_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_RULE_TEXT +
            TEXT_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_RULE_RAW_TEXT +
            TEXT_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_RULE_IMAGES +
            TEXT_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_RULE_SOURCE_ID +
            TEXT_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_RULE_IS_PARENT +
            BOOLEAN_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_RULE_PARENT_ID + TEXT_TYPE+
            "\n" +
            ");";


    /**
     * Expands to CREATE VIRTUAL TABLE fts_rules USING fts4 (content='rules',rule_id,
     * rule_title,rule_raw_text). With content= the index keeps no copy of the text and reads these
     * three columns from rules by rowid, so each listed name must exist there. SQLite does not
     * update such an index when rules changes, so rows stored in rules become searchable only once
     * the index is written or rebuilt.
     */
    public static final String RULES_FTS_CREATE = String.format
            ("CREATE VIRTUAL TABLE %s USING fts4 (content='%s',%s, %s,%s)",
                    RULES_FTS_TABLE_NAME,
                    RULES_TABLE_NAME,
                    COLUMN_RULE_ID,
                    COLUMN_RULE_TITLE,
                    COLUMN_RULE_RAW_TEXT
            );

    /**
     * Has no index, sub-index or parent columns, so definitions have no order or hierarchy stored
     * with them. definition_keywords holds keywords as one TEXT value, separate from the
     * definition_keyword table.
     */
    public static final String DEFINITIONS_TABLE_CREATE = SQL_CREATE_TABLE +
            DEFINITIONS_TABLE_NAME +
            " (\n" +
            COLUMN_DATABASE_ROW_ID +
            SQL_INTEGER_PRIMARY_KEY +
            SQL_NOT_NULL +
            COMMA_SEP +
            "\n" +
            COLUMN_DEFINITION_ID +
            TEXT_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_DEFINITION_TEXT +
            TEXT_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_DEFINITION_RAW_TEXT +
            TEXT_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_DEFINITION_TITLE +
            TEXT_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_DEFINITION_KEYWORDS +
            TEXT_TYPE +
            "\n" +
            ");";


    /**
     * Built on one line with no key or uniqueness, so the same definition_id and keyword pair can
     * be stored twice. definition_id is INTEGER here but TEXT in definitions. Keywords are not
     * covered by fts_definitions.
     */
    public static final String DEFINITIONS_KEYWORDS_TABLE_CREATE = SQL_CREATE_TABLE +
            DEFINITION_KEYWORDS_TABLE_NAME +
            " (" +
            COLUMN_DEFINITION_KEYWORDS_ID +
            INTEGER_TYPE +
            COMMA_SEP +
            COLUMN_DEFINITION_KEYWORD +
            TEXT_TYPE +
            ");";

    /**
     * Same external-content pattern as fts_rules, over definition id, title and raw text.
     */
    public static final String DEFINITIONS_FTS_CREATE = String.format
            ("CREATE VIRTUAL TABLE %s USING fts4 (content='%s',%s, %s,%s)",
                    DEFINITIONS_FTS_TABLE_NAME,
                    DEFINITIONS_TABLE_NAME,
                    COLUMN_DEFINITION_ID,
                    COLUMN_DEFINITION_TITLE,
                    COLUMN_DEFINITION_RAW_TEXT
            );


    /**
     * Mirrors the index, sub-index, parent flag and parent id columns of rules, adds videos and
     * images as TEXT, and has no source id column.
     */
    public static final String QUICK_GUIDES_TABLE_CREATE = SQL_CREATE_TABLE +
            QUICK_GUIDES_TABLE_NAME +
            " (\n" +
            COLUMN_DATABASE_ROW_ID +
            SQL_INTEGER_PRIMARY_KEY +
            SQL_NOT_NULL +
            COMMA_SEP +
            "\n" +
            COLUMN_QUICK_GUIDE_ID +
            TEXT_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_QUICK_GUIDE_INDEX +
            INTEGER_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_QUICK_GUIDE_SUB_INDEX +
            INTEGER_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_QUICK_GUIDE_TEXT +
            TEXT_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_QUICK_GUIDE_RAW_TEXT +
            TEXT_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_QUICK_GUIDE_TITLE +
            TEXT_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_QUICK_GUIDE_IS_PARENT +
            BOOLEAN_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_QUICK_GUIDE_PARENT_ID +
            TEXT_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_QUICK_GUIDE_VIDEOS +
            TEXT_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_QUICK_GUIDE_IMAGES +
            TEXT_TYPE +
            "\n" +
            ");";

    /**
     * Same external-content pattern as fts_rules, over quick guide id, title and raw text.
     */
    public static final String QUICK_GUIDES_FTS_CREATE = String.format
            ("CREATE VIRTUAL TABLE %s USING fts4 (content='%s',%s, %s,%s)",
                    QUICK_GUIDES_FTS_TABLE_NAME,
                    QUICK_GUIDES_TABLE_NAME,
                    COLUMN_QUICK_GUIDE_ID,
                    COLUMN_QUICK_GUIDE_TITLE,
                    COLUMN_QUICK_GUIDE_RAW_TEXT
            );


    /**
     * Has a single index and no parent columns, so etiquettes form one level; videos and images
     * are TEXT, as in quick guides.
     */
    public static final String ETIQUETTES_TABLE_CREATE = SQL_CREATE_TABLE +
            ETIQUETTES_TABLE_NAME +
            " (\n" +
            COLUMN_DATABASE_ROW_ID +
            SQL_INTEGER_PRIMARY_KEY +
            SQL_NOT_NULL +
            COMMA_SEP +
            "\n" +
            COLUMN_ETIQUETTE_ID +
            TEXT_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_ETIQUETTE_INDEX +
            INTEGER_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_ETIQUETTE_TEXT +
            TEXT_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_ETIQUETTE_RAW_TEXT +
            TEXT_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_ETIQUETTE_TITLE +
            TEXT_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_ETIQUETTE_VIDEOS +
            TEXT_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_ETIQUETTE_IMAGES +
            TEXT_TYPE +
            "\n" +
            ");";

    /**
     * The space after content='%s', differs from the other FTS statements but makes no difference
     * to SQLite.
     */
    public static final String ETIQUETTES_FTS_CREATE = String.format
            ("CREATE VIRTUAL TABLE %s USING fts4 (content='%s', %s,%s,%s)",
                    ETIQUETTES_FTS_TABLE_NAME,
                    ETIQUETTES_TABLE_NAME,
                    COLUMN_ETIQUETTE_ID,
                    COLUMN_ETIQUETTE_TITLE,
                    COLUMN_ETIQUETTE_RAW_TEXT
            );


    /**
     * Keeps the index, sub-index and parent columns but, unlike quick guides and etiquettes, has
     * no videos or images columns.
     */
    public static final String APPENDICES_TABLE_CREATE = SQL_CREATE_TABLE +
            APPENDICES_TABLE_NAME +
            " (\n" +
            COLUMN_DATABASE_ROW_ID +
            SQL_INTEGER_PRIMARY_KEY +
            SQL_NOT_NULL +
            COMMA_SEP +
            "\n" +
            COLUMN_APPENDIX_ID +
            TEXT_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_APPENDIX_INDEX +
            INTEGER_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_APPENDIX_SUB_INDEX +
            INTEGER_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_APPENDIX_TEXT +
            TEXT_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_APPENDIX_RAW_TEXT +
            TEXT_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_APPENDIX_TITLE +
            TEXT_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_APPENDIX_IS_PARENT +
            BOOLEAN_TYPE +
            COMMA_SEP +
            "\n" +
            COLUMN_APPENDIX_PARENT_ID +
            TEXT_TYPE +
            "\n" +
            ");";

    /**
     * Same external-content pattern as fts_rules, over appendix id, title and raw text.
     */
    public static final String APPENDICES_FTS_CREATE = String.format
            ("CREATE VIRTUAL TABLE %s USING fts4 (content='%s', %s,%s,%s)",
                    APPENDICES_FTS_TABLE_NAME,
                    APPENDICES_TABLE_NAME,
                    COLUMN_APPENDIX_ID,
                    COLUMN_APPENDIX_TITLE,
                    COLUMN_APPENDIX_RAW_TEXT
            );


    /**
     * Takes the file name from Utils.getLocalisedDatabaseName rather than from a fixed constant,
     * so each distinct name returned is its own database file, created and versioned on its own.
     * The null factory selects the default cursors.
     */
    public MySQLiteHelper(Context context) {
        super(context, Utils.getLocalisedDatabaseName(), null, DATABASE_VERSION);
    }

    /**
     * create database tables here...
     */
    @Override
    public void onCreate(SQLiteDatabase database) {

        // SQLiteOpenHelper calls this only for a file with no stored version yet, inside a
        // transaction. If any statement throws, the whole creation rolls back and runs again on
        // the next open. Each FTS statement follows its content table.
        database.execSQL(QUESTION_TABLE_CREATE); // create questions table

        database.execSQL(RULES_TABLE_CREATE);

        database.execSQL(RULES_FTS_CREATE);

        database.execSQL(DEFINITIONS_TABLE_CREATE);

        // The keyword table is the only content table here without an FTS twin.
        database.execSQL(DEFINITIONS_KEYWORDS_TABLE_CREATE);

        database.execSQL(DEFINITIONS_FTS_CREATE);

        database.execSQL(QUICK_GUIDES_TABLE_CREATE);

        database.execSQL(QUICK_GUIDES_FTS_CREATE);

        database.execSQL(ETIQUETTES_TABLE_CREATE);

        database.execSQL(ETIQUETTES_FTS_CREATE);

        database.execSQL(APPENDICES_TABLE_CREATE);

        database.execSQL(APPENDICES_FTS_CREATE);
    }

    /**
     * The body is empty. When the stored version is below DATABASE_VERSION, the helper still
     * records the new version afterwards, so existing tables keep their old columns. A stored
     * version above DATABASE_VERSION goes to the default onDowngrade, which throws.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
