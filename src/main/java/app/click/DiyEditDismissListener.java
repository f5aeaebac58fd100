/*
 * When a dialog over the DIY wallpaper editor is dismissed, pauses the editor's preview view, but
 * only while that view is still attached to a parent.
 */
package app.click;

import android.content.DialogInterface;

import com.diywallpaper.DiyWallpaperEdit;

public final class DiyEditDismissListener implements DialogInterface.OnDismissListener {
    public final DiyWallpaperEdit activity;

    public DiyEditDismissListener(DiyWallpaperEdit diyWallpaperEdit) {
        this.activity = diyWallpaperEdit;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DiyWallpaperEdit diyWallpaperEdit = this.activity;
        if (diyWallpaperEdit.previewView.getParent() != null) {
            diyWallpaperEdit.previewView.onPause();
        }
    }
}
