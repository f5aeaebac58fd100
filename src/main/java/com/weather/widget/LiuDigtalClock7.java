/*
 * A LinearLayout for the clock row; weatherIconIv is a public slot for the weather icon view, null
 * until something assigns it.
 */
package com.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** The clock widget with a weather icon beside the time. */
public class LiuDigtalClock7 extends LinearLayout {
    public View weatherIconIv;

    public LiuDigtalClock7(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
