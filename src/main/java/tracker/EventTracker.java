package tracker;

import android.content.Context;

import base.AnalyticsUtils;

/** Draws nothing: counts the frames it is given and their rate (frames per second). */
public final class EventTracker extends AnalyticsUtils {
    public final Context context;
    public int frames;
    public float framesPerSecond;

    public EventTracker(Context context) {
        this.context = context;
    }

    @Override
    public void draw() {
        frames++;
        long time = elapsed();
        if (time > 0) framesPerSecond = frames * 1000f / time;
    }
}
