package air.uk.lightmaker.theanda.rules.utils;

import air.uk.lightmaker.theanda.rules.RulesOfGolfApplication;
import air.uk.lightmaker.theanda.rules.data.persistence.MySQLiteHelper;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

/**
 * Picks the content language: the device language when the app ships a database for it.
 */
public class LocaleUtils {

    private static final String DEFAULT_LOCALE = "en";

    /**
     * The device language (e.g. "fr") when the assets hold rulesOfGolf_2016_fr.db, else "en".
     */
    public static String getValidLocale() {
        String language = Locale.getDefault().getLanguage();
        String databaseName = String.format(MySQLiteHelper.DATABASE_NAME_PATTERN, language);
        try {
            String[] assets = RulesOfGolfApplication.getInstance().getAssets().list("");
            if (assets != null && Arrays.asList(assets).contains(databaseName)) {
                return language;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return DEFAULT_LOCALE;
    }
}
