package com.facebook.ads.internal.dynamicloading;

import android.content.Context;

import com.facebook.ads.internal.api.MediaViewApi;

/** Stand-in for Audience Network's loader: its media view API shows nothing. */
public final class DynamicLoaderFactory {
    private DynamicLoaderFactory() {
    }

    public static DynamicLoaderFactory makeLoader(Context context) {
        return new DynamicLoaderFactory();
    }

    public MediaViewApi createMediaViewApi() {
        return (params, view) -> view.removeAllViews();
    }
}
