/*
 * Wraps log tag strings in an enum; DEFAULT carries "Launcher".
 */
package tags;

/** The log tags of the app. */
public enum LogTag {
    DEFAULT("Launcher");

    public final String tag;

    LogTag(String tag) {
        this.tag = tag;
    }
}
