/*
 * Two plain flags with no behaviour of their own; both start false.
 */
package com.welrovan.theme.store.livewallpaper.videowallpaper;

/** How the video wallpaper plays: with sound or not, fitted or cropped to the screen. */
public class VideoSetting {
    public boolean sound;
    public boolean fit;
}
