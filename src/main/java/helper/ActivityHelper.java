/*
 * Writes debug log lines when a store screen starts and ends; it keeps no state.
 */
package helper;

import android.app.Activity;
import android.util.Log;

/** Hooks around a store screen's life. */
public final class ActivityHelper {
    public static void beforeCreate() {
        Log.d("ActivityHelper", "store screen starting");
    }

    public static void afterDestroy(Activity activity) {
        Log.d("ActivityHelper", "store screen gone: " + activity.getClass().getSimpleName());
    }
}
