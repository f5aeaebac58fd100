/*
 * A plain ImageView with only the layout-inflation constructor; any drawable set on it is drawn as
 * ImageView draws it.
 */
package com.weather.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The weather icon view; an animated icon is an Animatable drawable. */
public class SVGImageView extends ImageView {
    public SVGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
