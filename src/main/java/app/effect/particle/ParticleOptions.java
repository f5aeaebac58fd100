package app.effect.particle;

import app.effect.EffectConfig;

public final class ParticleOptions extends EffectConfig {
    public final boolean fullPrice;
    public final int kind;
    public String[] names;
    public boolean selected;
    public int sortOrder;
    public float weight;

    /**
     * selected starts false; names, sortOrder and weight keep their defaults until assigned.
     */
    public ParticleOptions(int id, int probability, int kind, String name, boolean fullPrice) {
        super(id, probability, name);
        this.selected = false;
        this.kind = kind;
        this.fullPrice = fullPrice;
    }
}
