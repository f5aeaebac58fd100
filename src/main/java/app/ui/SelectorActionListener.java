/*
 * Handles clicks on the image selector, chosen by kind. Kind 0 adds the previewed image to every
 * selection list and closes the preview. Kind 1 broadcasts finish_activity within this package and
 * finishes, and any other kind hides the folder list.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.gallery.imageselector.CropBitmapItem;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;

import java.util.ArrayList;

public final class SelectorActionListener implements View.OnClickListener
{
    public final int kind;
    public final ImageSelectorActivity activity;
    
    public SelectorActionListener(final ImageSelectorActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        final ImageSelectorActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                activity.refreshItem(activity.previewPosition);
                // The previewed image goes into three lists kept in step: the activity's picked
                // list, the static selectedImages, and cropItems. cropItems lines up with
                // pickedImages by index, and SelectorImageCallback removes entries by that index.
                activity.pickedImages.add(activity.previewImage);
                final ArrayList<Image> selected = ImageSelectorActivity.selectedImages;
                final Image preview = activity.previewImage;
                selected.add(preview);
                activity.cropItems.add(new CropBitmapItem(preview.path, preview.name));
                activity.pickedAdapter.notifyDataSetChanged();
                activity.pickedRecyclerView.setNestedScrollingEnabled(false);
                // Message 1 is queued after 100 ms, the same step
                // SelectorImageCallback.updateSelection takes after changing the picked list.
                activity.handler.sendEmptyMessageDelayed(1, 100L);
                activity.previewLayout.setVisibility(View.GONE);
                return;
            }
            default: {
                activity.hideFolderList();
                return;
            }
            case 1: {
                // setPackage limits the broadcast to receivers inside this app before the activity
                // finishes itself.
                activity.sendBroadcast(new Intent("finish_activity").setPackage(activity.getPackageName()));
                activity.finish();
            }
        }
    }
}
