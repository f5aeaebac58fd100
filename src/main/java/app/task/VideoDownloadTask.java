/*
 * Streams videoUrl into the wallpaper video folder as videoName.mp4 on a background thread,
 * publishing percentages to progressButton. On success, onPostExecute saves the path in
 * preferences and starts playback in the preview screen if it still exists. A failed download
 * deletes the partial file and yields null. videoUrl, videoName, progressButton and activityRef
 * must be set before execute, because each is used without a null check.
 */
package app.task;

import android.os.AsyncTask;

import app.util.CommonUtils;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.DownloadProgressButton;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;

/** Downloads a video wallpaper into the wallpaper folder, showing progress on the button. */
public class VideoDownloadTask extends AsyncTask<String, Integer, String> {
    public final int kind;
    public VideoPreviewActivity activity;
    public String videoUrl;
    public String thumbUrl;
    public String videoName;
    public DownloadProgressButton progressButton;
    public WeakReference<VideoPreviewActivity> activityRef;

    public VideoDownloadTask(int kind) {
        this.kind = kind;
    }

    @Override
    protected String doInBackground(String... unused) {
        File file = new File(KKStoreTabHostActivity.storageRoot + "/.ThemePlay/wallpaper/video", videoName + ".mp4");
        // The folder chain is made first so that FileOutputStream can create the file.
        file.getParentFile().mkdirs();
        try {
            URLConnection connection = new URL(videoUrl).openConnection();
            // This is -1 when the server sends no length, and then no progress is published.
            long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Long arithmetic keeps done * 100 from overflowing on large files: 3,000,000
                    // of 12,000,000 bytes gives 25.
                    if (total > 0) publishProgress((int) (done * 100 / total));
                }
            }
            return file.getPath();
        } catch (Exception e) {
            // Any error removes the partial file, so no half-written video stays under that name.
            file.delete();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        progressButton.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(String path) {
        // Reads through the weak reference: null if the screen was collected during the download,
        // in which case nothing is played.
        VideoPreviewActivity preview = activityRef.get();
        // The button becomes clickable again whether or not the download worked.
        progressButton.setClickable(true);
        if (path != null && preview != null) {
            preview.videoPath = path;
            CommonUtils.saveVideoWallpaperPath(preview, path);
            preview.videoView.setVideoPath(path);
            preview.videoView.start();
        }
    }
}
