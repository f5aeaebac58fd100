/*
 * Adds nothing to EffectConfig; the icon id, name id and type go to super.
 */
package app.effect;

public final class LightEffectItem extends EffectConfig {
  public LightEffectItem(int iconResId, int nameResId, String type) {
    super(iconResId, nameResId, type);
  }
}
