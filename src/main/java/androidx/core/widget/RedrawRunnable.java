/*
 * Takes a target that must be an Activity, else run throws ClassCastException; running invalidates
 * the window's decor view so it is drawn again on the next frame.
 */
package androidx.core.widget;

import android.app.Activity;

/**
 * The app's own small UI-thread jobs (the class lives under this package name); kind 14 redraws
 * the icon shape screen after its shape work.
 */
public final class RedrawRunnable implements Runnable {
    private final Object target;
    private final int kind;

    public RedrawRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((Activity) target).getWindow().getDecorView().invalidate();
    }
}
