// Stand-in for the Flurry analytics SDK, which no registry here serves: it keeps only the calls
// AnalyticsHelper makes and writes each event to android.util.Log (tag "FlurryAgent"). No network.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Logs analytics events locally instead of sending them anywhere.
 */
public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    /**
     * Kept for the caller; events are logged whatever the value.
     */
    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String apiKey) {
        Log.d(TAG, "init");
    }

    public static void logEvent(String eventName) {
        Log.d(TAG, "event: " + eventName);
    }

    public static void logEvent(String eventName, boolean timed) {
        Log.d(TAG, (timed ? "timed event start: " : "event: ") + eventName);
    }

    public static void endTimedEvent(String eventName) {
        Log.d(TAG, "timed event end: " + eventName);
    }
}
