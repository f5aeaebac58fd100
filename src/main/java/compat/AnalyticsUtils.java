package compat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Android 7.x throws BadTokenException from a toast whose window is gone; hookToast wraps the
 * toast's handler so that such a toast is dropped instead.
 */
public final class AnalyticsUtils {
    private AnalyticsUtils() {
    }

    public static void hookToast(Toast toast) {
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler handler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new Handler(Looper.getMainLooper()) {
                @Override
                public void dispatchMessage(Message msg) {
                    try {
                        handler.dispatchMessage(msg);
                    } catch (RuntimeException ignored) {
                    }
                }
            });
        } catch (ReflectiveOperationException ignored) {
        }
    }
}
