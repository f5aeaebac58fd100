/*
 * Stores each live-effect choice as a string in the default preferences, with "none" standing for
 * no choice when a key is missing. Per-effect settings of picture effects use keys ending in the
 * effect's name and are written together by savePictureEffect. Picture and style arrays are kept
 * as one semicolon-joined string and split back on read.
 */
package prefs;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/** The live-effect choices, kept in the default shared preferences. */
public final class LiveEffectPrefs {
    private LiveEffectPrefs() {
    }

    private static String get(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "none");
    }

    private static void put(Context context, String key, String value) {
        // commit blocks until the choice is on disk, unlike savePictureEffect, which uses apply.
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

    /** -2 every page, -1 the home page, else the page index (picture effects). */
    public static int getHomePage(Context context, String name) {
        // Example: for name "photo" the key is pref_picture_effect_home_page_photo; an unset key
        // reads -2.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_picture_effect_home_page_" + name, -2);
    }

    /** 0 big, 1 middle, 2 small. */
    public static int getSizeLevel(Context context, String name) {
        // An unset key reads 1, the middle size.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_picture_effect_size_" + name, 1);
    }

    /** The pictures picked for the effect (copies in its folder), or null. */
    public static String[] getPicturePaths(Context context, String name) {
        // An unset key gives null through split, not an empty array.
        return split(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_picture_effect_pictures_" + name, null));
    }

    /** The preview files built from the pictures (edge and shape applied), or null. */
    public static String[] getSelectedStyles(Context context, String name) {
        return split(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_picture_effect_styles_" + name, null));
    }

    public static void savePictureEffect(Context context, String name, int homePage, int sizeLevel,
                                         String[] pictures, String[] styles) {
        // All four values go into one editor, so they are written together; a null array stores
        // null, which removes that key.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_picture_effect_home_page_" + name, homePage)
                .putInt("pref_picture_effect_size_" + name, sizeLevel)
                .putString("pref_picture_effect_pictures_" + name, pictures == null ? null : TextUtils.join(";", pictures))
                .putString("pref_picture_effect_styles_" + name, styles == null ? null : TextUtils.join(";", styles))
                .apply();
    }

    private static String[] split(String value) {
        // Null and empty both give null; "a.png;b.png" gives two entries, so a name that contains
        // ';' would split into extra entries.
        return TextUtils.isEmpty(value) ? null : value.split(";");
    }
}
