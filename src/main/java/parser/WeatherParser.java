/*
 * Turns one JSON report into a new WeatherData; only malformed JSON throws.
 */
package parser;

import com.weather.widget.WeatherData;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads a weather report: {"city": .., "id": .., "condition": .., "temperature": ..}. */
public final class WeatherParser {
    private WeatherParser() {
    }

    public static WeatherData parseWeather(String json) throws JSONException {
        JSONObject report = new JSONObject(json);
        WeatherData data = new WeatherData();
        // optString gives "" for a missing key and optDouble gives NaN, so absent fields never
        // throw.
        data.cityName = report.optString("city");
        data.cityId = report.optString("id");
        data.condition = report.optString("condition");
        data.temperature = report.optDouble("temperature");
        return data;
    }
}
