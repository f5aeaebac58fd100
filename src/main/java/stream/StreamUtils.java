/*
 * Closes an input or output stream, ignoring null and swallowing the IOException from close.
 * Runtime exceptions thrown by close still propagate.
 */
package stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Closes streams quietly; null is allowed. */
public final class StreamUtils {
    private StreamUtils() {
    }

    public static void closeInput(InputStream in) {
        if (in == null) return;
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }

    public static void closeOutput(OutputStream out) {
        if (out == null) return;
        try {
            out.close();
        } catch (IOException ignored) {
        }
    }
}
