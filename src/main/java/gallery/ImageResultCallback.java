/*
 * A single-method callback that receives the loaded list of images.
 */
package gallery;

import com.gallery.imageselector.entry.Image;

import java.util.ArrayList;

/** Gets the device's pictures, newest first, once they are read. */
public interface ImageResultCallback {
    void onImagesLoaded(ArrayList<Image> images);
}
