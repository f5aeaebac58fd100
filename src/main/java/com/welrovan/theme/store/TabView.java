/*
 * Gives every store page a receiver that is registered while the view is in a window and removed
 * when it leaves. A config broadcast therefore reaches only pages on screen, and each one calls
 * update. The other lifecycle methods do nothing here and are left for subclasses to fill in.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.welrovan.theme.store.config.ThemeConfigService;

/**
 * A page of the store: a container view that its screen or fragment drives through these
 * lifecycle calls. Pages override the ones they need.
 */
public class TabView extends FrameLayout {
    /** While the page is shown, a config the config service has just fetched reloads it. */
    private final BroadcastReceiver configLoaded = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update();
        }
    };

    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver is not exported, since ThemeConfigService sends ACTION_CONFIG_LOADED only
        // within this package. It runs on the main thread, so update may touch views.
        ContextCompat.registerReceiver(getContext(), configLoaded, new IntentFilter(ThemeConfigService.ACTION_CONFIG_LOADED), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDetachedFromWindow() {
        // This pairs with the registration in onAttachedToWindow. Unregistering a receiver that is
        // not registered throws, so the two must stay matched.
        getContext().unregisterReceiver(configLoaded);
        super.onDetachedFromWindow();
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
