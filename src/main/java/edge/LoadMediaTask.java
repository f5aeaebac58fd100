/*
 * Runs on a background thread to decode image files into bitmaps. It then posts one UI-thread step
 * that publishes them, closes the dialog and, in mode 2, may chain the activity's loading task.
 */
package edge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.appcompat.app.AlertDialog;

import com.lib.liveeffect.PictureEffectSettingActivity;

import java.util.ArrayList;

/**
 * Decodes the pictures saved for the effect into the activity's list (off the main thread), then
 * closes the loading dialog. mode 2 also builds the previews when none are saved yet.
 */
public final class LoadMediaTask implements Runnable {
    public final PictureEffectSettingActivity activity;
    public final String[] paths;
    public final ArrayList<Bitmap> pictures;
    public final AlertDialog dialog;
    public final int mode;

    public LoadMediaTask(PictureEffectSettingActivity activity, String[] paths, ArrayList<Bitmap> pictures,
                         AlertDialog dialog, int mode) {
        this.activity = activity;
        this.paths = paths;
        this.pictures = pictures;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Decoded into a local list first, so the activity's shared pictures list is only touched
        // on the UI thread.
        ArrayList<Bitmap> decoded = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                // Missing or unreadable files decode to null and are skipped. Null paths decode
                // nothing, yet the dialog is still dismissed.
                if (bitmap != null) decoded.add(bitmap);
            }
        }
        activity.runOnUiThread(() -> {
            pictures.addAll(decoded);
            dialog.dismiss();
            // Chains only when selectedStyles is null and at least one picture decoded.
            if (mode == 2 && activity.selectedStyles == null && !decoded.isEmpty()) activity.runLoadingTask();
        });
    }
}
