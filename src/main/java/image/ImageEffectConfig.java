/*
 * Extends the shared effect config with the picture names an image effect draws and a weight
 * factor for their size, which defaults to 1.
 */
package image;

import app.effect.EffectConfig;

/** A picture effect drawn in 2D (pendulums, photo cube): its pictures and their size weight. */
public final class ImageEffectConfig extends EffectConfig {
    public final boolean fullPrice;
    /**
     * Null until a caller assigns the picture names.
     */
    public String[] names;
    public float weight = 1f;

    public ImageEffectConfig(boolean fullPrice, String name, int iconResId, int nameResId) {
        super(iconResId, nameResId, name);
        this.fullPrice = fullPrice;
    }
}
