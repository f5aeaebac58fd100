package app.launcher.ui;

/**
 * Callbacks for when the drawn lock pattern changes or is cleared.
 */
public interface PatternListener {
    void onPatternChanged();

    void onPatternCleared2();
}
