/*
 * Two plain public fields, both null until a caller sets them.
 */
package theme;

/** A theme installed as its own package: where its wallpaper is copied to. */
public class ThemeInfo {
    public String packageName;
    public String wallpaperPath;
}
