/* TEMPORARY stand-in for the in-tree src/main/java/app/ui/ThemeItemClickListener.java, which is still in build.excludes: only the
 * members that TaskDispatcher/DelegateHolder use, so those two compile, and the click listener type the
 * image selector's strip sets (its remove mark works once the real class comes in). Delete this file when the
 * real class is brought into the build. */
package app.ui;

import android.view.View;

public final class ThemeItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final int position;
    public final Object data;

    public ThemeItemClickListener(Object owner, int position, int kind, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
    }
}
