package air.uk.lightmaker.theanda.rules.analytics;

import air.uk.lightmaker.theanda.rules.utils.Constants;

import android.app.Application;
import android.support.annotation.NonNull;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.flurry.android.FlurryAgent;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

/**
 * There are two different analytics providers: Flurry and Answers (via Fabric).
 * To initialise them use:
 *
 *      {@link #initializeAnalytics(Application)}
 *
 * Their usage is integrated, such that if you log an event to an specific instance, the other one
 * tracks it as well.
 * To log events use:
 *
 *      {@link #logEvent(String)}
 *      {@link #logTimedEvent(String)}
 *      {@link #endTimedEvent(String)}
 *
 * Please remember to define the strings used in this class. If the added dependency is not used
 * any more, please remember also to remove it.
 */
public class AnalyticsHelper {

    /**
     * Start times are keyed by event name, so only one timing per name can run at once; a second
     * start replaces the first.
     */
    private static Map<String, Long> mAnswerTimedEvents = new HashMap<>();

    /**
     * Initializes Crashlytics/Answers BEFORE Flurry.
     *
     * @param application initializing application class
     */
    public static void initializeAnalytics(@NonNull Application application) {
        Fabric.with(application, new Answers());
        FlurryAgent.setLogEnabled(false);
        FlurryAgent.init(application, Constants.FLURRY_APIKEY);
    }

    /**
     * Logs the event which name is given via the logged string.
     *
     * @param eventName logged event name
     */
    public static void logEvent(@NonNull String eventName) {
        logFlurryEvent(eventName);
        logAnswersEvent(eventName);
    }

    /**
     * Starts the timer until endTimedEvent is called with the same event name.
     *
     * @param eventName logged timed event name
     */
    public static void logTimedEvent(@NonNull String eventName) {
        logFlurryTimedEvent(eventName);
        logAnswersTimedEvent(eventName);
    }

    /**
     * Ends and submits a timed event log.
     *
     * @param eventName logged timed event name
     */
    public static void endTimedEvent(String eventName) {
        endFlurryTimedEvent(eventName);
        endAnswersTimedEvent(eventName);
    }

    private static void logFlurryEvent(@NonNull String eventName) {
        FlurryAgent.logEvent(eventName);
    }

    private static void logAnswersEvent(@NonNull String eventName) {
        Answers.getInstance().logCustom(new CustomEvent(eventName));
    }

    private static void logFlurryTimedEvent(String eventName) {
        FlurryAgent.logEvent(eventName, true);
    }

    // Instead of handling timed event log manually in Crashlytics, we'll hook it up with the Timed
    // Event but adding a start time and reporting the whole duration
    private static void logAnswersTimedEvent(@NonNull String eventName) {
        // Uses wall-clock time, so a change to the device clock during the event changes the
        // reported duration.
        mAnswerTimedEvents.put(eventName, System.currentTimeMillis());
    }

    private static void endFlurryTimedEvent(@NonNull String eventName) {
        FlurryAgent.endTimedEvent(eventName);
    }

    // Instead of handling timed event log manually in Crashlytics, we'll hook it up with the Timed
    // Event but adding a start time and reporting the whole duration
    private static void endAnswersTimedEvent(@NonNull String eventName) {

        // If there was no matching start, or this end was already called, nothing is sent to
        // Answers; Flurry still gets its end call.
        final Long startTime = mAnswerTimedEvents.get(eventName);
        if (startTime != null) {
            final CustomEvent customEvent = new CustomEvent(eventName);
            final long endTime = System.currentTimeMillis();
            // For example, a start at 10,000 ms and an end at 12,500 ms report 2,500.
            customEvent.putCustomAttribute("Duration in milliseconds", endTime - startTime);
            Answers.getInstance().logCustom(customEvent);
            // Storing null keeps the key, but a later get returns null, so a repeated end is
            // ignored until the next start.
            mAnswerTimedEvents.put(eventName, null);
        }
    }
}
