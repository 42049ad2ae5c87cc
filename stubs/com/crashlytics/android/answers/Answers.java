// Stand-in for the Answers kit of the Crashlytics SDK, which no registry here serves: logCustom
// writes the event name and attributes to android.util.Log (tag "Answers"). No network.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * Logs custom events locally. getInstance() returns the instance given to Fabric.with, or a new
 * one when none was given.
 */
public class Answers extends Kit {

    private static final String TAG = "Answers";

    private static Answers sInstance;

    public Answers() {
    }

    public static synchronized Answers getInstance() {
        if (sInstance == null) {
            sInstance = new Answers();
        }
        return sInstance;
    }

    /**
     * Called by the Fabric stand-in with the kit it was given.
     */
    public static synchronized void setInstance(Answers answers) {
        sInstance = answers;
    }

    public void logCustom(CustomEvent event) {
        Log.d(TAG, event.toString());
    }
}
