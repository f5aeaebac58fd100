/*
 * A single-method hook taking a raw, untyped list once loading finishes.
 */
package callback;

import java.util.ArrayList;

/** Gets the picture folders once they are read. */
public interface ImageResultCallback {
    void onListLoaded(ArrayList folders);
}
