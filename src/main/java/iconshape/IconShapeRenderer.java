/*
 * Draws an icon into a new bitmap of the params' size, clipped to a mask path given in unit
 * coordinates. prepare should run first so that padding is converted from dp with the display's
 * density; until then the density stays 1.
 */
package iconshape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.android.billingclient.api.a1_2;

/** Cuts icons to the shape mask. */
public final class IconShapeRenderer {
    private static float density = 1f;

    private IconShapeRenderer() {
    }

    public static void prepare(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    /** The icon scaled by params.scale inside params.padding, cut to the mask; null for an empty size. */
    public static Bitmap render(IconShapeType type, Bitmap icon, Path mask, IconShapeParams params, int flag, a1_2 reason) {
        if (params.width <= 0 || params.height <= 0) return null;
        Bitmap out = Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // The mask is copied before it is scaled, so the caller's path is left unchanged; its 0..1
        // coordinates are stretched to the output size.
        Path shape = new Path(mask);
        Matrix toSize = new Matrix();
        toSize.setScale(params.width, params.height);
        shape.transform(toSize);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shape is painted first so that SRC_IN then keeps the icon's pixels only where the
        // shape already has alpha.
        canvas.drawPath(shape, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        float inset = params.padding * density;
        // Example: 100 px wide, padding 8 dp at density 2 and scale 0.9 give (100 - 32) * 0.9 =
        // 61.2 px, drawn from x = 19.4 so it stays centred; Math.max below keeps each side at
        // least 1 px, since createScaledBitmap rejects a zero size.
        float w = (params.width - 2 * inset) * params.scale, h = (params.height - 2 * inset) * params.scale;
        canvas.drawBitmap(Bitmap.createScaledBitmap(icon, Math.max(1, (int) w), Math.max(1, (int) h), true),
                (params.width - w) / 2, (params.height - h) / 2, paint);
        return out;
    }
}
