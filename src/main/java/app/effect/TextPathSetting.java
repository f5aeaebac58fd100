/*
 * Adds to the particle definition the path string and a transform whose defaults, scale 1 and
 * offsetY 0, leave the path as given; the constructor sets only path.
 */
package app.effect;

import app.effect.particle.ParticleDef;

/** A particle effect whose particles write an SVG path (path), scaled and moved on screen. */
public final class TextPathSetting extends ParticleDef {
    public String path;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float offsetY;

    public TextPathSetting(int iconResId, int nameResId, int[] frames, String name, int count, String path) {
        super(iconResId, nameResId, frames, name, count);
        this.path = path;
    }
}
