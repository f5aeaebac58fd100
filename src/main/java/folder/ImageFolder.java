/*
 * A named folder with a mutable list of images that callers fill; the name never changes.
 */
package folder;

import com.gallery.imageselector.entry.Image;

import java.util.ArrayList;

/** A folder of the device's pictures. */
public class ImageFolder {
    public final String name;
    public final ArrayList<Image> images = new ArrayList<>();

    public ImageFolder(String name) {
        this.name = name;
    }
}
