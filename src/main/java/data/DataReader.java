/*
 * Turns a JSON array string into FeedbackEntry objects. It also collects image files from the
 * public Pictures/Wallpapers folder, sorted by modification time.
 */
package data;

import android.os.Environment;

import feedback.FeedbackEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Reads the feedback service's JSON and lists the wallpapers saved on the device. */
public final class DataReader {
    private DataReader() {
    }

    /** [{"time": ms, "text": .., "fromUser": bool}, ...]; unreadable JSON gives no entries. */
    public static List<FeedbackEntry> parseFeedback(String json) {
        ArrayList<FeedbackEntry> entries = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // The opt getters fill missing fields with 0, an empty string and false. An
                // element that is not an object throws, and the entries read before it are kept.
                entries.add(new FeedbackEntry(item.optLong("time"), item.optString("text"), item.optBoolean("fromUser")));
            }
        } catch (JSONException ignored) {
        }
        return entries;
    }

    /** The image files of Pictures/Wallpapers, newest first. */
    public static ArrayList<File> getLocalWallpapers() {
        ArrayList<File> found = new ArrayList<>();
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wallpapers").listFiles();
        // listFiles gives null when the folder is missing or unreadable, which yields an empty
        // list.
        if (files == null) return found;
        for (File file : files) {
            // Lower-cased so the extension check ignores case; for example, IMG.JPG is kept.
            String name = file.getName().toLowerCase();
            if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) found.add(file);
        }
        // Sorted by descending lastModified; List.sort is stable, so files with equal times keep
        // their listing order.
        found.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return found;
    }
}
