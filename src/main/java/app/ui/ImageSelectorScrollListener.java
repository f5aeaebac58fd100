/*
 * Tells the image selector about list movement. Both a change of scroll state and each scroll step
 * call the same static hook with the activity, and the scroll arguments are not used.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.gallery.imageselector.ImageSelectorActivity;

public final class ImageSelectorScrollListener extends RecyclerView.OnScrollListener {
    public final ImageSelectorActivity activity;

    public ImageSelectorScrollListener(ImageSelectorActivity imageSelectorActivity) {
        this.activity = imageSelectorActivity;
    }

    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        ImageSelectorActivity.onListScrolled(this.activity);
    }

    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        ImageSelectorActivity.onListScrolled(this.activity);
    }
}
