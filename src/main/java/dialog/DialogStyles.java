/*
 * Returns one fixed style resource, whatever context is passed.
 */
package dialog;

import android.content.Context;

import com.zalmerix.launcher.R;

public final class DialogStyles {
    /** The theme of the store's Material alert dialogs. */
    public static int getTheme(Context context) {
        return R.style.StoreDialog;
    }
}
