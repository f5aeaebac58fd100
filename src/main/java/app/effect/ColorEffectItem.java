/*
 * EffectConfig subtype with no added state; its arguments pass straight to the superclass.
 */
package app.effect;

public final class ColorEffectItem extends EffectConfig {
  public ColorEffectItem(int iconResId, int nameResId, String type) {
    super(iconResId, nameResId, type);
  }
}
