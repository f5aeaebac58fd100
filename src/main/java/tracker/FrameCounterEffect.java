/*
 * Counts draw() calls and derives an average frame rate from elapsed().
 */
package tracker;

import android.content.Context;

import base.LiveEffect;

/** Draws nothing: counts the frames it is given and their rate (frames per second). */
public final class FrameCounterEffect extends LiveEffect {
    public final Context context;
    public int frames;
    public float framesPerSecond;

    public FrameCounterEffect(Context context) {
        this.context = context;
    }

    @Override
    public void draw() {
        frames++;
        long time = elapsed();
        // The factor 1000 treats elapsed() as milliseconds: 120 frames at 2000 gives 60. A time of
        // 0 is skipped.
        if (time > 0) framesPerSecond = frames * 1000f / time;
    }
}
