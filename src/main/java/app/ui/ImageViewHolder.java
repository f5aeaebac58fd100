/*
 * Holds the four views of one selected-image row. ImageSelectorAdapter sets them right after
 * construction, and until then they are null.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout container;
    public ImageView cropIcon;
    public ImageView selectIcon;
    public ImageView thumbnail;

    public ImageViewHolder(View view) {
        super(view);
    }
}
