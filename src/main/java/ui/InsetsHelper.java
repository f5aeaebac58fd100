/*
 * Keeps a view padded clear of the system bars whenever insets are dispatched to it.
 */
package ui;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsHelper {
    /** Pads the view by the system bars (the bottom one only when withBottom), edge-to-edge. */
    public static void applyInsets(View view, boolean withBottom) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // This replaces the view's own padding on every dispatch. The insets are returned
            // unconsumed, so child views still receive them.
            v.setPadding(bars.left, bars.top, bars.right, withBottom ? bars.bottom : 0);
            return insets;
        });
    }
}
