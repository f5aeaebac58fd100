/*
 * Logs when an activity is created or destroyed, builds toasts, and holds two static folder paths
 * that other code assigns and reads.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/** Toasts of the app's screens; the store's storage folders and screen hooks. */
public final class AnalyticsUtils {
    /** Folder of downloaded themes, ending in a separator (set by KKStoreTabHostActivity). */
    public static String themeDir;
    /** Folder of downloaded wallpapers. */
    public static String wallpaperDir;

    private AnalyticsUtils() {
    }

    /**
     * Logged under the AnalyticsUtils tag with the activity's simple class name.
     */
    public static void onActivityCreate(Activity activity) {
        Log.d("AnalyticsUtils", "create " + activity.getClass().getSimpleName());
    }

    public static void onActivityDestroy(Activity activity) {
        Log.d("AnalyticsUtils", "destroy " + activity.getClass().getSimpleName());
    }

    public static Toast makeToast(Context context, String text, int duration) {
        // Only builds the toast; the caller must still call show().
        return Toast.makeText(context, text, duration);
    }
}
