/*
 * Configures the falling-paper effect: the drawable also serves as the icon resource passed to
 * EffectConfig, with no name resource and the fixed name "paper".
 */
package paper;

import java.util.ArrayList;
import java.util.List;

import app.effect.EffectConfig;

/**
 * Paper pieces (drawableRes) falling over the screen; panelNames are pictures shown on the
 * pieces when hasPanels is set.
 */
public final class PaperEffectConfig extends EffectConfig {
    public final int drawableRes;
    public boolean autoRotate;
    public final List<String> panelNames = new ArrayList<>();
    public boolean hasPanels;
    /**
     * Size factor, 1 by default; SnowEffect copies it as its piece size.
     */
    public float baseWeight = 1f;

    public PaperEffectConfig(int drawableRes) {
        super(drawableRes, 0, "paper");
        this.drawableRes = drawableRes;
    }
}
