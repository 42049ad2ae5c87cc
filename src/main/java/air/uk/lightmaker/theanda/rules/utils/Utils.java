package air.uk.lightmaker.theanda.rules.utils;

import air.uk.lightmaker.theanda.rules.data.persistence.MySQLiteHelper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small helpers for the database name, network state, timestamps and views.
 */
public class Utils {

    /**
     * The database file for the valid locale, e.g. "rulesOfGolf_2016_en.db".
     */
    public static String getLocalisedDatabaseName() {
        return String.format(MySQLiteHelper.DATABASE_NAME_PATTERN, LocaleUtils.getValidLocale());
    }

    /**
     * True when the active network is a connected Wi-Fi one.
     */
    public static boolean isOnWiFi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected();
    }

    /**
     * True when the active network is a connected mobile one.
     */
    public static boolean hasRadio(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE && info.isConnected();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    /**
     * Formats the date in GMT with English names, as the If-Modified-Since header expects, e.g.
     * "Sun, 05 Jul 2015 17:13:49 +0000".
     */
    public static String formatTimestamp(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(Constants.TIMESTAMP_FORMAT, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }

    public static int getColor(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    @SuppressWarnings("deprecation")
    public static void setBackground(View view, Drawable drawable) {
        // View.setBackground exists only from API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
