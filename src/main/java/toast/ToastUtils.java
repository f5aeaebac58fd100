/*
 * Thin Toast.makeText wrappers that return the toast without showing it. The int arguments come in
 * different orders: (duration, text) in one, (resId, duration) in the other.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

/** Toasts; duration 0 is short, 1 long. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static Toast makeText(Context context, int duration, String text) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
