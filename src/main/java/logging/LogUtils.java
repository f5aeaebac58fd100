/*
 * Logs a throwable at error level under the tag's string, with the throwable's text as the message
 * and its stack trace attached.
 */
package logging;

import android.util.Log;

import tags.LogTag;

public final class LogUtils {
    private LogUtils() {
    }

    public static void logError(LogTag tag, Throwable throwable) {
        Log.e(tag.tag, throwable.toString(), throwable);
    }
}
