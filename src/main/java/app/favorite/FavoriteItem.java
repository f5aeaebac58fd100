/*
 * Holds one favourite app, identified only by its package name.
 */
package app.favorite;

/** One favourite app. */
public class FavoriteItem {
    public String packageName;
}
