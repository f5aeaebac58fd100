/*
 * Resizes a bitmap so that its shorter side meets a target, and cuts the centred square of a
 * bitmap into an anti-aliased circle; the two can be chained to make a round picture of a set
 * diameter.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/** Picture helpers for the picture disc. */
public final class BitmapUtils {
    private BitmapUtils() {}

    /** Scales so that the shorter side is size, keeping the aspect ratio. */
    public static Bitmap scale(Bitmap source, int size) {
        // Example: a 400 x 300 source with size 150 gives factor 0.5 and a 200 x 150 result;
        // Math.max keeps each side at least 1 px.
        float factor = (float) size / Math.min(source.getWidth(), source.getHeight());
        return Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * factor)),
                Math.max(1, Math.round(source.getHeight() * factor)), true);
    }

    /** The centred circle of the bitmap, transparent outside. */
    public static Bitmap cropCircle(Bitmap source) {
        int d = Math.min(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(d, d, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix m = new android.graphics.Matrix();
        // The shader is shifted by half the excess of the longer side so that the circle samples
        // the middle; for 400 x 300, d is 300 and the shift is -50 in x.
        m.setTranslate(-(source.getWidth() - d) / 2f, -(source.getHeight() - d) / 2f);
        shader.setLocalMatrix(m);
        paint.setShader(shader);
        // Pixels outside the circle are never painted, so they keep the new bitmap's transparent
        // start.
        new Canvas(out).drawCircle(d / 2f, d / 2f, d / 2f, paint);
        return out;
    }
}
