/*
 * Sets up the app-wide singletons when the process starts and makes sure the on-device SQLite
 * database matches the bundled asset. onCreate stores the instance and a DatabaseImpl in static
 * fields for the static getters, then starts analytics. It then copies the locale's asset database
 * into place when the file is missing or its stored version differs from
 * MySQLiteHelper.DATABASE_VERSION. A replacement first deletes the app's databases and then
 * streams the asset over.
 */
package air.uk.lightmaker.theanda.rules;

import air.uk.lightmaker.theanda.rules.analytics.AnalyticsHelper;
import air.uk.lightmaker.theanda.rules.data.persistence.DatabaseImpl;
import air.uk.lightmaker.theanda.rules.data.persistence.MySQLiteHelper;
import air.uk.lightmaker.theanda.rules.utils.Constants;
import air.uk.lightmaker.theanda.rules.utils.LocaleUtils;
import air.uk.lightmaker.theanda.rules.utils.Utils;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RulesOfGolfApplication extends MultiDexApplication {

    /**
     * Both statics are set in onCreate and stay null for anything that reads them before that.
     */
    private static RulesOfGolfApplication rulesOfGolfApplication;
    private static DatabaseImpl databaseImpl;

    public static RulesOfGolfApplication getInstance() {
        return rulesOfGolfApplication;
    }

    public static DatabaseImpl getDatabaseImplInstance() {
        return databaseImpl;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        rulesOfGolfApplication = this;
        // DatabaseImpl is created before the file check below, so it can exist while the database
        // file is still missing or about to be replaced.
        databaseImpl = DatabaseImpl.Factory.create(this);
        AnalyticsHelper.initializeAnalytics(this);
        final String databaseName = Utils.getLocalisedDatabaseName();
        SQLiteDatabase db = null;

        final File databasePath = getDatabasePath(databaseName);
        // A missing file leads straight to the copy, and preferences are left untouched.
        if (databasePath == null || !databasePath.exists()) {
            replaceDatabase(databaseName);
        } else {
            db = openOrCreateDatabase(databaseName, MODE_PRIVATE, null);
            // Closed before the file may be deleted and replaced.
            final int version = db.getVersion();
            db.close();
            // Replace the bundled database when the stored schema version is outdated
            if (version != MySQLiteHelper.DATABASE_VERSION) {
                // Any mismatch, higher or lower, leads here, and the TIMESTAMP preference is reset
                // together with the data.
                resetTimestamp();
                replaceDatabase(databaseName);
            }
        }
    }

    /**
     * Overwrites the TIMESTAMP preference with a fixed value (5 July 2015, in milliseconds like
     * every TIMESTAMP); apply() writes it to disk asynchronously.
     */
    private void resetTimestamp() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putLong(Constants.TIMESTAMP, Constants.DEFAULT_TIMESTAMP);
        editor.apply();
    }

    private void replaceDatabase(String databaseName) {
        // An IOException is only printed, so onCreate carries on even when the copy failed or
        // stopped partway.
        try {
            deletePreviousDb();
            copyDataBase(databaseName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void deletePreviousDb() {
        // databaseList() returns every database the app owns, so all of them are deleted, not only
        // the localised one.
        final String[] databaseList = databaseList();
        for (String db : databaseList) {
            deleteDatabase(db);
        }
    }

    private void copyDataBase(String databaseName) throws IOException {

        // The asset name comes from LocaleUtils, while the target file name comes from
        // Utils.getLocalisedDatabaseName().
        InputStream myInput = getAssets().open(getLocalisedDb());
        String outFileName = getDatabasePath(databaseName).getAbsolutePath();
        File check = new File(outFileName);

        // Creates the parent directory when it is missing so FileOutputStream can create the file;
        // an existing file is overwritten.
        if (!check.exists()) {
            File d = new File(check.getParent());
            if (!d.exists()) {
                d.mkdirs();
            }
        }

        OutputStream myOutput = new FileOutputStream(outFileName);

        try {
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1 KB chunks; read returns -1 at the end of the asset, which ends the loop.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
        } finally {
            myOutput.close();
            myInput.close();
        }
    }

    private String getLocalisedDb() {
        // If getValidLocale returned "en", the asset opened would be "rulesOfGolf_2016_en.db".
        return String.format("rulesOfGolf_2016_%s.db", LocaleUtils.getValidLocale());
    }
}
