package com.zalmerix.launcher.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.favorite.AppChangeListener;

public class AllAppsContainerView extends FrameLayout implements AppChangeListener {
    public AllAppsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAppInstallChange() {
        requestLayout();
    }
}
