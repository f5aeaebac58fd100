/*
 * Holds a fixed reference to the activity, which stays reachable for as long as the holder does.
 */
package com.weather.widget;

/** The weather screen a background update (ActionRunnable kind 4) reports to. */
public class WeatherUpdateHolder {
    public final WidgetWeatherActivity activity;

    public WeatherUpdateHolder(WidgetWeatherActivity activity) {
        this.activity = activity;
    }
}
