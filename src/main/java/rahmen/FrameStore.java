/*
 * An in-memory map from widget id to frame state; putFrame replaces any earlier state for the same
 * id, and getFrame returns null for an unknown id.
 */
package rahmen;

import com.weather.widget.PhotoFrameState;

import java.util.HashMap;

/** The picture each photo-frame widget shows, by widget id. */
public class FrameStore {
    private final HashMap<Integer, PhotoFrameState> frames = new HashMap<>();

    public PhotoFrameState getFrame(int widgetId) {
        return frames.get(widgetId);
    }

    public void putFrame(PhotoFrameState frame) {
        frames.put(frame.widgetId, frame);
    }
}
