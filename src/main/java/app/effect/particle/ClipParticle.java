package app.effect.particle;

/** Marks a particle sized by clipHeight (its target width) instead of its frame. */
public interface ClipParticle {
}
