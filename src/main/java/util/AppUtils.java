/*
 * Static helpers plus an instance method, createParticle. Because the constructor is protected,
 * instances come only from subclasses or from code in this package.
 */
package util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.effect.particle.Particle;

import iconshape.IconShapeType;

/** App helpers: dialog theme, clock, the chosen icon shape. */
public class AppUtils {
    protected AppUtils() {
    }

    public static String readRawText(int resId, Context context) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop. The bytes are decoded
            // as UTF-8 only after all are read, so a multi-byte character split across two buffers
            // is kept whole.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            // A read failure gives null, never partial text.
            return null;
        }
    }

    /** Particle factories: one particle of the given type; typeFrames[type] is its texture index. */
    public Particle createParticle(int[] frames, int[] widths, int[] heights, int type, int[] typeFrames) {
        return null;
    }

    /** The theme for the app's Material dialogs. */
    public static int getDialogTheme(Context context) {
        return app.util.CommonUtils.getDialogTheme(context);
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** The shape stored under pref_icon_shape in the default preferences, PRIMARY when unset. */
    public static IconShapeType getIconShape(Context context) {
        // "<package>_preferences" is the file the default preferences use. An unset key gives
        // PRIMARY, while a stored name that matches no constant makes valueOf throw
        // IllegalArgumentException.
        String name = context.getSharedPreferences(context.getPackageName() + "_preferences", 0).getString("pref_icon_shape", null);
        return name == null ? IconShapeType.PRIMARY : IconShapeType.valueOf(name);
    }
}
