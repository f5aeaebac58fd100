/*
 * Shared screen flags and two helpers. screenChecked and isLongScreen start false and are only
 * declared here.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.TypedValue;

/** Screen facts and a start that reports failure instead of throwing. */
public final class IntentLauncher {
    public static boolean isAtLeastQ = Build.VERSION.SDK_INT >= 29;
    public static boolean screenChecked;
    public static boolean isLongScreen;

    public static int dpToPx(Context context, float dp) {
        // Truncates rather than rounds: 3 dp at density 1.5 gives 4 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Starts the activity; false when nothing can handle the intent. */
    public static boolean startActivitySafely(Context context, Intent intent) {
        // Starting from a non-activity context needs a new task, and the flag is added to the
        // caller's own intent. The resolve check and the catch both turn a failure into false.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) return false;
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
