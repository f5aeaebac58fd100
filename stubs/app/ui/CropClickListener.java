/* TEMPORARY stand-in for the in-tree src/main/java/app/ui/CropClickListener.java, which is still in build.excludes
 * (the theme store brings it in): only the constructor the image selector's strip uses, so it compiles; its crop
 * mark starts the crop once the real class comes in. Delete this file when the real class is brought into the build. */
package app.ui;

import android.view.View;

import com.gallery.imageselector.entry.Image;

public final class CropClickListener implements View.OnClickListener {
    public CropClickListener(ImageSelectorAdapter adapter, int position, Image image) {
    }

    @Override
    public void onClick(View view) {
    }
}
