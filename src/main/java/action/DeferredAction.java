/*
 * Single no-argument callback; perform carries out whatever work the implementer holds.
 */
package action;

/** An action run later (BackgroundRunnable kind 3). */
public interface DeferredAction {
    void perform();
}
