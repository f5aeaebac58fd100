/*
 * Clips drawing to a rounded rectangle the size of the view before the image is drawn. The flag
 * and radius are public fields read on every draw, so a change needs an invalidate to show.
 */
package com.zalmerix.launcher.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view that clips its image to a rounded rectangle when roundCorners is set. */
public class RoundCornerImageView extends AppCompatImageView {
    public int cornerRadius;
    public boolean roundCorners;
    /**
     * Reused across draws so no path is allocated per frame.
     */
    private final Path mClip = new Path();

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of 0 or less skips clipping, so the image draws with square corners.
        if (roundCorners && cornerRadius > 0) {
            mClip.reset();
            mClip.addRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, Path.Direction.CW);
            // Only what super draws after this is clipped; the background is drawn before onDraw
            // and stays square.
            canvas.clipPath(mClip);
        }
        super.onDraw(canvas);
    }
}
