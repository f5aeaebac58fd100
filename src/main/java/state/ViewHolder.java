/*
 * Holds a StateController, named presenter, that is fixed at construction.
 */
package state;

/** A row whose state its presenter shows. */
public class ViewHolder {
    public final StateController presenter;

    public ViewHolder(StateController presenter) {
        this.presenter = presenter;
    }
}
