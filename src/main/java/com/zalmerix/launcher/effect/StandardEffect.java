package com.zalmerix.launcher.effect;

import android.view.View;

import com.zalmerix.launcher.PagedView;

public final class StandardEffect implements IEffect {
    @Override
    public void screenScrolled(PagedView view, int scroll) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View v = view.getPageAt(i);
            // Progress is computed but no transform is applied: the pages stay untransformed.
            if (v != null) {
                view.getScrollProgress(v, scroll, i);
            }
        }
    }
}
