package util;

import android.content.Context;

import iconshape.IconShapeType;

/** App helpers: dialog theme, clock, the chosen icon shape. */
public final class AppUtils {
    private AppUtils() {
    }

    /** The theme for the app's Material dialogs: 0 takes the activity theme's dialog theme. */
    public static int getDialogTheme(Context context) {
        return 0;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** The shape stored under pref_icon_shape in the default preferences, PRIMARY when unset. */
    public static IconShapeType getIconShape(Context context) {
        String name = context.getSharedPreferences(context.getPackageName() + "_preferences", 0).getString("pref_icon_shape", null);
        return name == null ? IconShapeType.PRIMARY : IconShapeType.valueOf(name);
    }
}
