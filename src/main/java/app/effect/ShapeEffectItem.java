/*
 * Bare EffectConfig subtype whose constructor only forwards its three arguments.
 */
package app.effect;

public final class ShapeEffectItem extends EffectConfig {
  public ShapeEffectItem(int iconResId, int nameResId, String type) {
    super(iconResId, nameResId, type);
  }
}
