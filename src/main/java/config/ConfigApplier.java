/*
 * Collects setting values in insertion order and writes them all with one editor into the
 * package's default preferences file.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

/** Settings from the app's config, written into the default preferences by apply. */
public class ConfigApplier {
    public final Map<String, Object> values = new LinkedHashMap<>();

    public void apply(Context context) {
        // "<package>_preferences" in private mode is the same file that
        // PreferenceManager.getDefaultSharedPreferences reads.
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            // Boolean, Integer and Long keep their type. Anything else, Float included, is stored
            // as its string, so 1.5f becomes "1.5" and null becomes "null".
            if (value instanceof Boolean) editor.putBoolean(entry.getKey(), (Boolean) value);
            else if (value instanceof Integer) editor.putInt(entry.getKey(), (Integer) value);
            else if (value instanceof Long) editor.putLong(entry.getKey(), (Long) value);
            else editor.putString(entry.getKey(), String.valueOf(value));
        }
        // apply saves asynchronously, and all the values land together.
        editor.apply();
    }
}
