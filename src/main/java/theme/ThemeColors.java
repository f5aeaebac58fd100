/*
 * Supplies the accent colour and the state lists and drawables derived from it. The colour is read
 * from the default preferences once and cached in a static field. setThemeColor replaces the cache
 * at once and writes asynchronously, so getters see the new colour before the write lands. Derived
 * objects are built fresh on every call, so one made earlier keeps the old colour.
 */
package theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.preference.PreferenceManager;
import android.view.Gravity;

import androidx.core.graphics.ColorUtils;

import com.zalmerix.launcher.LauncherApplication;

/**
 * The launcher's theme (accent) colour and the control colours made from it. setThemeColor keeps
 * it in the default preferences under "pref_theme_color", where the first read takes it from.
 */
public final class ThemeColors {
    private static final int DEFAULT_THEME_COLOR = 0xFF00897B;
    private static Integer sThemeColor;

    private ThemeColors() {
    }

    public static int getThemeColor() {
        if (sThemeColor == null) {
            Context context = LauncherApplication.getContext();
            // Without a context the default is returned but not cached, so a later call still
            // reads the stored preference.
            if (context == null) return DEFAULT_THEME_COLOR;
            sThemeColor = PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_theme_color", DEFAULT_THEME_COLOR);
        }
        return sThemeColor;
    }

    public static void setThemeColor(int color, Context context) {
        sThemeColor = color;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_theme_color", color).apply();
    }

    public static int getSwitchThumbColor() {
        return getThemeColor();
    }

    public static int getSwitchTrackColor() {
        // 0x80 of 0xFF alpha is about half opacity, so the track is the thumb's colour at roughly
        // 50%.
        return ColorUtils.setAlphaComponent(getThemeColor(), 0x80);
    }

    /** enabled for enabled controls, disabled for the others. */
    public static ColorStateList getEnableColor(int enabled, int disabled) {
        // A state list uses its first matching entry. The not-enabled set comes first and the
        // empty set, which matches every state, comes last. Swapped, the enabled colour would
        // always win.
        return new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}}, new int[]{disabled, enabled});
    }

    /** The theme colour when checked, grey otherwise. */
    public static ColorStateList getTitleEnableColor() {
        return new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{getThemeColor(), 0xFF9E9E9E});
    }

    /** A seek bar track: grey, filled with the theme colour up to the progress. */
    public static Drawable getSeekBarDrawable(Context context) {
        float radius = 2 * context.getResources().getDisplayMetrics().density;
        GradientDrawable track = new GradientDrawable();
        track.setColor(0x33000000);
        track.setCornerRadius(radius);
        GradientDrawable progress = new GradientDrawable();
        progress.setColor(getThemeColor());
        progress.setCornerRadius(radius);
        // ProgressBar sets the ClipDrawable's level from its progress, which clips the accent fill
        // to that share of the width. The ids below are how it finds the track and the fill.
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{track, new ClipDrawable(progress, Gravity.START, ClipDrawable.HORIZONTAL)});
        drawable.setId(0, android.R.id.background);
        drawable.setId(1, android.R.id.progress);
        return drawable;
    }
}
