/*
 * Pairs the view with a performed flag, false at first, so whoever holds it can tell whether the
 * long click already fired.
 */
package com.weather.widget;

import android.view.View;

/** A long click waiting to be fired on a weather view (ActionRunnable kind 3 fires it once). */
public class WeatherLongClickTask {
    public final View view;
    public boolean performed;

    public WeatherLongClickTask(View view) {
        this.view = view;
    }
}
