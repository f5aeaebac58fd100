/*
 * Lays a translucent full-screen colour over each frame, with a hue that moves back and forth in
 * real time. onSurfaceCreated starts the animation, and release stops it. draw advances
 * animationProgress by the time since the last frame and rebuilds the hsv colour when it has
 * moved. GL names are created and deleted in twos.
 */
package colorgrade;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLES20;

import base.LiveEffect;

/**
 * Tints the screen with a hue that sweeps 0..360 degrees over 6 s and back (reversed marks the
 * way back), at 20 % opacity.
 */
public final class ColorGradeEffect extends LiveEffect {
    public int[] textureIds;
    public int[] frameBufferIds;
    public int[] renderBufferIds;
    public float[] hsv;
    public boolean animating;
    public float animationProgress;
    public long lastFrameTime;
    public boolean reversed;
    public boolean needsUpdate;
    public Context context;

    @Override
    public void onSurfaceCreated() {
        GLES20.glGenTextures(2, textureIds, 0);
        GLES20.glGenFramebuffers(2, frameBufferIds, 0);
        GLES20.glGenRenderbuffers(2, renderBufferIds, 0);
        animating = true;
    }

    @Override
    public void draw() {
        long now = System.currentTimeMillis();
        // The first frame only records the time, so a delay before it cannot make the hue jump.
        if (animating && lastFrameTime != 0) {
            // A 60 ms frame adds 0.01, or 3.6 degrees of hue.
            animationProgress += (reversed ? -1 : 1) * (now - lastFrameTime) / 6000f;
            if (animationProgress >= 1f || animationProgress <= 0f) {
                // Overshoot is clamped to the end and the direction flips, so 1.003 becomes 1 and
                // then falls.
                animationProgress = Math.max(0f, Math.min(1f, animationProgress));
                reversed = !reversed;
            }
            needsUpdate = true;
        }
        lastFrameTime = now;
        if (needsUpdate) {
            hsv[0] = 360f * animationProgress;
            // Saturation 0.5 and value 1 give a pale tint.
            hsv[1] = 0.5f;
            hsv[2] = 1f;
            needsUpdate = false;
        }
        fillRect(0, 0, width, height, Color.HSVToColor(51, hsv));
    }

    @Override
    public void release() {
        GLES20.glDeleteTextures(2, textureIds, 0);
        GLES20.glDeleteFramebuffers(2, frameBufferIds, 0);
        GLES20.glDeleteRenderbuffers(2, renderBufferIds, 0);
        animating = false;
    }
}
