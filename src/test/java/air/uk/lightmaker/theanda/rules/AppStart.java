package air.uk.lightmaker.theanda.rules;

import air.uk.lightmaker.theanda.rules.data.retrofit.RogApi;
import air.uk.lightmaker.theanda.rules.utils.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): Robolectric, as the host, creates RulesOfGolfApplication, starts the
 * manifest's launcher activity as a phone would, and prints the texts that the first screen shows.
 * With -Drog.content.url set, the phone is on Wi-Fi, so the splash screen downloads from there.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        if (System.getProperty(RogApi.BASE_URL_SETTING) != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        }
        File db = context.getDatabasePath(Utils.getLocalisedDatabaseName());
        System.out.println("database " + db.getName() + ": " + db.length() + " bytes");

        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcherClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Downloads run on their own threads and answer on the main looper: give them time.
        for (int i = 0; System.getProperty(RogApi.BASE_URL_SETTING) != null && i < 20; i++) {
            Thread.sleep(200);
            shadowOf(activity.getMainLooper()).idle();
        }
        System.out.println("started " + launcherClass.getSimpleName() + ", showing:");
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
