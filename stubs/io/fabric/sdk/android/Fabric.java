// Stand-in for the Fabric SDK, which no registry here serves: with() only hands the kits over
// (Answers keeps the instance it is given). No network.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.answers.Answers;

/**
 * Starts the given kits; the only kit here is Answers.
 */
public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            if (kit instanceof Answers) {
                Answers.setInstance((Answers) kit);
            }
        }
    }
}
