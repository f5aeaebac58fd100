/*
 * Handles clicks on the image selector by kind. The default adds images of the current folder up
 * to maxCount, and kind 1 toggles the folder list with a slide animation. Kind 0 closes the
 * preview and removes the previewed image from the adapter's selection.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.view.View;

import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;

import java.util.ArrayList;

public final class SelectorClickListener implements View.OnClickListener
{
    public final int kind;
    public final ImageSelectorActivity activity;
    
    public SelectorClickListener(final ImageSelectorActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        final ImageSelectorActivity activity = this.activity;
        switch (this.kind) {
            default: {
                final ArrayList<Image> picked = activity.pickedImages;
                // select images of the current folder until the limit is reached
                if (picked != null && picked.size() < activity.maxCount && activity.folderImages != null) {
                    // The loop ends as soon as the adapter's selected list reaches exactly
                    // maxCount or the folder's images run out; the adapter is refreshed once
                    // afterwards instead of once per image.
                    for (int i = 0; i < activity.folderImages.size(); ++i) {
                        activity.imageAdapter.addSelection((Image)activity.folderImages.get(i));
                        if (activity.imageAdapter.selectedList.size() == activity.maxCount) {
                            break;
                        }
                    }
                    activity.imageAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
            case 1: {
                // Taps that arrive before the folder list is ready are ignored.
                if (!activity.folderListReady) {
                    return;
                }
                if (activity.folderListShowing) {
                    activity.hideFolderList();
                    return;
                }
                if (!activity.folderListShowing) {
                    activity.folderMask.setVisibility(View.VISIBLE);
                    // Slides the list from one full height down to 0 over 300 ms.
                    // KindAnimatorListener kind 0 makes it visible as the slide starts, and the
                    // flag is set at once so the next tap hides the list.
                    final ObjectAnimator duration = ObjectAnimator.ofFloat(activity.folderListView, "translationY", new float[] { activity.folderListView.getHeight(), 0.0f }).setDuration(300L);
                    duration.addListener(new KindAnimatorListener(activity, 0));
                    duration.start();
                    activity.folderListShowing = true;
                    return;
                }
                return;
            }
            case 0: {
                // Closing the preview drops the previewed image from the adapter's selection list
                // only.
                activity.previewLayout.setVisibility(View.GONE);
                activity.imageAdapter.selectedList.remove(activity.previewImage);
            }
        }
    }
}
