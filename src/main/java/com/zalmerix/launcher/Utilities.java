/*
 * Holds build-flavour flags and static helpers for drawing a drawable to a bitmap, converting dp
 * to pixels, ending the process and measuring where an icon's opaque pixels lie. The two rule
 * methods share opaqueBounds and return their measurements in a float array.
 */
package com.zalmerix.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/** The build's flavour and small shared helpers. */
public final class Utilities {
    /** The flavour of this build: the "love" launcher (its themes, page shapes and defaults). */
    public static boolean IS_LOVE_LAUNCHER = true;
    public static boolean IS_ARIES_LAUNCHER = false;
    public static boolean IS_13_LAUNCHER = false;
    public static boolean IS_NEW_STYLE_LAUNCHER = false;
    public static boolean IS_3D_LAUNCHER = false;
    /**
     * True on API level 33 and above.
     */
    public static final boolean ATLEAST_T = android.os.Build.VERSION.SDK_INT >= 33;

    private Utilities() {
    }

    /** The drawable drawn on a square 48dp bitmap. */
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        // 48 dp in pixels, rounded: at density 3 this is 144, so the bitmap is 144 by 144.
        int size = pxFromDp(48, context.getResources().getDisplayMetrics());
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable's bounds are saved and restored so that drawing here does not move it
        // wherever else it is shown.
        Rect old = new Rect(icon.getBounds());
        icon.setBounds(0, 0, size, size);
        icon.draw(canvas);
        icon.setBounds(old);
        return bitmap;
    }

    public static int pxFromDp(float dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    /** Ends the process; the system starts the launcher again, reading its settings anew. */
    public static void processKillSelf(Context context) {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** Bounds of the icon's opaque pixels (alpha above half). */
    private static Rect opaqueBounds(Bitmap icon, int[] opaqueCount) {
        int w = icon.getWidth(), h = icon.getHeight();
        int[] pixels = new int[w * h];
        icon.getPixels(pixels, 0, w, 0, 0, w, h);
        Rect r = new Rect(w, h, -1, -1);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // >>> 24 takes the alpha byte unsigned, so full alpha reads 255 instead of a
                // negative number; opaqueCount is a one-element array used to pass the count back.
                if ((pixels[y * w + x] >>> 24) > 128) {
                    opaqueCount[0]++;
                    r.union(x, y);
                }
            }
        }
        // With no opaque pixel the rect is still inverted, so the whole icon is used; otherwise
        // right and bottom get 1 added to become exclusive edges.
        if (r.right < r.left) r.set(0, 0, w, h);
        else r.set(r.left, r.top, r.right + 1, r.bottom + 1);
        return r;
    }

    /**
     * Measures an icon against the square full-bleed ("iOS") rule: [0] 1 when its content fills
     * its own bounds, else 0; [1] the scale that grows the content to the icon's size;
     * [2] 1 when the content is square, else 0.
     */
    public static float[] isIOSRuleAndScaleIcon(Bitmap icon, int margin) {
        int[] count = new int[1];
        Rect r = opaqueBounds(icon, count);
        // Share of the content rect that is opaque: 9600 opaque pixels in a 100 by 100 rect gives
        // 0.96, above 0.95, so [0] is 1.
        float fill = count[0] / (float) (r.width() * r.height());
        // Four slots so that isHUAWEIRuleAndScaleIcon can fill [3]; here it stays 0.
        float[] rule = new float[4];
        rule[0] = fill > 0.95f ? 1f : 0f;
        // Usable width over the longer content side: a 192 px icon with margin 8 and 150 px of
        // content gives 176 / 150, about 1.17.
        rule[1] = (icon.getWidth() - 2f * margin) / Math.max(r.width(), r.height());
        // A difference of one pixel between the sides still counts as square.
        rule[2] = Math.abs(r.width() - r.height()) <= 1 ? 1f : 0f;
        return rule;
    }

    /** As isIOSRuleAndScaleIcon, with [3] the colour at the top edge of the icon's content. */
    public static float[] isHUAWEIRuleAndScaleIcon(Bitmap icon) {
        float[] rule = isIOSRuleAndScaleIcon(icon, 0);
        Rect r = opaqueBounds(icon, new int[1]);
        // The ARGB int of the pixel at the middle of the content's top edge is stored as a float.
        rule[3] = icon.getPixel(r.centerX(), r.top);
        return rule;
    }
}
