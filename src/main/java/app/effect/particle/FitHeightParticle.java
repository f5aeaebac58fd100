package app.effect.particle;

/** Marks a particle scaled to fitHeight, keeping its frame's aspect ratio. */
public interface FitHeightParticle {
}
