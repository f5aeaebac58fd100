package app.effect;

import com.lib.liveeffect.PictureEffectSettingActivity;

/** The colour swatches of the picture effect screen. */
public class ColorAdapter {
    public PictureEffectSettingActivity activity;
}
