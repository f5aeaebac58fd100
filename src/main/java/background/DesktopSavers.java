/*
 * A lazily made, process-wide singleton holding one shared bitmap; getInstance is synchronized, so
 * simultaneous first calls still create one instance.
 */
package background;

import android.content.Context;
import android.graphics.Bitmap;

/** The desktop picture that full-screen pages show behind them; null until one is saved. */
public final class DesktopSavers {
    private static DesktopSavers sInstance;
    public Bitmap bitmap;

    private DesktopSavers() {
    }

    public static synchronized DesktopSavers getInstance(Context context) {
        if (sInstance == null) sInstance = new DesktopSavers();
        return sInstance;
    }
}
