/*
 * Stores the state and maps it to visibility; INVISIBLE keeps the view's layout space, unlike
 * GONE. The field starts as INITIAL, but the view is not touched until setState runs.
 */
package state;

import android.view.View;

/** Shows one state of a view: INITIAL hides it, DEFAULT shows it. */
public class StateController {
    public final View view;
    public ViewState state = ViewState.INITIAL;

    public StateController(View view) {
        this.view = view;
    }

    public void setState(ViewState state) {
        this.state = state;
        view.setVisibility(state == ViewState.INITIAL ? View.INVISIBLE : View.VISIBLE);
    }
}
