/*
 * Runs the app under Robolectric and checks what start-up leaves behind: the database file at
 * version 7, a launcher intent that opens Splashscreen, where each splash button leads, and the
 * analytics lines written to the log. One test rolls the database back and reruns the
 * application's onCreate to see it replaced. The helpers build a ResolveInfo for the package
 * manager, read a TextView's text, and read the stored database version without changing it.
 */
package air.uk.lightmaker.theanda.rules;

import air.uk.lightmaker.theanda.rules.ui.RolexActivity;
import air.uk.lightmaker.theanda.rules.ui.Splashscreen;
import air.uk.lightmaker.theanda.rules.ui.home.HomeActivity;
import air.uk.lightmaker.theanda.rules.ui.quiz.QuizOverviewFragment;
import air.uk.lightmaker.theanda.rules.utils.DataUtils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the bundled database, the launcher's splash screen and its buttons, and the
 * analytics that the screens send.
 */
public class StartTest extends AppTestCase {

    private static final String DATABASE = "rulesOfGolf_2016_en.db";

    @Test
    public void launcherShowsTheSplashScreenOverTheCopiedDatabase() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric has already created the application, so the database file must already be at
        // the app's database path for this read to work.
        assertEquals(7, databaseVersion(app));

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splashscreen.class.getName(), launcher.getComponent().getClassName());
        Splashscreen splash = start(Splashscreen.class, launcher);

        assertEquals("Golf Rules Guide", text(splash.findViewById(R.id.app_name)));
        assertEquals("Get the new app", text(splash.findViewById(R.id.b_new_get_rules_app)));
        assertEquals("Later", text(splash.findViewById(R.id.tv_later)));
    }

    @Test
    public void outdatedDatabaseIsReplacedAndTheTimestampReset() {
        RulesOfGolfApplication app = (RulesOfGolfApplication) RuntimeEnvironment.getApplication();
        // Fakes an outdated install: the rules table is emptied, the version drops to 6, below the
        // bundled 7, and a stale TIMESTAMP is saved.
        SQLiteDatabase db = app.openOrCreateDatabase(DATABASE, 0, null);
        db.execSQL("DELETE FROM rules");
        db.setVersion(6);
        db.close();
        // commit() writes at once, so the rerun onCreate sees the value 5.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("TIMESTAMP", 5L).commit();

        app.onCreate();

        assertEquals(7, databaseVersion(app));
        // The rules table was emptied above, so these 6 rules can only come from a fresh copy of
        // the database.
        assertEquals(6, DataUtils.getRules().size());
        // The timestamp must change from the stale 5 to this fixed value.
        assertEquals(1436116429000L, PreferenceManager.getDefaultSharedPreferences(app).getLong("TIMESTAMP", 0));
    }

    @Test
    public void splashButtonsOpenTheStoreOrGoOnToHome() {
        Context app = RuntimeEnvironment.getApplication();
        Splashscreen splash = start(Splashscreen.class);
        splash.findViewById(R.id.b_new_get_rules_app).performClick();
        idle();
        // Nothing resolves the store intent yet, so the shadow simply records it as started.
        assertEquals("market", shadowOf(splash).getNextStartedActivity().getData().getScheme());

        // Without a store app, the store's web page opens instead.
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.randa.android");
        // Only the web page gets an activity to resolve to, so the store intent fails while the
        // web intent succeeds.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser());
        // With checking on, starting an intent that nothing resolves throws, which drives the
        // splash screen to its web-page fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        splash.findViewById(R.id.b_new_get_rules_app).performClick();
        idle();
        assertEquals(web, shadowOf(splash).getNextStartedActivity().getData());
        // Turns checking off again so that the HomeActivity start below is recorded without
        // needing to resolve.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        splash.findViewById(R.id.tv_later).performClick();
        assertTrue(splash.isFinishing());
        nextStarted(HomeActivity.class);
    }

    @Test
    public void analyticsEventsReachTheStandIns() {
        HomeActivity home = start(HomeActivity.class);
        // Opening tab 4 shows the quiz overview, and that screen sends its event to both analytics
        // loggers.
        homeTab(home, 4, QuizOverviewFragment.class);
        assertTrue(loggedText().contains("FlurryAgent: event: Open Quiz"));
        assertTrue(loggedText().contains("Answers: Open Quiz"));

        // Going through setup, pause and stop is the lifecycle path on which the Rolex screen ends
        // its timed event.
        Robolectric.buildActivity(RolexActivity.class).setup().pause().stop();
        assertTrue(loggedText().contains("FlurryAgent: timed event end: Time spent inside Rolex modal"));
        // The duration is an attribute of the custom event, so it appears in that event's logged
        // text.
        assertTrue(loggedText().contains("Duration in milliseconds"));
    }

    /**
     * The package manager needs the activity's package and name set before it can match this entry
     * to an intent.
     */
    static ResolveInfo browser() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example.browser";
        info.activityInfo.name = "Browser";
        return info;
    }

    static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    private static int databaseVersion(Context app) {
        // Opened read-only so that reading the version cannot change the file.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(DATABASE).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        int version = db.getVersion();
        db.close();
        return version;
    }
}
