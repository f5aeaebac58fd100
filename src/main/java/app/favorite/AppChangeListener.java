/*
 * A one-method listener told when an app's install state changes.
 */
package app.favorite;

/** Hears that an app was installed or removed. */
public interface AppChangeListener {
    void onAppInstallChange();
}
