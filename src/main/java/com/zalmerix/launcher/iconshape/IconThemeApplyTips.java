/*
 * Shows status text in one TextView that it creates on first use and adds to the launcher's root
 * view. Later calls only change the text. Both showTips and hideTips post their work to the UI
 * thread, so they can be called from worker threads. hideTips drops the view, so the next showTips
 * builds a fresh one.
 */
package com.zalmerix.launcher.iconshape;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalmerix.launcher.Launcher;
import com.zalmerix.launcher.R;

/** A line of text along the launcher's bottom while a theme or icon pack is being applied. */
public class IconThemeApplyTips {
    private final Launcher mLauncher;
    private TextView mTips;

    public IconThemeApplyTips(Launcher launcher) {
        mLauncher = launcher;
    }

    public void showTips(String text) {
        mLauncher.runOnUiThread(() -> {
            // mTips is only read and written inside these UI-thread runnables, so the check and
            // creation need no lock.
            if (mTips == null) {
                mTips = new TextView(mLauncher);
                mTips.setId(R.id.icon_theme_apply_tips);
                mTips.setGravity(Gravity.CENTER);
                mTips.setTextColor(0xFFFFFFFF);
                mTips.setBackgroundColor(0xCC000000);
                // 12 dp of padding on every side, in pixels.
                int padding = (int) (12 * mLauncher.getResources().getDisplayMetrics().density);
                mTips.setPadding(padding, padding, padding, padding);
                ((ViewGroup) mLauncher.findViewById(R.id.launcher)).addView(mTips, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
            mTips.setText(text);
        });
    }

    /** Removes the tips; may be called from any thread. */
    public void hideTips() {
        mLauncher.runOnUiThread(() -> {
            if (mTips != null && mTips.getParent() != null) ((ViewGroup) mTips.getParent()).removeView(mTips);
            // The reference is cleared even when the view was never attached, so a later showTips
            // always creates and adds a new view.
            mTips = null;
        });
    }

    /** A tap on the tips hides them (SwitchClickListener kind 2). */
    public static void handleClick(IconThemeApplyTips tips) {
        // Does the same as hideTips, with the tips object passed as an argument.
        tips.hideTips();
    }
}
