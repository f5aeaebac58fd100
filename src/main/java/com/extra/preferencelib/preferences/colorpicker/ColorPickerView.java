/*
 * Keeps the colour as an HSV triple plus a separate alpha, draws it with gradients and turns
 * touches back into HSV values. The areas are derived from the view's size. The hue bar is the
 * right eighth of the width, and the square ends 1.2 bar widths from the right edge. With the
 * alpha bar on, the square takes the top 85% of the height and the alpha bar the bottom 10%. Every
 * touch updates the state, invalidates the view and reports getColor to a ColorPickerLayout
 * parent.
 */
package com.extra.preferencelib.preferences.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A hue / saturation-value picker: the square picks saturation (x) and value (y), the bar on the
 * right the hue, the optional bar below the alpha.
 */
public class ColorPickerView extends View {
    public boolean alphaSliderVisible;
    public Shader valShader;
    public Shader satShader;
    public Shader alphaShader;
    /**
     * Hue in degrees, saturation and value in 0..1; the picker starts at pure red.
     */
    private final float[] hsv = {0, 1, 1};
    private int alpha = 255;
    private final Paint paint = new Paint();

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    public void setColor(int color, boolean notify) {
        alpha = Color.alpha(color);
        // colorToHSV fills the shared array in place, so the next draw shows the new hue and
        // square position.
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    private float barWidth() {
        return getWidth() / 8f;
    }

    private float squareBottom() {
        return alphaSliderVisible ? getHeight() * 0.85f : getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // right leaves a gap of 0.2 bar widths before the hue bar. For example, a width of 400
        // gives a bar of 50 and right at 340.
        float right = getWidth() - barWidth() * 1.2f, bottom = squareBottom();
        // valShader is cached across frames and rebuilt only once it is null. Building it also
        // clears the other two cached shaders.
        if (valShader == null) {
            valShader = new LinearGradient(0, 0, 0, bottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
            satShader = null;
            alphaShader = null;
        }
        // The square is drawn in two passes: a gradient from white to the fully saturated hue
        // across it, then the white-to-black gradient down over it at half alpha.
        int pure = Color.HSVToColor(new float[] {hsv[0], 1, 1});
        paint.setShader(new LinearGradient(0, 0, right, 0, Color.WHITE, pure, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, right, bottom, paint);
        paint.setShader(valShader);
        paint.setAlpha(128);
        canvas.drawRect(0, 0, right, bottom, paint);
        paint.setAlpha(255);
        paint.setShader(new LinearGradient(0, 0, 0, bottom, new int[] {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(getWidth() - barWidth(), 0, getWidth(), bottom, paint);
        if (alphaSliderVisible) {
            // Fades from transparent to the current colour made opaque. Every touch clears it, so
            // the next draw rebuilds it with the new colour.
            if (alphaShader == null) alphaShader = new LinearGradient(0, 0, getWidth(), 0, Color.TRANSPARENT, getColor() | 0xFF000000, Shader.TileMode.CLAMP);
            paint.setShader(alphaShader);
            canvas.drawRect(0, bottom + getHeight() * 0.05f, getWidth(), getHeight(), paint);
        }
        paint.setShader(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY(), bottom = squareBottom();
        // Regions are checked by y first, so a touch below the square always sets alpha, even at
        // the right edge. For example, x=200 at width 400 gives alpha 127.
        if (y > bottom) {
            alpha = Math.max(0, Math.min(255, (int) (x / getWidth() * 255)));
        } else if (x > getWidth() - barWidth()) {
            // Hue runs from top to bottom over 0..360 and is capped at 359.9. For example, y=150
            // with bottom 300 gives 180.
            hsv[0] = Math.max(0, Math.min(359.9f, y / bottom * 360));
        } else {
            // Saturation rises from left to right and value falls from top to bottom. Both are
            // clamped to 0..1, so drags beyond the square still give valid values.
            hsv[1] = Math.max(0, Math.min(1, x / (getWidth() - barWidth() * 1.2f)));
            hsv[2] = Math.max(0, Math.min(1, 1 - y / bottom));
        }
        alphaShader = null;
        invalidate();
        // Reports the colour only when the parent is a ColorPickerLayout; under any other parent
        // the view just updates itself.
        if (getParent() instanceof ColorPickerLayout) ((ColorPickerLayout) getParent()).onColorPicked(getColor());
        return true;
    }
}
