/*
 * An ImageView whose static applyDrawable shows a drawable and starts it when it can animate.
 * Plain drawables are only displayed.
 */
package com.zalmerix.launcher.widget.weather;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view of the weather widget that plays an animated drawable once it is given. */
public class GifView extends ImageView {
    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void applyDrawable(GifView view, Drawable drawable) {
        view.setImageDrawable(drawable);
        // The drawable is started only after the view holds it, so the running animation is the
        // one being drawn.
        if (drawable instanceof Animatable) ((Animatable) drawable).start();
    }
}
