/*
 * Plain fields of one report: city name, city id, condition text and temperature, with no unit
 * fixed here.
 */
package com.weather.widget;

/** One weather report. */
public class WeatherData {
    public String cityName;
    public String cityId;
    public String condition;
    public double temperature;
}
