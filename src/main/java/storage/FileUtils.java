/*
 * Builds the path only: mkdirs creates the downloads folder, but no file is created.
 */
package storage;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** Where a downloaded file of the app is kept: cache/downloads, under the URL's file name. */
public final class FileUtils {
    private FileUtils() {
    }

    public static File getFile(Context context, String url) {
        String name = Uri.parse(url).getLastPathSegment();
        File dir = new File(context.getCacheDir(), "downloads");
        dir.mkdirs();
        // A URL without a path segment falls back to its hash code, so the same URL always maps to
        // the same name.
        return new File(dir, name == null ? String.valueOf(url.hashCode()) : name);
    }
}
