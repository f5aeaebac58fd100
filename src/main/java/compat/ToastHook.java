/*
 * Forwards a toast to ToastCompat.fixBadTokenCrash; the class is a static holder that cannot be
 * instantiated.
 */
package compat;

import android.widget.Toast;

import app.compat.ToastCompat;

/**
 * Android 7.x throws BadTokenException from a toast whose window is gone; hookToast wraps the
 * toast's handler so that such a toast is dropped instead.
 */
public final class ToastHook {
    private ToastHook() {
    }

    public static void hookToast(Toast toast) {
        ToastCompat.fixBadTokenCrash(toast);
    }
}
