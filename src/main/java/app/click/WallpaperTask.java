/*
 * Background task with three jobs, fixed by the constructor used. Saving a DIY wallpaper (mode 0)
 * shows a progress dialog, names the save with a timestamp, and writes the background, preview,
 * thumbnail and every sticker image. It then starts a mode 1 task that writes a JSON config for
 * the stickers under the same name. Clearing (mode 2) deletes a file, or the files directly inside
 * a folder, and reports the outcome to a handler. Callers of the no-argument constructor set owner
 * to the File and param to the handler before execute.
 */
package app.click;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;

import com.diywallpaper.DiyWallpaperEdit;
import com.diywallpaper.DiyWallpaperSaveActivity;

import analytics.Analytics;
import sticker.StickerItem;
import stickerset.StickerSet;
import storage.ProgressDialogCompat;
import storage.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WallpaperTask extends AsyncTask {
    // 0: save the DIY wallpaper, 1: write its sticker config, 2: clear a file or folder.
    public final int mode;
    /**
     * The object the mode works on: the editor, the sticker set, or the File to clear.
     */
    public Object owner;
    /**
     * In mode 0 this is the save name set in onPreExecute, and mode 1 receives that same name. In
     * mode 2 it is the handler that receives the result.
     */
    public Object param;

    public WallpaperTask() {
        super();
        mode = 2;
    }

    public WallpaperTask(DiyWallpaperEdit diyWallpaperEdit) {
        super();
        mode = 0;
        owner = diyWallpaperEdit;
    }

    public WallpaperTask(StickerSet stickerSet, String str) {
        super();
        mode = 1;
        owner = stickerSet;
        param = str;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        int i = mode;
        Object owner = this.owner;
        Object param = this.param;
        switch (i) {
            case 0:
                DiyWallpaperEdit diyWallpaperEdit = (DiyWallpaperEdit) owner;
                // An existing editPath is deleted before the new files are written.
                if (diyWallpaperEdit.editPath != null) {
                    StoragePaths.deletePath(diyWallpaperEdit.editPath);
                }
                if (diyWallpaperEdit.stickerSet != null) {
                    try {
                        // The background, preview and thumbnail share param as their file name,
                        // each in its own folder; sticker images are named after each sticker.
                        DiyWallpaperEdit.saveBitmap(diyWallpaperEdit.stickerSet.background, StoragePaths.wallpaperDir, (String) param);
                        DiyWallpaperEdit.saveBitmap(diyWallpaperEdit.stickerSet.createPreview(), StoragePaths.previewDir, (String) param);
                        DiyWallpaperEdit.saveBitmap(diyWallpaperEdit.stickerSet.createThumbnail(), StoragePaths.thumbnailDir, (String) param);
                        for (StickerItem next : (ArrayList<StickerItem>) diyWallpaperEdit.stickerSet.stickers) {
                            DiyWallpaperEdit.saveBitmap(next.bitmap, StoragePaths.stickerImageDir, next.name);
                        }
                        StickerSet stickerSet = diyWallpaperEdit.stickerSet;
                        // The config is written by a separate mode 1 task on the thread pool, so
                        // TRUE is returned without waiting for it.
                        new WallpaperTask(stickerSet, (String) param).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        return Boolean.TRUE;
                    } catch (IOException e) {
                        // An IOException from any save skips the config and returns FALSE.
                        e.printStackTrace();
                    }
                }
                return Boolean.FALSE;
            case 1:
                JSONObject jsonObject = new JSONObject();
                JSONArray array = new JSONArray();
                StickerSet stickerSet2 = (StickerSet) owner;
                ArrayList<StickerItem> stickers = stickerSet2.stickers;
                Rect rect = stickerSet2.contentRect;
                String fileName = (String) param;
                // Each sticker becomes one JSON object, and the content rectangle's size is copied
                // into every one.
                for (StickerItem next2 : stickers) {
                    JSONObject stickerJson = new JSONObject();
                    try {
                        stickerJson.put("isLiveSticker", next2.isLiveSticker);
                        stickerJson.put("name", next2.name);
                        Point point = next2.position;
                        stickerJson.put("position_x", point.x);
                        stickerJson.put("position_y", point.y);
                        stickerJson.put("rotation", next2.rotation);
                        stickerJson.put("scale", next2.scale);
                        stickerJson.put("center_rotation", next2.centerRotation);
                        stickerJson.put("flip_horizontal", next2.flipHorizontal);
                        stickerJson.put("flip_vertical", next2.flipVertical);
                        stickerJson.put("width", next2.getWidth());
                        Bitmap bitmap = next2.bitmap;
                        // A sticker with no bitmap is recorded with height 0.
                        stickerJson.put("height", bitmap != null ? bitmap.getHeight() : 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A separate try, so a failure above still lets the content size be written.
                    try {
                        stickerJson.put("contentWidth", rect.width());
                        stickerJson.put("contentHeight", rect.height());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    array.put(stickerJson);
                }
                try {
                    // name holds the config's path and imgPath the background's path, both built
                    // from the same file name.
                    jsonObject.put("name", StoragePaths.configDir + File.separator + fileName);
                    jsonObject.put("imgPath", StoragePaths.wallpaperDir + File.separator + fileName);
                    jsonObject.put("stickers", array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An existing config is deleted and created again, while a new one gets its parent
                // folders first. Either way the stream below writes the whole JSON.
                File file = new File(StoragePaths.configDir + File.separator + fileName);
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        file.delete();
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // try-with-resources closes the stream; mode 1 returns null whether or not the
                // write succeeded.
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    fileOutputStream.write(jsonObject.toString().getBytes());
                    fileOutputStream.flush();
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            default:
                // A task cancelled before deleting anything returns null.
                if (isCancelled()) {
                    return null;
                }
                File target = (File) owner;
                if (target != null) {
                    try {
                        // For a folder, only its direct children are deleted, and a child folder
                        // that still holds files stays. A folder holding a.jpg and b.jpg ends up
                        // empty but still exists.
                        if (target.isDirectory()) {
                            File[] listFiles = target.listFiles();
                            for (File child : listFiles) {
                                child.delete();
                            }
                        } else if (target.exists()) {
                            target.delete();
                        }
                        // 1 means the delete step ran, even if some file was not removed. 0 means
                        // there was no target or an exception was thrown.
                        return Integer.valueOf(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return Integer.valueOf(0);
        }
    }

    @Override
    public void onPostExecute(Object result) {
        switch (mode) {
            case 0:
                Boolean bool = (Boolean) result;
                super.onPostExecute(bool);
                // Only a save that returned TRUE opens the save screen and sends 2002 so the editor
                // closes; on FALSE the progress dialog closes and the editor stays open.
                DiyWallpaperEdit diyWallpaperEdit = (DiyWallpaperEdit) owner;
                if (!bool) {
                    diyWallpaperEdit.progressDialog.dismiss();
                    return;
                }
                Analytics.logEvent(diyWallpaperEdit, "diy_wallpaper_add_wallpaper");
                Intent intent = new Intent(diyWallpaperEdit, DiyWallpaperSaveActivity.class);
                diyWallpaperEdit.startActivity(intent);
                Handler handler = diyWallpaperEdit.handler;
                if (handler != null) {
                    handler.sendEmptyMessage(2002);
                }
                return;
            case 2:
                Integer num = (Integer) result;
                int intValue = num.intValue();
                Object target = param;
                // In mode 2, result 1 sends message 5 and result 0 sends message 6 to the handler
                // in param.
                if (intValue != 0) {
                    if (intValue == 1) {
                        ((Handler) target).sendEmptyMessage(5);
                    }
                } else {
                    ((Handler) target).sendEmptyMessage(6);
                }
                super.onPostExecute(num);
                return;
            default:
                super.onPostExecute(result);
                return;
        }
    }

    @Override
    public void onPreExecute() {
        int i = mode;
        super.onPreExecute();
        switch (i) {
            case 0:
                DiyWallpaperEdit diyWallpaperEdit = (DiyWallpaperEdit) owner;
                // The dialog is stored on the editor so it can be dismissed later, by
                // onPostExecute on failure or by the editor's 2002 handling.
                ProgressDialogCompat progressDialogCompat = new ProgressDialogCompat(diyWallpaperEdit, 2132017466);
                progressDialogCompat.progressValue = -1;
                diyWallpaperEdit.progressDialog = progressDialogCompat;
                progressDialogCompat.setProgressStyle(0);
                diyWallpaperEdit.progressDialog.setCancelable(true);
                diyWallpaperEdit.progressDialog.setCanceledOnTouchOutside(false);
                diyWallpaperEdit.progressDialog.show();
                // Runs before doInBackground, so the save name is set before any file is written.
                // The name is the two-digit year, month and day joined by underscores, then an
                // underscore and hour:minute:second. Two saves in the same second get the same
                // name.
                param = new SimpleDateFormat("yy_MM_dd_HH:mm:ss").format(new Date(System.currentTimeMillis()));
                return;
            default:
                return;
        }
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        switch (mode) {
            // Mode 2 passes progress on to the base class; no mode in this class publishes
            // progress.
            case 2:
                super.onProgressUpdate((Void[]) values);
                return;
            default:
                super.onProgressUpdate(values);
                return;
        }
    }
}
