/*
 * Opens web pages from an activity. openCustomTab styles a Custom Tab with the app's primary
 * colour, no title and slide animations, then passes it to CustomTabActivityHelper with the parsed
 * URL. launchExternalBrowser instead sends a plain ACTION_VIEW intent for the URI.
 */
package air.uk.lightmaker.theanda.rules.externalpages.helper;

import air.uk.lightmaker.theanda.rules.R;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.customtabs.CustomTabsIntent;

public class RulesOfGolfExternalPagesHelper {

    public static void openCustomTab(@NonNull Activity activity, @NonNull String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        // getColor(int, Theme) exists only from API 23 (M), so older versions use the
        // single-argument form.
        final int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? activity.getResources().getColor(R.color.colorPrimary, null) : activity.getResources().getColor(R.color.colorPrimary);
        builder.setToolbarColor(color);
        builder.setShowTitle(false);
        builder.setStartAnimations(activity, R.anim.slide_in_right, R.anim.slide_out_left);
        builder.setExitAnimations(activity, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        CustomTabActivityHelper.openCustomTab(activity, builder.build(), Uri.parse(url));
    }

    public static void launchExternalBrowser(@NonNull Activity activity, @NonNull Uri uri) {

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // startActivity throws ActivityNotFoundException when no installed app handles the URI.
        activity.startActivity(intent);
    }
}
