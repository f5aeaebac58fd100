/*
 * Reads a saved sticker layout from a JSON file on a worker thread, builds a LiveStickerView with
 * one Sticker per entry, records the file's path in the diy_wallpaper_pref preferences, and hands
 * the view to the Launcher on its UI thread. The path is stored and the view shown only once every
 * entry has parsed; any failure leaves both untouched.
 */
package com.zalmerix.launcher;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zalmerix.launcher.views.LiveStickerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import prefs.IconShapePrefs;
import storage.StoragePaths;

/**
 * Loads a DIY wallpaper's sticker config (the JSON its editor saved: imgPath and stickers) off
 * the UI thread, then shows its stickers over the home screen and keeps its path.
 */
final class LiveStickerLoadTask implements Runnable {
    private final LauncherThemeReceiver mReceiver;
    private final String mJsonPath;
    private final Context mContext;

    LiveStickerLoadTask(LauncherThemeReceiver receiver, String jsonPath, Context context) {
        mReceiver = receiver;
        mJsonPath = jsonPath;
        mContext = context;
    }

    @Override
    public void run() {
        Launcher owner = mReceiver.owner;
        LiveStickerView view = new LiveStickerView(owner);
        try {
            // The whole file is read and decoded as UTF-8 in one step; a missing file or malformed
            // JSON throws and ends the run in the catch below.
            JSONObject config = new JSONObject(new String(Files.readAllBytes(new File(mJsonPath).toPath()), StandardCharsets.UTF_8));
            JSONArray array = config.getJSONArray("stickers");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                LiveStickerView.Sticker sticker = new LiveStickerView.Sticker();
                // "name" is required, since getString throws when it is absent, and it is resolved
                // against the sticker image directory, so a name of a.png loads
                // stickerImageDir/a.png.
                sticker.bitmap = BitmapFactory.decodeFile(new File(StoragePaths.stickerImageDir, item.getString("name")).getPath());
                sticker.live = item.optBoolean("isLiveSticker");
                // Optional fields fall back to org.json defaults: false for booleans, 0 for ints
                // and NaN for a position given no default, while rotation and scale default to 0
                // and 1, so a bare entry is drawn unturned at natural size.
                sticker.x = (float) item.optDouble("position_x");
                sticker.y = (float) item.optDouble("position_y");
                sticker.rotation = (float) item.optDouble("rotation", 0);
                sticker.scale = (float) item.optDouble("scale", 1);
                sticker.flipHorizontal = item.optBoolean("flip_horizontal");
                sticker.flipVertical = item.optBoolean("flip_vertical");
                sticker.contentWidth = item.optInt("contentWidth");
                sticker.contentHeight = item.optInt("contentHeight");
                view.stickers.add(sticker);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Reached only when the whole parse succeeded, so a bad file never replaces the stored
        // path.
        IconShapePrefs prefs = IconShapePrefs.getInstance(mContext);
        IconShapePrefs.putEditorString(prefs.getEditor("diy_wallpaper_pref"), "diy_live_sticker_path", mJsonPath);
        prefs.commitEditor("diy_wallpaper_pref");
        // The view was built off the UI thread, and it is attached on the UI thread through this
        // post.
        owner.runOnUiThread(() -> owner.setLiveStickerView(view));
    }
}
