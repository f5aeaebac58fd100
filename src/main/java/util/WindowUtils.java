/*
 * Window setup for edge-to-edge pages, plus dp to pixel conversion.
 */
package util;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;

/** Window helpers of the app's full-screen pages. */
public final class WindowUtils {
    private WindowUtils() {
    }

    /** The status bar shows the page behind it. */
    public static void setTransparentStatusBar(Window window) {
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds, so
        // this flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** The page is laid out under the system bars, which hand it their insets. */
    public static void setFullscreenLayout(Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, giving 5 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }
}
