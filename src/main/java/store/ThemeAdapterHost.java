/*
 * Pairs a context with a mutable colour map keyed by string. This class only creates iconBgColors
 * empty; callers fill it and read it.
 */
package store;

import android.content.Context;

import java.util.HashMap;

/** What a theme list's items open themes with: its context and the themes' icon background colours. */
public class ThemeAdapterHost {
    public final Context context;
    public final HashMap<String, Integer> iconBgColors = new HashMap<>();

    public ThemeAdapterHost(Context context) {
        this.context = context;
    }
}
