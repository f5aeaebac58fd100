/*
 * Static helpers: the dialog theme is taken from app.util.CommonUtils, makeToast only builds the
 * toast so the caller must still call show, and isEmpty counts null as empty.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.Collection;

public final class AppUtils {
    private AppUtils() {}

    /** The theme for the app's Material dialogs. */
    public static int getDialogTheme(Activity activity) {
        return app.util.CommonUtils.getDialogTheme(activity);
    }

    public static Toast makeToast(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
