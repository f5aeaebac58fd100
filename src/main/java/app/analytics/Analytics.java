/*
 * Both methods write one info line tagged Analytics; logEventValue joins its parts, so "open" with
 * "store" logs "open: store".
 */
package app.analytics;

import android.content.Context;
import android.util.Log;

/** App events; this build writes them to the log. */
public final class Analytics {
    public static void logEvent(Context context, String event) {
        Log.i("Analytics", event);
    }

    public static void logEventValue(Context context, String event, String value) {
        Log.i("Analytics", event + ": " + value);
    }
}
