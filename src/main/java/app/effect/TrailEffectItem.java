/*
 * Another EffectConfig subtype with no fields, forwarding every argument unchanged.
 */
package app.effect;

public final class TrailEffectItem extends EffectConfig {
  public TrailEffectItem(int iconResId, int nameResId, String type) {
    super(iconResId, nameResId, type);
  }
}
