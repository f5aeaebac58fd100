/*
 * A LiveEffect that, each frame, moves every sprite's particles for the elapsed time and paints
 * each one as a translucent white 8 by 8 square. onSurfaceChanged sets the path along the
 * horizontal centre.
 */
package floating;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Random;

import base.LiveEffect;

/** Particles floating up from the bottom to the top of the screen, in sprites of their own pace. */
public final class FloatingParticleEffect extends LiveEffect {
    public PointF startPoint;
    public PointF endPoint;
    public Context context;
    public Random random;
    public Paint paint;
    public Matrix matrix;
    public ArrayList<ParticleSprite> sprites;

    @Override
    public void onSurfaceChanged(int width, int height) {
        super.onSurfaceChanged(width, height);
        // startPoint and endPoint must already exist; this only updates them in place.
        startPoint.set(width / 2f, height);
        endPoint.set(width / 2f, 0);
    }

    @Override
    public void draw() {
        long time = elapsed();
        for (ParticleSprite sprite : sprites) {
            // Each sprite is updated before drawing so the squares use this frame's positions.
            sprite.update(time);
            for (int i = 0; i < sprite.count; i++) {
                fillRect(sprite.x[i] - 4, sprite.y[i] - 4, 8, 8, 0x80FFFFFF);
            }
        }
    }
}
