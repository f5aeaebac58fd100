/*
 * Handles a tap on a picture-effect option by kind. Kind 0 opens the image-only system photo
 * picker; any other kind parses the tag as the new size level and reapplies the effect.
 */
package effect;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.lib.liveeffect.PictureEffectSettingActivity;

import app.effect.OptionSelectListener;

/**
 * Picture effect settings: kind 0 is the "pictures" option, which opens the photo picker; kind 1
 * the size, which restyles the preview.
 */
public final class OptionSelectHandler implements OptionSelectListener {
    public final PictureEffectSettingActivity activity;
    public final int kind;

    public OptionSelectHandler(PictureEffectSettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onOptionSelected(String tag) {
        if (kind == 0) {
            activity.mediaPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
            return false;
        }
        // The tag must be an integer string, or parseInt throws NumberFormatException. The level
        // is set first so applyCurrentEffect runs with the new value.
        activity.sizeLevel = Integer.parseInt(tag);
        activity.applyCurrentEffect();
        return true;
    }
}
