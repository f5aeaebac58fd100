/*
 * Wraps one StateController that is fixed at construction.
 */
package state;

/** A view with a state controller. */
public class StateHolder {
    public final StateController controller;

    public StateHolder(StateController controller) {
        this.controller = controller;
    }
}
