/*
 * Sets or clears one system-UI flag on the decor view and leaves every other visibility flag as it
 * was.
 */
package platform;

import android.view.View;

/** Window helpers. */
public final class StatusBarUtils {
    private StatusBarUtils() {}

    /** Dark status-bar icons (light = true) over a light screen, or light icons. */
    public static void setLightStatusBar(View decorView, boolean light) {
        int flags = decorView.getSystemUiVisibility();
        // Reading the current flags first keeps the other bits from being reset by the write
        // below.
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(flags);
    }
}
