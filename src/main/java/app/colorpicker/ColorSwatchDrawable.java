package app.colorpicker;

import com.zalmerix.launcher.R;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Round swatch: tiled pattern behind translucent colors, a border, then a disc filled with the
 * swatch color.
 */
public final class ColorSwatchDrawable extends Drawable
{
	public Paint selectionPaint = null;

	public Paint patternPaint = null;

	public final Paint borderPaint = new Paint();

	public int color;

	public ColorSwatchDrawable(Resources res, int color)
	{
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);

		// The resource must be a BitmapDrawable or this cast throws.
		Bitmap bmp = ((BitmapDrawable)res.getDrawable(R.drawable.color_picker_transparent_pattern)).getBitmap();

		patternPaint = new Paint();
		patternPaint.setAntiAlias(true);
		patternPaint.setShader(new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));

		// Paint for drawing the selector
		selectionPaint = new Paint();
		selectionPaint.setAntiAlias(true);
		// Two dp in pixels (6 px at density 3); draw insets the disc by half of it.
		selectionPaint.setStrokeWidth(2f * res.getDisplayMetrics().density);
		selectionPaint.setColor(color);

		// Set initial color
		this.color = color;
		selectionPaint.setColor(color);
		invalidateSelf();
	}

	@Override public final void draw(Canvas canvas)
	{
		Rect bounds = getBounds();
		final int cx = bounds.centerX(), cy = bounds.centerY();
		int r = Math.min(bounds.width(), bounds.height()) / 2;

		if(Color.alpha(color) < 255)
			canvas.drawCircle(cx, cy, r - .6f, patternPaint);
		canvas.drawCircle(cx, cy, r, borderPaint);
		if(selectionPaint != null)
		{
			// Insetting by half the stroke width keeps the disc inside the border: r 24 with
			// 6 px draws at 21.
			float radius = r - (selectionPaint.getStrokeWidth() / 2f);
			canvas.drawCircle(cx, cy, radius, selectionPaint);
		}
	}

	@Override public final boolean isStateful()
	{ return true; }

	/**
	 * Returning false means state changes never trigger a redraw.
	 */
	@Override public final boolean onStateChange(int[] state)
	{ return false; }

	@Override public final void setAlpha(int alpha)
	{
		borderPaint.setAlpha(alpha);
		patternPaint.setAlpha(alpha);
	}

	@Override public final void setColorFilter(ColorFilter cf)
	{
		borderPaint.setColorFilter(cf);
		patternPaint.setColorFilter(cf);
	}

	@Override public final int getOpacity()
	{ return PixelFormat.TRANSLUCENT; }
}
