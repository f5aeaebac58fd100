/*
 * EffectConfig subtype that only forwards the icon id, name id and type.
 */
package app.effect;

public final class WaveEffectItem extends EffectConfig {
  public WaveEffectItem(int iconResId, int nameResId, String type) {
    super(iconResId, nameResId, type);
  }
}
