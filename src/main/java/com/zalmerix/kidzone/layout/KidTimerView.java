/*
 * A plain TextView subclass whose only constructor takes attributes, so it is built by inflating
 * layout XML.
 */
package com.zalmerix.kidzone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The kid zone's countdown text (the time left, as KidZoneActivity sets it). */
public class KidTimerView extends TextView {
    public KidTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
