/*
 * Keeps the corner radius from the default preferences, 0 when unset; refresh rereads it only when
 * radiusChanged is true and ignores the other flags.
 */
package rounded.corners.roundcorner;

import android.content.Context;
import android.preference.PreferenceManager;

/** The screen corners' state: their radius, read again when the settings change. */
public class CornerController {
    public final Context context;
    public int radius;

    public CornerController(Context context) {
        this.context = context;
    }

    public void refresh(boolean enabledChanged, boolean radiusChanged, boolean colorChanged) {
        if (radiusChanged) radius = PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_corner_radius", 0);
    }
}
