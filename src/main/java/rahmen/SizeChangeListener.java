/*
 * A single callback with no arguments; RahmenView holds one in its sizeChangeListener field.
 */
package rahmen;

/** Told when the user asks for another photo-frame size. */
public interface SizeChangeListener {
    void sizeChange();
}
