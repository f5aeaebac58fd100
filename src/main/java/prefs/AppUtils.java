/*
 * Thin wrappers over the default SharedPreferences. Reads pass the caller's default through, and
 * writes use apply, so they return before the value reaches disk but are visible to later reads at
 * once.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Reads and writes the launcher's settings in the default preferences. */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * Each call fetches the default preferences again; the platform caches that instance.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** A scale setting (icon or label size); 1, the normal size, when unset. */
    public static float getFloatCustomDefault(Context context, String key) {
        return prefs(context).getFloat(key, 1f);
    }

    public static int getIntCustomDefault(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static boolean getBooleanCustomDefault(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
