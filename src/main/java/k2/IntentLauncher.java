/*
 * Holds one mutable global switch, true by default, that other code reads and sets.
 */
package k2;

/** Whether the launcher's own intents are enabled. */
public final class IntentLauncher {
    public static boolean sEnabled = true;

    private IntentLauncher() {
    }
}
