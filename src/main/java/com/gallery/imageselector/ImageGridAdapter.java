/*
 * Binds the activity's current folderImages to grid cells, reading and writing the activity's
 * state directly. The selection lives in the activity's pickedImages, held here as selectedList.
 * Picking and unpicking both go through SelectorImageCallback.updateSelection. A tap on a
 * thumbnail fills the activity's preview fields and shows its preview layer.
 */
package com.gallery.imageselector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gallery.imageselector.entry.Image;
import com.zalmerix.launcher.R;

import app.ui.SelectorImageCallback;

import java.util.ArrayList;

/** The pictures of the shown folder: a tap previews one, its check mark picks it or lets it go. */
public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ImageSelectorActivity activity;
    public final SelectorImageCallback callback;
    /** The activity's picked pictures. */
    public final ArrayList<Image> selectedList;

    public ImageGridAdapter(ImageSelectorActivity activity, SelectorImageCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // The same list object, so the grid and the activity always see one selection.
        this.selectedList = activity.pickedImages;
    }

    /** Picks the picture while fewer than maxCount are picked. */
    public void addSelection(Image image) {
        // A duplicate pick or a full selection is ignored without notice: with maxCount 9 and nine
        // pictures picked, a tenth tap changes nothing. The position passed is the picture's index
        // in the shown folder, or -1 if it is not there.
        if (selectedList.contains(image) || selectedList.size() >= activity.maxCount) return;
        callback.updateSelection(image, true, activity.folderImages.indexOf(image));
    }

    /** A picture left the strip: its check mark clears. */
    public void onImageRemoved(Image image) {
        selectedList.remove(image);
        // Redraws every cell, because the position of the removed picture in the shown folder
        // isn't known here.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero until a folder is shown, since folderImages starts as null.
        return activity.folderImages == null ? 0 : activity.folderImages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass; child views are looked up by
        // id on each bind instead of being cached.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.image_selector_grid_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Image image = (Image) activity.folderImages.get(position);
        ImageView thumbnail = holder.itemView.findViewById(R.id.grid_image);
        // The content uri is used when the picture has one, and the file path otherwise.
        Glide.with(activity).load(image.uri != null ? image.uri : image.path).into(thumbnail);
        ImageView check = holder.itemView.findViewById(R.id.grid_check);
        check.setSelected(selectedList.contains(image));
        // Listeners are set again on every bind, so they close over the current picture. Positions
        // are read when the click happens, because the cell may have moved since it was bound.
        check.setOnClickListener(view -> {
            if (selectedList.contains(image)) {
                callback.updateSelection(image, false, holder.getBindingAdapterPosition());
            } else {
                addSelection(image);
            }
        });
        thumbnail.setOnClickListener(view -> {
            activity.previewImage = image;
            // previewPosition is the adapter position of the tapped cell, taken when the tap
            // happens.
            activity.previewPosition = holder.getBindingAdapterPosition();
            Glide.with(activity).load(image.uri != null ? image.uri : image.path).into((ImageView) activity.findViewById(R.id.selector_preview_image));
            activity.previewLayout.setVisibility(View.VISIBLE);
        });
    }
}
