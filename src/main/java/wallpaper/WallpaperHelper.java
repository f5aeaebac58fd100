/*
 * Holds one Config whose public wallpaperSet flag is false until assigned.
 */
package wallpaper;

/** Tracks the wallpaper the app sets; config.wallpaperSet turns true once the system confirms it. */
public class WallpaperHelper {
    public final Config config = new Config();

    public static class Config {
        public boolean wallpaperSet;
    }
}
