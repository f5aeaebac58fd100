/*
 * Applies a tapped option to the picture-effect activity. Kind 0 stores the tag as the picture
 * offset; other kinds toggle the tag's shape in shapeTypes and reload.
 */
package effect;

import com.lib.liveeffect.PictureEffectSettingActivity;

import java.util.ArrayList;

import app.effect.OptionSelectListener;

/**
 * Picture effect settings: kind 0 is the home page the effect shows on; kind 1 the shapes, a
 * multiple choice of which one stays chosen at least, after which the previews are rebuilt.
 */
public final class ValueSelectHandler implements OptionSelectListener {
    public final PictureEffectSettingActivity activity;
    public final int kind;

    public ValueSelectHandler(PictureEffectSettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onOptionSelected(String tag) {
        int value = Integer.parseInt(tag);
        if (kind == 0) {
            activity.pictureOffset = value;
            return true;
        }
        ArrayList<Integer> shapes = activity.shapeTypes;
        if (shapes.contains(value)) {
            // Refuses to empty the list: for example, [2] with tag 2 returns false and nothing
            // reloads.
            if (shapes.size() == 1) return false;
            // Cast to Integer so remove drops the value, not the element at that index.
            shapes.remove((Integer) value);
        } else {
            shapes.add(value);
        }
        activity.runLoadingTask();
        return true;
    }
}
