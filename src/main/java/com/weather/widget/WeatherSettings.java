/*
 * Two public fields, both null until set, for the chosen city's name and id.
 */
package com.weather.widget;

/** The place the user chose for the weather; an empty name means the fetched place is kept. */
public class WeatherSettings {
    public String cityName;
    public String cityId;
}
