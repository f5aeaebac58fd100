package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A page of the store: a container view that its screen or fragment drives through these
 * lifecycle calls. Pages override the ones they need.
 */
public class TabView extends FrameLayout {
    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /** Reloads the page's data. */
    public void update() {
    }

    /** Tells the page which theme package is applied. */
    public void setApply(String packageName) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
