/*
 * Writes one info line tagged EventLogger; category "theme" with event "apply" logs as "theme:
 * apply".
 */
package analytics;

import android.content.Context;
import android.util.Log;

/** Records an app event; this build keeps events in the log only. */
public final class EventLogger {
    public static void logEvent(Context context, String category, String event) {
        Log.i("EventLogger", category + ": " + event);
    }
}
