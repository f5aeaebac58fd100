/*
 * An EffectConfig subtype that adds nothing beyond the icon, name resource and name it passes up.
 */
package colorgrade;

import app.effect.EffectConfig;

/** A colour-grade live effect: the screen is tinted with a slowly turning hue. */
public final class ColorGradeItem extends EffectConfig {
    public ColorGradeItem(int iconResId, int nameResId, String name) {
        super(iconResId, nameResId, name);
    }
}
