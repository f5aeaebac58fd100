/*
 * Holds a video wallpaper's address, thumbnail, local path and playback settings, together with
 * the views and download task the preview uses. onCreate only keeps the application context and
 * leaves the views and the other fields unset.
 */
package com.welrovan.theme.store.livewallpaper.videowallpaper;

import app.task.VideoDownloadTask;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

/** Previews a video wallpaper before it is applied; applyCallback sets it. */
public class VideoPreviewActivity extends Activity {
    public String videoPath;
    public String videoName;
    public String videoUrl;
    public String thumbUrl;
    /** The screen the preview belongs to: toasts and saved choices go through it. */
    public VideoPreviewActivity hostActivity = this;
    public VideoDownloadTask downloadTask;
    public VideoView videoView;
    public View loadingView;
    public DownloadProgressButton applyButton;
    public boolean wasPlaying;
    public Context appContext;
    public VideoSetting videoSetting = new VideoSetting();
    public ApplyCallback applyCallback;

    public interface ApplyCallback {
        void onApply(Context context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
    }

    /**
     * videoView must be set before this is called, because onCreate does not set it.
     */
    public void playVideo(String path) {
        videoView.setVideoPath(path);
        // Calling start right after setVideoPath queues playback until the video is prepared.
        videoView.start();
    }
}
