package app.launcher.ui;

/**
 * Callbacks for a drawn lock pattern: it matched the unlock pattern, or it did not.
 */
public interface PatternListener {
    void onUnlocked();

    void onWrongPattern();
}
