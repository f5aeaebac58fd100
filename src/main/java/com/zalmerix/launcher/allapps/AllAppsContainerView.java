package com.zalmerix.launcher.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.favorite.AppChangeListener;

public class AllAppsContainerView extends FrameLayout implements AppChangeListener {
    public AllAppsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A tap on the drawer's empty area closes it. */
    public static void onTaggedClick(AllAppsContainerView view) {
        view.setVisibility(GONE);
    }

    @Override
    public void onAppInstallChange() {
        requestLayout();
    }
}
