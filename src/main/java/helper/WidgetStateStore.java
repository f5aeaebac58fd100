/*
 * Saves each widget's image path list in its own SharedPreferences file. Each list is keyed by the
 * widget id as a string and joined by newlines.
 */
package helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.weather.widget.PhotoFrameState;

import java.util.ArrayList;
import java.util.Arrays;

/** Keeps each photo-frame widget's pictures, by widget id. */
public class WidgetStateStore {
    private final SharedPreferences prefs;

    public WidgetStateStore(Context context) {
        prefs = context.getSharedPreferences("photo_frame_state", 0);
    }

    /** The widget's state; null when none was saved. */
    public PhotoFrameState getState(int widgetId) {
        String paths = prefs.getString(String.valueOf(widgetId), null);
        if (paths == null) return null;
        PhotoFrameState state = new PhotoFrameState();
        state.widgetId = widgetId;
        // Split on newlines, so paths must not contain one. A saved empty list reads back as an
        // empty list, not null.
        state.imagePaths = new ArrayList<>(Arrays.asList(TextUtils.split(paths, "\n")));
        return state;
    }

    public void save(PhotoFrameState state) {
        // apply writes in the background; a later save for the same id replaces this one.
        prefs.edit().putString(String.valueOf(state.widgetId), TextUtils.join("\n", state.imagePaths)).apply();
    }
}
