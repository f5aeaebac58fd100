/*
 * Stores the loaded folders on the image selector and then runs a DelayedDialogTask of kind 0 on
 * the UI thread, so that task sees the folders already assigned.
 */
package app.ui;

import com.gallery.imageselector.ImageSelectorActivity;

import callback.ImageResultCallback;

import java.util.ArrayList;

public final class SelectorListCallback implements ImageResultCallback
{
    public final ImageSelectorActivity activity;
    
    public SelectorListCallback(final ImageSelectorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onListLoaded(final ArrayList folders) {
        final ImageSelectorActivity activity = this.activity;
        activity.folders = folders;
        activity.runOnUiThread(new DelayedDialogTask(this, 0));
    }
}
