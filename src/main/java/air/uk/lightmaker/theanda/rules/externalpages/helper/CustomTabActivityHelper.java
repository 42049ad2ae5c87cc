package air.uk.lightmaker.theanda.rules.externalpages.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

/**
 * Opens a page in a custom tab when an installed app can show it, else hands it to the browser.
 */
public class CustomTabActivityHelper {

    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri) {
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
        if (!activity.getPackageManager().queryIntentActivities(viewIntent, 0).isEmpty()) {
            customTabsIntent.launchUrl(activity, uri);
        } else {
            RulesOfGolfExternalPagesHelper.launchExternalBrowser(activity, uri);
        }
    }
}
