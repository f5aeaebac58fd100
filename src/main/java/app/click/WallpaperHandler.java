/*
 * Message handler with two roles, fixed by the constructor that built it. In mode 0 it handles
 * message 2002, the code WallpaperTask sends after a successful save, by dismissing the DIY
 * editor's progress dialog and finishing the editor. In mode 1 it runs on the given looper: on
 * message 6 it filters the tab activity's themes by the selected tags and then posts message 7 to
 * the activity's uiHandler.
 */
package app.click;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.diywallpaper.DiyWallpaperEdit;
import com.welrovan.theme.store.NewThemeTabActivity;

import theme.ThemeInfo;

import java.util.ArrayList;

public final class WallpaperHandler extends Handler {
    public final int mode;
    public final AppCompatActivity owner;

    /**
     * The no-argument Handler constructor binds this handler to the calling thread's looper.
     */
    public WallpaperHandler(DiyWallpaperEdit diyWallpaperEdit) {
        super();
        mode = 0;
        this.owner = diyWallpaperEdit;
    }

    public WallpaperHandler(NewThemeTabActivity newThemeTabActivity, Looper looper) {
        super(looper);
        mode = 1;
        this.owner = newThemeTabActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        int i = mode;
        Object owner = this.owner;
        switch (i) {
            case 0:
                if (message.what == 2002) {
                    DiyWallpaperEdit diyWallpaperEdit = (DiyWallpaperEdit) owner;
                    Dialog dialog = diyWallpaperEdit.progressDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    diyWallpaperEdit.finish();
                }
                // Every message, 2002 included, is passed on to the base handler afterwards.
                super.handleMessage(message);
                break;
            default:
                // Keep only the themes that carry every selected tag.
                if (message.what == 6) {
                    ArrayList<ThemeInfo> arrayList = new ArrayList<>();
                    NewThemeTabActivity newThemeTabActivity = (NewThemeTabActivity) owner;
                    for (ThemeInfo next : (ArrayList<ThemeInfo>) newThemeTabActivity.allThemes) {
                        ArrayList tags = next.tags;
                        // Counts how many selected tags this theme carries. Selected [dark, neon]
                        // against tags [neon, dark, cute] gives 2, so the theme is kept; against
                        // [dark] it gives 1, so it is dropped. An empty selection keeps every
                        // theme.
                        int matches = 0;
                        for (int index = 0; index < newThemeTabActivity.selectedTags.size(); index++) {
                            if (tags.contains(newThemeTabActivity.selectedTags.get(index))) {
                                matches++;
                            }
                        }
                        if (matches == newThemeTabActivity.selectedTags.size()) {
                            arrayList.add(next);
                        }
                    }
                    // filteredThemes is replaced in place, so any holder of that list sees the new
                    // contents; this runs on this handler's looper.
                    newThemeTabActivity.filteredThemes.clear();
                    newThemeTabActivity.filteredThemes.addAll(arrayList);
                    Message obtain = Message.obtain();
                    obtain.what = 7;
                    newThemeTabActivity.uiHandler.sendMessage(obtain);
                    break;
                }
                // Mode 1 ignores all other message codes.
                break;
        }
    }
}
