/*
 * Holds the two sticker folders under the app's internal files directory, resolved once from the
 * application context when the class first loads. stickerImageDir has no trailing separator while
 * stickerDir has one, so callers append a pack path straight to it, as in stickerDir +
 * "hearts/heart.txt".
 */
package storage;

import java.io.File;

import com.zalmerix.launcher.LauncherApplication;

/** Folders of the DIY wallpapers in the app's files. */
public final class StoragePaths {
    /** The images of DIY wallpaper stickers, by sticker name. */
    public static final String stickerImageDir =
            new File(LauncherApplication.getContext().getFilesDir(), "diy/sticker").getPath();

    /** The unpacked sticker packs, a folder each; ends with a separator. */
    public static final String stickerDir =
            new File(LauncherApplication.getContext().getFilesDir(), "diy/stickers").getPath() + File.separator;

    private StoragePaths() {
    }
}
