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

import java.util.ArrayList;

/**
 * Lists the selected images. cropItems must stay index-aligned with selectedImages.
 */
public final class ImageSelectorAdapter extends RecyclerView.Adapter {
    public final ImageSelectorActivity activity;

    public ImageSelectorAdapter(ImageSelectorActivity imageSelectorActivity) {
        this.activity = imageSelectorActivity;
    }

    public final int getItemCount() {
        // The count follows selectedImages directly, so removals show after notifyDataSetChanged.
        return this.activity.selectedImages.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
        ImageSelectorActivity imageSelectorActivity = this.activity;
        // Any binding error is swallowed and leaves the holder showing what it held before.
        try {
            ArrayList arrayList = imageSelectorActivity.selectedImages;
            if (arrayList != null && arrayList.size() > 0) {
                // The counter is refreshed on every bind with the current size and maxCount. The
                // empty case is handled by handler message 0.
                imageSelectorActivity.selectedCountView.setText(imageSelectorActivity.getResources().getString(2131952183, new Object[]{Integer.valueOf(imageSelectorActivity.selectedImages.size()), Integer.valueOf(imageSelectorActivity.maxCount)}));
                ArrayList arrayList2 = imageSelectorActivity.selectedImages;
                final Image image = (Image) arrayList2.get(i);
                String str = image.path;
                ArrayList arrayList3 = imageSelectorActivity.cropItems;
                RequestBuilder requestBuilder;
                // Cropped items load from the crop output path. Others prefer the content uri and
                // fall back to the file path.
                if (((CropBitmapItem) arrayList3.get(i)).cropped) {
                    String str2 = ((CropBitmapItem) arrayList3.get(i)).path;
                    // Both caches are off, as a new crop reuses the output path. A 10% thumbnail
                    // shows first.
                    requestBuilder = Glide.with(imageSelectorActivity).load(str2).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).thumbnail(0.1f).dontAnimate();
                } else {
                    RequestManager requestManager = Glide.with(imageSelectorActivity);
                    Uri uri = image.uri;
                    Object model = uri != null ? uri : str;
                    requestBuilder = requestManager.load(model).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).thumbnail(0.1f).dontAnimate();
                }
                requestBuilder.into(imageViewHolder.thumbnail);
                ImageView imageView = imageViewHolder.selectIcon;
                // Both listeners capture the position at bind time. A full rebind after each
                // removal keeps it current.
                imageView.setOnClickListener(new ThemeItemClickListener(this, i, 0, image));
                ImageView imageView2 = imageViewHolder.cropIcon;
                // A hidden crop icon is never shown again here. cropEnabled is read from the
                // activity on every bind.
                if (imageSelectorActivity.cropEnabled) {
                    imageView2.setOnClickListener(new CropClickListener(this, i, image));
                } else {
                    imageView2.setVisibility(8);
                }
            }
        } catch (Exception unused) {
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The item is inflated against the parent but not attached, leaving that to RecyclerView.
        View inflate = LayoutInflater.from(this.activity).inflate(2131558633, viewGroup, false);
        ImageViewHolder imageViewHolder = new ImageViewHolder(inflate);
        imageViewHolder.container = (FrameLayout) inflate.findViewById(2131362432);
        imageViewHolder.thumbnail = (ImageView) inflate.findViewById(2131362393);
        imageViewHolder.selectIcon = (ImageView) inflate.findViewById(2131362053);
        imageViewHolder.cropIcon = (ImageView) inflate.findViewById(2131362198);
        return imageViewHolder;
    }
}
