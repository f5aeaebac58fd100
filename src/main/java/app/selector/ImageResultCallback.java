/*
 * A one-method callback that receives the videos a user selected, as a list.
 */
package app.selector;

import java.util.ArrayList;

public interface ImageResultCallback {
    void onVideosSelected(ArrayList<Object> selected);
}
