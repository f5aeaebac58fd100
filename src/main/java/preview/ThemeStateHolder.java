/*
 * Holds only a public static instance slot, which stays null until some caller assigns it.
 */
package preview;

/** Marks that a theme preview is being prepared; set while the welcome guide is shown. */
public class ThemeStateHolder {
    public static ThemeStateHolder instance;

    public ThemeStateHolder() {
    }
}
