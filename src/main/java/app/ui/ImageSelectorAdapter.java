/*
 * Shows the user's selected images as a strip of thumbnails with remove and crop buttons, reading
 * everything from the owning ImageSelectorActivity rather than keeping a list of its own. Its size
 * is the activity's selectedImages, and cropItems must hold one entry per selected image at the
 * same index. Each bind refreshes the selected counter and loads the cropped file when the item
 * was cropped, or the original otherwise. It then attaches a ThemeItemClickListener for removal
 * and a CropClickListener for cropping.
 */
package app.ui;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gallery.imageselector.CropBitmapItem;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;
import com.zalmerix.launcher.R;

import java.util.ArrayList;

public final class ImageSelectorAdapter extends RecyclerView.Adapter {
    public final ImageSelectorActivity activity;

    public ImageSelectorAdapter(ImageSelectorActivity imageSelectorActivity) {
        this.activity = imageSelectorActivity;
    }

    public final int getItemCount() {
        return this.activity.selectedImages.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
        ImageSelectorActivity imageSelectorActivity = this.activity;
        // Any exception while binding, such as a position past the end of cropItems, is swallowed
        // and ends the bind.
        try {
            ArrayList<Image> selectedImages = imageSelectorActivity.selectedImages;
            if (selectedImages != null && selectedImages.size() > 0) {
                // The counter is rewritten on every bind, for example as 2 of maxCount 9, so it
                // follows the list whenever rows rebind.
                imageSelectorActivity.selectedCountView.setText(imageSelectorActivity.getResources().getString(R.string.selected_count, new Object[]{Integer.valueOf(imageSelectorActivity.selectedImages.size()), Integer.valueOf(imageSelectorActivity.maxCount)}));
                final Image image = imageSelectorActivity.selectedImages.get(position);
                String path = image.path;
                ArrayList<CropBitmapItem> cropItems = imageSelectorActivity.cropItems;
                RequestBuilder requestBuilder;
                if (cropItems.get(position).cropped) {
                    String cropPath = cropItems.get(position).path;
                    // Both caches are off, as a new crop reuses the output path. A 10% thumbnail
                    // shows first.
                    requestBuilder = Glide.with(imageSelectorActivity).load(cropPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).thumbnail(0.1f).dontAnimate();
                } else {
                    RequestManager requestManager = Glide.with(imageSelectorActivity);
                    Uri uri = image.uri;
                    // A content Uri is preferred over the file path when the image has one.
                    Object model = uri != null ? uri : path;
                    // Original images may come from the memory cache, since their content does not
                    // change; the disk cache stays off.
                    requestBuilder = requestManager.load(model).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).thumbnail(0.1f).dontAnimate();
                }
                requestBuilder.into(imageViewHolder.thumbnail);
                ImageView selectIcon = imageViewHolder.selectIcon;
                selectIcon.setOnClickListener(new ThemeItemClickListener(this, position, 0, image));
                ImageView cropIcon = imageViewHolder.cropIcon;
                // When cropping is off the crop icon is hidden and no listener is set on it.
                if (imageSelectorActivity.cropEnabled) {
                    cropIcon.setOnClickListener(new CropClickListener(this, position, image));
                } else {
                    cropIcon.setVisibility(View.GONE);
                }
            }
        } catch (Exception unused) {
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The four views are looked up once here and cached in the holder, so binds do no lookups.
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.selected_image_item, viewGroup, false);
        ImageViewHolder imageViewHolder = new ImageViewHolder(inflate);
        imageViewHolder.container = (FrameLayout) inflate.findViewById(R.id.selected_image_container);
        imageViewHolder.thumbnail = (ImageView) inflate.findViewById(R.id.selected_image_thumbnail);
        imageViewHolder.selectIcon = (ImageView) inflate.findViewById(R.id.selected_image_remove);
        imageViewHolder.cropIcon = (ImageView) inflate.findViewById(R.id.selected_image_crop);
        return imageViewHolder;
    }
}
