/*
 * Holds state only: repeatCount starts at 3 and animatorSet stays null until assigned; nothing
 * here plays or stops it.
 */
package com.liblauncher.launcherguide;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The guide's "set as default launcher" hint; its animation plays repeatCount more times. */
public class GuideSetDefaultView extends FrameLayout {
    public int repeatCount = 3;
    public AnimatorSet animatorSet;

    public GuideSetDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
