/* TEMPORARY stand-in for the in-tree src/main/java/app/launcher/ui/LockPatternLayout.java, which is still in build.excludes: only the
 * members that TaskDispatcher/DelegateHolder use, so those two compile. Delete this file when the
 * real class is brought into the build. */
package app.launcher.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.zalmerix.launcher.locker.LockPatternView;

public final class LockPatternLayout extends FrameLayout {
    public Runnable clearPatternTask;
    public PatternListener listener;
    public LockPatternView lockPatternView;
    public String unlockPattern;

    public LockPatternLayout(Context context) {
        super(context);
    }
}
