/* TEMPORARY stand-in for the in-tree src/main/java/app/ui/BackgroundRunnable.java, which is still in build.excludes: only the
 * members that TaskDispatcher/DelegateHolder use, so those two compile. Delete this file when the
 * real class is brought into the build. */
package app.ui;

public final class BackgroundRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public BackgroundRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
    }
}
