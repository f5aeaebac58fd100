package common;

import android.content.Context;
import android.widget.Toast;

/** Toasts of the app's screens. */
public final class AnalyticsUtils {
    private AnalyticsUtils() {
    }

    public static Toast makeToast(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
