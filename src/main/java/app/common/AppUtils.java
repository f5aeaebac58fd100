package app.common;

import android.app.Activity;

public final class AppUtils {
    private AppUtils() {}

    /** The theme for the app's Material dialogs: 0 takes the activity theme's dialog theme. */
    public static int getDialogTheme(Activity activity) {
        return 0;
    }
}
