package app.helper;

import android.content.Context;
import android.widget.Toast;

public final class AnalyticsUtils {
    public static Toast makeTextToast(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
