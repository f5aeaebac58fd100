package com.gallery.imageselector;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.gallery.imageselector.entry.Image;

import folder.ImageFolder;

import java.util.ArrayList;

/** Picks pictures from the device's folders; the picked ones show in a strip. */
public class ImageSelectorActivity extends Activity {
    public static ArrayList<Image> selectedImages = new ArrayList<>();
    public ArrayList folders;
    public ImageFolder shownFolder;
    public final ArrayList<Image> pickedImages = new ArrayList<>();
    public final ArrayList<CropBitmapItem> cropItems = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public RecyclerView pickedRecyclerView;
    public RecyclerView.Adapter<?> pickedAdapter;

    /** The folders are in: the folder list can be opened. */
    public static void onFoldersLoaded(ImageSelectorActivity activity) {
        activity.invalidateOptionsMenu();
    }

    public void showFolder(ImageFolder folder) {
        shownFolder = folder;
        setTitle(folder.name);
    }

    public void refreshItem(int position) {
        if (pickedAdapter != null) pickedAdapter.notifyItemChanged(position);
    }
}
