/*
 * Mutable pair with no logic; view starts null and animating false until set.
 */
package anim;

import android.view.View;

/** A view being faded in or out, and whether the fade still runs. */
public class LayerAnimState {
    public View view;
    public boolean animating;
}
