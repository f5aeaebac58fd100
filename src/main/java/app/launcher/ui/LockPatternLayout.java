/*
 * Hosts a lock pattern view inflated from the kidzone layout and routes its pattern events to a
 * TaskDispatcher. The stored unlock pattern is read once, at construction. On detach it cancels
 * any pending clear task and releases the view.
 */
package app.launcher.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.click.TaskDispatcher;
import com.zalmerix.launcher.LauncherApplication;
import com.zalmerix.launcher.locker.LockPatternView;
import com.zalmerix.launcher.R;

public final class LockPatternLayout extends FrameLayout {
    public final ActionRunnable clearPatternTask = new ActionRunnable(this, 0);
    public PatternListener listener;
    public LockPatternView lockPatternView;
    public final String unlockPattern;

    public LockPatternLayout(Context context) {
        super(context);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.kidzone_lock_pattern, this);
        LockPatternView patternView = findViewById(R.id.kidzone_lock_pattern_view);
        this.lockPatternView = patternView;
        // Saved-state restore is turned off, so a drawn pattern is not brought back after the view
        // is recreated.
        patternView.setSaveEnabled(false);
        this.lockPatternView.setFocusable(false);
        this.lockPatternView.setOnPatternListener(new TaskDispatcher(this, 4));
        Context appContext = LauncherApplication.getContext();
        // Read from the app's default SharedPreferences file; an unset key gives an empty string.
        // Later changes are not seen by this instance.
        this.unlockPattern = appContext.getSharedPreferences(appContext.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS).getString("pref_common_change_unlock_pattern", "");
    }

    @Override
    public final void onDetachedFromWindow() {
        // The pattern is cleared and a pending clearPatternTask dropped before the reference is,
        // since that task would find lockPatternView null.
        this.lockPatternView.removeCallbacks(this.clearPatternTask);
        this.lockPatternView.clearPattern();
        this.lockPatternView = null;
        super.onDetachedFromWindow();
    }
}
