/*
 * Declares a single operation that resets a preview item and returns a boolean.
 */
package app.effect;

public interface PreviewResettable {
    boolean resetPreviewItem();
}
