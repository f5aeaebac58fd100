/*
 * Changes the base particle's lifetime range, rotation bounds and rotation update, and expires
 * once progress reaches 1.
 */
package app.effect.particle;

/** A feather that drifts down slowly, rocking from side to side. */
public final class FeatherParticle extends Particle {
    public FeatherParticle(int[] frames, int[] widths, int[] heights) {
        super(frames, widths, heights);
    }

    @Override
    public boolean isExpired() {
        return progress >= 1f;
    }

    @Override
    public void initLifetime() {
        minLifetime = 8000;
        maxLifetime = 14000;
    }

    @Override
    public void randomizeRotation() {
        rotationStart = -30f;
        rotationEnd = 30f;
    }

    @Override
    public void updateRotation() {
        // The weight 0.5 + 0.5 sin(6π progress) is 0.5 at the start, 1 at progress 1/12 and 0 at
        // 3/12, so the feather swings between -30 and 30 degrees three times per life.
        rotation = lerp(rotationStart, rotationEnd, (float) (0.5 + 0.5 * Math.sin(progress * 6 * Math.PI)));
    }
}
