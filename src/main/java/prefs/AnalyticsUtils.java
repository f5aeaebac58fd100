package prefs;

import android.content.Context;
import android.preference.PreferenceManager;

/** The live-effect choices, kept in the default shared preferences. */
public final class AnalyticsUtils {
    private AnalyticsUtils() {
    }

    private static String get(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "none");
    }

    private static void put(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    /** The live effect shown over the home screen ("none" for none). */
    public static void setLiveEffectName(Context context, String name) {
        put(context, "pref_live_effect_name", name);
    }

    public static String getLiveEffectName(Context context) {
        return get(context, "pref_live_effect_name");
    }

    /** The item (texture set) of the chosen live effect. */
    public static void setLiveEffectItem(Context context, String item) {
        put(context, "pref_live_effect_item", item);
    }

    /** The chosen falling (leaf), scattered (flare) and windy (hongbao) effects. */
    public static String getDirectEffect(Context context) {
        return get(context, "pref_direct_effect");
    }

    public static String getScatteredEffect(Context context) {
        return get(context, "pref_scattered_effect");
    }

    public static String getWindyEffect(Context context) {
        return get(context, "pref_windy_effect");
    }
}
