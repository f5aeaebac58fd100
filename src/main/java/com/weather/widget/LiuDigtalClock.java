/*
 * A TextClock whose three colour flags are set through static helpers and read by
 * onWallpaperChange; those helpers take the clock as an argument instead of acting on this. The
 * weather time stamp goes into a preference file of the clock's own, separate from the default
 * preferences.
 */
package com.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.provider.AlarmClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextClock;

/**
 * The digital clock widget. Its text colour follows the wallpaper ("Auto") or is fixed dark or
 * light; a tap opens the alarms. Its own preferences keep when the weather was last updated.
 */
public class LiuDigtalClock extends TextClock {
    public boolean autoColor = true;
    public boolean darkColor;
    public boolean lightColor;

    public LiuDigtalClock(Context context) {
        super(context);
    }

    public LiuDigtalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call opens the same "liu_digital_clock" file in private mode.
     */
    public static SharedPreferences getPrefs(LiuDigtalClock clock) {
        return clock.getContext().getSharedPreferences("liu_digital_clock", Context.MODE_PRIVATE);
    }

    /** Marks the weather as updated now and redraws the clock with it. */
    public static void automaticUpdateWeather(Context context, LiuDigtalClock clock) {
        // apply writes in the background, but the in-memory value holds the call's epoch
        // milliseconds at once, so reads right after see it.
        getPrefs(clock).edit().putLong("time_stamp", System.currentTimeMillis()).apply();
        clock.invalidate();
    }

    public static void setAutoColor(LiuDigtalClock clock, boolean on) {
        clock.autoColor = on;
    }

    public static void setDarkColor(LiuDigtalClock clock, boolean on) {
        clock.darkColor = on;
    }

    public static void setLightColor(LiuDigtalClock clock, boolean on) {
        clock.lightColor = on;
    }

    /** Dark text on a light wallpaper and light text otherwise; Auto keeps light text with a shadow. */
    public void onWallpaperChange() {
        // Only darkColor picks black; lightColor is not consulted here, so with both flags off the
        // text is white.
        setTextColor(darkColor ? Color.BLACK : Color.WHITE);
        // With autoColor on, a black shadow of radius 4 sits 1 pixel below the text; radius 0
        // removes the shadow.
        setShadowLayer(autoColor ? 4f : 0f, 0f, 1f, Color.BLACK);
    }

    public static void handleClick(LiuDigtalClock clock, View view) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the alarm list; startActivity
        // throws ActivityNotFoundException when no app shows alarms.
        clock.getContext().startActivity(new Intent(AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
