/*
 * Carries per-effect settings on top of EffectConfig. The particle count and the fullPrice flag
 * are fixed at construction; names, noPicture, edgeValue and weight can be changed afterwards.
 */
package app.effect.particle;

import app.effect.EffectConfig;

public final class ParticleOptions extends EffectConfig {
    public final boolean fullPrice;
    public final int particleCount;
    public String[] names;
    public boolean noPicture;
    public int edgeValue;
    public float weight;

    /**
     * noPicture starts false; names, edgeValue and weight keep their defaults until assigned.
     */
    public ParticleOptions(int iconResId, int nameResId, int particleCount, String name, boolean fullPrice) {
        super(iconResId, nameResId, name);
        this.noPicture = false;
        this.particleCount = particleCount;
        this.fullPrice = fullPrice;
    }
}
