/*
 * A null-or-empty check for collections, and a warning log of a throwable under the tag
 * "AppUtils".
 */
package utils;

import android.util.Log;

import java.util.Collection;

public final class AppUtils {
    private AppUtils() {}

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static void logThrowable(Throwable t) {
        Log.w("AppUtils", t);
    }
}
