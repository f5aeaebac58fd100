/*
 * Receives results for the image selector. onListLoaded stores the loaded folders and hands
 * display over to the UI thread. updateSelection keeps the picked list, the shared static
 * selection and the crop items in step when one image is checked or unchecked.
 */
package app.ui;

import com.gallery.imageselector.CropBitmapItem;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;

import callback.ImageResultCallback;

import java.util.ArrayList;

public final class SelectorImageCallback implements ImageResultCallback
{
    public final ImageSelectorActivity activity;
    
    public SelectorImageCallback(final ImageSelectorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onListLoaded(final ArrayList folders) {
        final ImageSelectorActivity activity = this.activity;
        activity.folders = folders;
        // The folders are stored before posting, so BackgroundRunnable kind 0 finds them when it
        // runs on the main thread and shows the first folder.
        activity.runOnUiThread(new BackgroundRunnable(this, 0));
    }
    
    public void updateSelection(final Image image, final boolean selected, final int position) {
        final ImageSelectorActivity activity = this.activity;
        activity.refreshItem(position);
        if (selected) {
            activity.pickedImages.add(image);
            ImageSelectorActivity.selectedImages.add(image);
            activity.cropItems.add(new CropBitmapItem(image.path, image.name));
        }
        else {
            // The index is taken before removal because cropItems is parallel to pickedImages:
            // with picked a, b, c, removing b gives index 1, and crop item 1 is removed too. An
            // image not in the list gives -1, and no crop item is removed.
            final int index = activity.pickedImages.indexOf(image);
            activity.pickedImages.remove(image);
            ImageSelectorActivity.selectedImages.remove(image);
            if (index >= 0 && index < activity.cropItems.size()) {
                activity.cropItems.remove(index);
            }
            // Unchecking at position 0 additionally queues message 0 after 100 ms.
            if (position == 0) {
                activity.handler.sendEmptyMessageDelayed(0, 100L);
            }
        }
        activity.pickedAdapter.notifyDataSetChanged();
        activity.pickedRecyclerView.setNestedScrollingEnabled(false);
        activity.handler.sendEmptyMessageDelayed(1, 100L);
    }
}
