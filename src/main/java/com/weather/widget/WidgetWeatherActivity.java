/*
 * Holds the screen's city, its settings and a main-thread handler; requestWeather fetches the raw
 * report text for a city over HTTP and returns it as a string.
 */
package com.weather.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The weather screen of the weather widgets. Its handler gets message 105 with the fetched
 * WeatherData. The report comes from the address in the default preference "weather_source_url",
 * the city name appended.
 */
public class WidgetWeatherActivity extends Activity {
    public String city;
    public WeatherSettings weatherSettings = new WeatherSettings();
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Blocks on the network, so it must run off the main thread; the city is URL-encoded and
     * appended directly, so "New York" arrives as "New+York" after the stored address.
     */
    public static String requestWeather(String city) throws IOException {
        android.content.Context context = com.zalmerix.launcher.LauncherApplication.getContext();
        // The package name plus "_preferences" is the file PreferenceManager uses by default; an
        // unset key gives "", which ends in the IOException below.
        String source = context.getSharedPreferences(context.getPackageName() + "_preferences", 0).getString("weather_source_url", "");
        if (source.isEmpty()) throw new IOException("no weather source set");
        // getInputStream throws IOException for an HTTP error status, so only a successful body is
        // read.
        HttpURLConnection connection = (HttpURLConnection) new URL(source + URLEncoder.encode(city, "UTF-8")).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop; all body bytes are collected
            // before decoding.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            // The body is decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            // disconnect runs after the stream is closed, on success and on failure.
            connection.disconnect();
        }
    }
}
