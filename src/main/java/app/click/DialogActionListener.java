/*
 * Dispatches a dialog button press to one of several screen-specific actions chosen by an integer
 * kind fixed at construction. The untyped target is cast to whatever the chosen branch expects.
 * Kind 0 deletes the wallpaper shown on the save screen and moves to a neighbouring one. Kind 1
 * sends the user to the app's details settings and flags this on the image selector. Kind 2 closes
 * the video selector, and any other value opens the overlay-permission settings screen.
 */
package app.click;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.diywallpaper.DiyWallpaperActivity;
import com.diywallpaper.DiyWallpaperSaveActivity;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.VideoSelectorActivity;

import permission.ActivityHolder;
import storage.StoragePaths;

import java.util.ArrayList;

import rounded.corners.roundcorner.MainActivity;

public final class DialogActionListener implements DialogInterface.OnClickListener
{
    /**
     * Selects the branch in onClick; the caller must pair it with a target of the matching type,
     * or the cast in that branch throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    
    public DialogActionListener(final Object target, final int kind) 
    {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) 
    {
        final Object target = this.target;
        switch (kind) 
        {
            default: {
                final ActivityHolder activityHolder = (ActivityHolder)target;
                // The package: URI scopes the overlay-permission screen to this app's own entry;
                // MainActivity supplies both the package name and the context that starts it.
                Intent data = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + ((MainActivity)activityHolder.activity).getPackageName()));
                ((MainActivity)activityHolder.activity).startActivity(data);
                dialogInterface.dismiss();
                return;
            }
            case 2: {
                dialogInterface.cancel();
                ((VideoSelectorActivity)target).finish();
                return;
            }
            case 1: {
                dialogInterface.cancel();
                final ImageSelectorActivity imageSelectorActivity = (ImageSelectorActivity)target;
                ArrayList selected = ImageSelectorActivity.selectedImages;
                final Intent data2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                data2.setData(Uri.parse("package:" + imageSelectorActivity.getPackageName()));
                imageSelectorActivity.startActivity(data2);
                // Records on the activity that the settings screen was launched; nothing in this
                // listener resets the flag.
                imageSelectorActivity.openedAppSettings = true;
                return;
            }
            case 0: {
                final DiyWallpaperSaveActivity diyWallpaperSaveActivity = (DiyWallpaperSaveActivity)target;
                // Deletes the stored path at currentIndex, then reloads the list so that indexes
                // refer to what remains; currentIndex is only used again after the reload.
                StoragePaths.removeSaved((String)diyWallpaperSaveActivity.wallpaperPaths.get(diyWallpaperSaveActivity.currentIndex));
                diyWallpaperSaveActivity.wallpaperPaths = StoragePaths.loadSavedPaths();
                // step back to the previous wallpaper when there is one
                if (diyWallpaperSaveActivity.currentIndex > 0 && (diyWallpaperSaveActivity.currentIndex = diyWallpaperSaveActivity.currentIndex - 1) < diyWallpaperSaveActivity.wallpaperPaths.size()) {
                    diyWallpaperSaveActivity.showWallpaper((String)diyWallpaperSaveActivity.wallpaperPaths.get(diyWallpaperSaveActivity.currentIndex));
                    return;
                }
                // Reached when the index was 0 and so left unchanged, or when the decremented
                // index is past the end; with a, b at index 0, deleting a leaves b at index 0,
                // which is shown.
                if (diyWallpaperSaveActivity.wallpaperPaths.size() > diyWallpaperSaveActivity.currentIndex) {
                    diyWallpaperSaveActivity.showWallpaper((String)diyWallpaperSaveActivity.wallpaperPaths.get(diyWallpaperSaveActivity.currentIndex));
                    return;
                }
                // No path remains at the index, for example after deleting the only saved
                // wallpaper, so the editor activity is opened instead.
                diyWallpaperSaveActivity.startActivity(new Intent(diyWallpaperSaveActivity, DiyWallpaperActivity.class));
            }
        }
    }
}
