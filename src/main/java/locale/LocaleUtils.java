/*
 * Reads the region code of the top locale in the current resources configuration; it is empty when
 * that locale has no region.
 */
package locale;

import android.content.Context;

/** The device's country (ISO code), from the configuration's first locale. */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    public static String getCountry(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }
}
