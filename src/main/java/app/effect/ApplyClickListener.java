/*
 * Does one of two steps of the picture effect apply flow, chosen by mode; any mode other than 1
 * takes the apply path. The apply path writes the picked bitmaps to files, then the settings keyed
 * by effectName, then names the live effect. Only after all of that does it send the broadcast and
 * close the screen.
 */
package app.effect;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.lib.liveeffect.PictureEffectSettingActivity;

import java.io.File;
import java.util.ArrayList;

import prefs.LiveEffectPrefs;

/**
 * The two ends of a picture effect change. mode 0 (Apply, off the main thread): keeps the
 * pictures in the effect's folder, saves every setting and the preview list, makes the effect
 * the launcher's live effect and tells a running launcher, then closes the dialog and the
 * screen. mode 1 (after the previews were rebuilt, on the main thread): closes the dialog and
 * shows the new previews.
 */
public final class ApplyClickListener implements Runnable {
    public final PictureEffectSettingActivity activity;
    public final Dialog dialog;
    public final int mode;

    public ApplyClickListener(PictureEffectSettingActivity activity, Dialog dialog, int mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void run() {
        // dialog may be null in either mode, hence the checks before dismiss.
        if (mode == 1) {
            if (dialog != null) dialog.dismiss();
            activity.applyCurrentEffect();
            return;
        }
        String name = activity.effectName;
        ArrayList<String> pictures = new ArrayList<>();
        // Bitmap i is written to outputPath/picture<i>.png while holding placeholderList's
        // monitor, so code that synchronizes on that list waits until every file is written.
        synchronized (activity.placeholderList) {
            for (int i = 0; i < activity.pickedBitmaps.size(); i++) {
                String path = activity.outputPath + File.separator + "picture" + i + ".png";
                PictureEffectSettingActivity.saveBitmap(path, activity.pickedBitmaps.get(i), Bitmap.CompressFormat.PNG);
                pictures.add(path);
            }
        }
        // Three bitmaps give picture0.png to picture2.png and a count of 3, while none gives -1
        // rather than 0; shape types A and B are stored as "A;B".
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt("pref_picture_effect_picture_number_" + name, pictures.isEmpty() ? -1 : pictures.size())
                .putInt("pref_picture_effect_edge_" + name, activity.edgeValue)
                .putString("pref_picture_effect_shape_" + name, TextUtils.join(";", activity.shapeTypes))
                .apply();
        LiveEffectPrefs.savePictureEffect(activity, name, activity.pictureOffset, activity.sizeLevel,
                pictures.toArray(new String[0]), activity.selectedStyles);
        LiveEffectPrefs.setLiveEffectName(activity, name);
        // setPackage limits delivery to this app's own receivers.
        activity.sendBroadcast(new Intent("action_change_live_effect_item").setPackage(activity.getPackageName()));
        // dismiss and finish touch the UI, so from this background run they are posted to the main
        // thread.
        activity.runOnUiThread(() -> {
            if (dialog != null) dialog.dismiss();
            activity.finish();
        });
    }
}
