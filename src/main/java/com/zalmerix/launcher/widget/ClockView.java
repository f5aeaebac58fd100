/*
 * A TextClock for the desktop. Its static onTaggedClick takes the clock and the tapped view, and
 * opens the system alarm list through the clock's context.
 */
package com.zalmerix.launcher.widget;

import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextClock;

/** The desktop clock; a tap opens the alarms. */
public class ClockView extends TextClock {
    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void onTaggedClick(ClockView clock, View view) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the clock's context need not be an Activity.
        clock.getContext().startActivity(new Intent(AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
