/*
 * A clickable TextView whose background becomes a ripple over the background set from XML.
 */
package com.zalmerix.launcher.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text button whose background ripples where it is touched. */
public class RippleView extends TextView {
    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // 0x40FFFFFF is white at about a quarter opacity. The inflated background stays as the
        // ripple's content. With no mask, the ripple is clipped to that content, or unbounded when
        // there is none.
        setBackground(new RippleDrawable(ColorStateList.valueOf(0x40FFFFFF), getBackground(), null));
    }
}
