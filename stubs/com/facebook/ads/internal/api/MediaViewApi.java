package com.facebook.ads.internal.api;

import com.facebook.ads.MediaView;

/** Stand-in for Audience Network's media view implementation. */
public interface MediaViewApi {
    void initialize(MediaView.ConstructorParams params, MediaView view);
}
