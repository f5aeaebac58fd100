/*
 * A TextView that shows whatever battery level is passed in.
 */
package com.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The 4x2 clock-and-weather widget's battery line: level in percent, a mark while charging. */
public class BatteryClockWeather4x2 extends TextView {
    public BatteryClockWeather4x2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateBattery(int level, boolean charging) {
        // Level 80 while charging reads "80% +", otherwise "80%"; the level is shown as given, not
        // clamped.
        setText(level + "%" + (charging ? " +" : ""));
    }
}
