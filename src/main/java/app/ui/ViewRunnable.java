/*
 * Runs one of two image-selector view updates. Kind 0 parks the folder list one full height down
 * and hides it, which is the starting point for the slide-in in SelectorClickListener. Any other
 * kind fades the overlay out over 300 ms.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.view.View;

import com.gallery.imageselector.ImageSelectorActivity;

public final class ViewRunnable implements Runnable
{
    public final int kind;
    public final ImageSelectorActivity activity;
    
    public ViewRunnable(final ImageSelectorActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        final ImageSelectorActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                activity.folderListView.setTranslationY((float)activity.folderListView.getHeight());
                activity.folderListView.setVisibility(View.GONE);
                return;
            }
            default: {
                // The flag keeps an already hidden overlay from fading again from full opacity,
                // and it is cleared as soon as the fade starts.
                if (activity.overlayShowing) {
                    ObjectAnimator.ofFloat(activity.overlayView, "alpha", new float[] { 1.0f, 0.0f }).setDuration(300L).start();
                    activity.overlayShowing = false;
                }
            }
        }
    }
}
