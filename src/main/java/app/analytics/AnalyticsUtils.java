/*
 * Stateless: init writes one debug line tagged AnalyticsUtils and can run any number of times.
 */
package app.analytics;

import android.util.Log;

public final class AnalyticsUtils {
    /** Opens an analytics session for the store's pages (this build logs it only). */
    public static void init() {
        Log.d("AnalyticsUtils", "store analytics session");
    }
}
