/*
 * Reaches the toast's private field mTN and then its mHandler by reflection, and puts in a wrapper
 * that forwards every message and drops only BadTokenException. The swap has to happen before the
 * toast is shown, since show posts to that handler. If a field is missing or access is refused,
 * the catch leaves the toast as it was.
 */
package app.compat;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * On API 24 and 25 a toast whose window token is gone throws BadTokenException from the toast's
 * own handler; this wraps that handler so the exception is dropped instead of crashing the app.
 */
public final class ToastCompat {
    private ToastCompat() {
    }

    public static void fixBadTokenCrash(Toast toast) {
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            // The no-argument Handler constructor binds the wrapper to the calling thread's
            // Looper, where the forwarded messages then run; a thread without a Looper throws a
            // RuntimeException that the catch absorbs.
            handlerField.set(tn, new SafeHandler((Handler) handlerField.get(tn)));
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // the toast keeps its own handler
        }
    }

    private static final class SafeHandler extends Handler {
        private final Handler wrapped;

        SafeHandler(Handler wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // Calling the old handler's handleMessage directly keeps its own message handling;
                // any other exception still propagates.
                wrapped.handleMessage(msg);
            } catch (WindowManager.BadTokenException ignored) {
                // the window the toast belonged to is gone
            }
        }
    }
}
