/*
 * Single-method interface with no arguments or result, so a lambda can implement it.
 */
package app.callback;

/** The action of a store tab: runs when the tab is tapped. */
public interface ThemeCallback {
    void onComplete();
}
