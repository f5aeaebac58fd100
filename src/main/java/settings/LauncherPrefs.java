/*
 * Wraps the default preferences for launcher settings. The accent colour and the drawer style are
 * strings, and the drawer colour follows from the style, with a stored integer used only for
 * styles outside the three fixed ones. The icon shape is read through the context held by
 * LauncherApplication, so it needs no caller context.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.preference.PreferenceManager;

import com.zalmerix.launcher.LauncherApplication;
import com.zalmerix.launcher.icon.AdaptiveIconShape;

/**
 * Launcher settings kept in the default preferences: the accent colour's value and the app
 * drawer's background style and colour, the common unlock pattern and the icon shape.
 */
public final class LauncherPrefs {
    public static final String PREF_ICON_SHAPE = "pref_icon_shape";

    private LauncherPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The value of the chosen accent colour, "0" (the first) when none was chosen. */
    public static String getPrefAccentColor(Context context) {
        return prefs(context).getString("pref_accent_color", "0");
    }

    public static void setPrefAccentColor(Context context, String value) {
        prefs(context).edit().putString("pref_accent_color", value).apply();
    }

    /** "Dark", "Transparent", "Light" or "Custom"; "Light" when none was chosen. */
    public static String getDrawerBgColorStyle(Context context) {
        return prefs(context).getString("pref_drawer_bg_color_style", "Light");
    }

    /** The drawer's background colour for its style; the "Custom" one is stored. */
    public static int getDrawerBgColor(Context context) {
        // Example: style "Dark" returns its fixed colour without reading pref_drawer_bg_color;
        // "Custom", or any other string, falls to the stored value, which has its own default.
        switch (getDrawerBgColorStyle(context)) {
            case "Dark":
                return 0xE6212121;
            case "Transparent":
                return 0x00000000;
            case "Light":
                return 0xF2FAFAFA;
            default:
                return prefs(context).getInt("pref_drawer_bg_color", 0xFF37474F);
        }
    }

    /** The common unlock pattern, "" while none is set. */
    public static String getCommonChangeUnlockPattern(Context context) {
        return prefs(context).getString("pref_common_change_unlock_pattern", "");
    }

    /** The icon shape the user picked; sNone until one is picked. */
    public static AdaptiveIconShape getIconShape() {
        Context context = LauncherApplication.getContext();
        // Without an application context, the no-shape constant is returned and preferences are
        // not read.
        if (context == null) return AdaptiveIconShape.sNone;
        return AdaptiveIconShape.valueOf(prefs(context).getString(PREF_ICON_SHAPE, ""));
    }

    public static void setIconShapeString(Context context, String shape) {
        // Writes the same key that PREF_ICON_SHAPE names, with commit, so the choice is on disk
        // before the method returns.
        prefs(context).edit().putString("pref_icon_shape", shape).commit();
    }

    /** The wallpaper's centre, kept on Huawei/Honor, whose launchers scroll it; null forgets it. */
    public static void huaweiSaveWallpaperPoint(Context context, PointF point) {
        // The point is saved as "x,y", for example "540.0,960.0"; null stores an empty string.
        prefs(context).edit().putString("pref_huawei_wallpaper_point", point == null ? "" : point.x + "," + point.y).commit();
    }
}
