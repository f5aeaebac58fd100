/*
 * Increments a per-event counter in the default preferences.
 */
package tracking;

import android.content.Context;
import android.preference.PreferenceManager;

/** Counts app events by name in the default preferences ("event_count_<name>"). */
public final class EventTracker {
    private EventTracker() {}

    public static void track(Context context, String event) {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as 0, so the first call stores 1. apply() writes asynchronously,
        // while the in-memory value changes at once.
        prefs.edit().putInt("event_count_" + event, prefs.getInt("event_count_" + event, 0) + 1).apply();
    }
}
