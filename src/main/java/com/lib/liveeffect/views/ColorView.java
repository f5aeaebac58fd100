/*
 * Draws only from public fields, so a change to gradient or checked shows after the view is
 * invalidated. Each draw paints a filled disc, then a plus for types 3 and 4, then the ring when
 * checked.
 */
package com.lib.liveeffect.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import app.effect.GradientItem;

/**
 * A round swatch of a GradientItem: its colour or gradient, a ring when checked, and a "+" for
 * the entries that open a picker (types 3 and 4).
 */
public final class ColorView extends View {
    public GradientItem gradient;
    public boolean checked;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gradient == null) return;
        // The radius leaves room for the ring. In a 100×80 view r is 36, and the ring stroke
        // reaches 40, the half height.
        float r = Math.min(getWidth(), getHeight()) / 2f - 4;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Reset to fill each draw, since the ring leaves the paint in stroke style.
        paint.setStyle(Paint.Style.FILL);
        // Type 1 shades from top-left to bottom-right. positions must be null or as long as
        // colors, or LinearGradient throws.
        paint.setShader(gradient.type == 1 ? new LinearGradient(cx - r, cy - r, cx + r, cy + r,
                gradient.colors, gradient.positions, Shader.TileMode.CLAMP) : null);
        // With a shader set only this colour's alpha applies; otherwise colours[0] fills the disc.
        paint.setColor(gradient.colors[0]);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setShader(null);
        if (gradient.type == 3 || gradient.type == 4) {
            paint.setColor(Color.DKGRAY);
            paint.setStrokeWidth(4);
            canvas.drawLine(cx - r / 2, cy, cx + r / 2, cy, paint);
            canvas.drawLine(cx, cy - r / 2, cx, cy + r / 2, paint);
        }
        if (checked) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(0xFF2E7D32);
            // Centred at r+2 with a 4 px stroke, the ring spans r to r+4, just outside the disc.
            canvas.drawCircle(cx, cy, r + 2, paint);
        }
    }
}
