/*
 * A single static builder for toasts; the toast it returns is not yet shown.
 */
package common;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {}

    public static Toast makeToast(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
