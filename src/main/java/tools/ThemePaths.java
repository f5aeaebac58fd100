/*
 * Resolves the downloaded-themes folder once, at class load, and checks whether a file exists.
 */
package tools;

import com.zalmerix.launcher.LauncherApplication;

import java.io.File;

public final class ThemePaths {
    /** The downloaded-themes folder (the app's external files, as the store sets it), ending in a separator. */
    public static String THEME_DIR = themeDir();

    private static String themeDir() {
        File files = LauncherApplication.getContext() == null ? null : LauncherApplication.getContext().getExternalFilesDir(null);
        // With no context or no external files folder the path is empty. THEME_DIR is a mutable
        // static and can be reassigned later.
        return files == null ? "" : files.getPath() + "/.ThemePlay/";
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }
}
