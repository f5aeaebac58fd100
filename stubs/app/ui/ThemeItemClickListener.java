/* TEMPORARY stand-in for the in-tree src/main/java/app/ui/ThemeItemClickListener.java, which is still in build.excludes: only the
 * members that TaskDispatcher/DelegateHolder use, so those two compile. Delete this file when the
 * real class is brought into the build. */
package app.ui;

public final class ThemeItemClickListener {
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
}
