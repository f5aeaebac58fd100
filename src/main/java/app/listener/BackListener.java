/*
 * A single-method callback invoked with a string on a back action.
 */
package app.listener;

public interface BackListener {
    void back(String s);
}
