/* TEMPORARY stand-in for the in-tree src/main/java/app/click/ClickHandler.java, left out of the build (nothing constructs it; its cases need many classes of the larger app), until its owner brings it into the build: only the members
 * that the kid zone's dispatchers use, so they compile. Delete this file then. */
package app.click;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int type;

    public ClickHandler(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
    }
}
