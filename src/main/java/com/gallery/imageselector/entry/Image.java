/*
 * A media entry whose identity is its path alone. equals and hashCode both use only path, with a
 * null path hashing to 0, so contains, indexOf and remove match separate entries for the same
 * file.
 */
package com.gallery.imageselector.entry;

import android.net.Uri;

/** One picture of the device's media store; two entries are the same picture when their paths are. */
public class Image {
    public String path;
    public long time;
    public String name;
    public long count;
    public Uri uri;

    public Image(String path, long time, String name, long count, Uri uri) {
        this.path = path;
        this.time = time;
        this.name = name;
        this.count = count;
        this.uri = uri;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Image && java.util.Objects.equals(path, ((Image) other).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
