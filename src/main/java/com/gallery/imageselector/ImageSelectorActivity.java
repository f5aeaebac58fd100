/*
 * onCreate reads the extras, wires the grid, the picked-pictures strip and the buttons, then
 * starts a BackgroundTask thread with this activity as its ImageResultCallback. onImagesLoaded
 * groups the pictures into folders and hands them to SelectorImageCallback. onFoldersLoaded, once
 * folders is set, fills the folder list, and showFolder points the grid at one folder. Adapters,
 * listeners and helper classes reach into the public fields, which makes them shared state. The
 * static selectedImages list outlives the instance, so onCreate clears it. confirmSelection
 * returns the picked paths, using the cropped output wherever a crop finished.
 */
package com.gallery.imageselector;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallery.imageselector.entry.Image;
import com.zalmerix.launcher.R;

import app.launcher.ui.BackgroundTask;
import app.ui.FadeAnimatorListener;
import app.ui.ImageSelectorAdapter;
import app.ui.ImageSelectorScrollListener;
import app.ui.SelectorActionListener;
import app.ui.SelectorClickListener;
import app.ui.SelectorConfirmListener;
import app.ui.SelectorImageCallback;
import app.ui.ViewRunnable;
import folder.ImageFolder;
import gallery.ImageResultCallback;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Picks pictures from the device's folders; the picked ones show in a strip. Extras: max_count,
 * exact_count, crop. The result's select_result holds the picked paths (a crop's output when cropped).
 */
public class ImageSelectorActivity extends Activity implements ImageResultCallback {
    /**
     * Static, so it is shared by every instance and survives the activity. The handler and
     * confirmSelection read the picked pictures from here.
     */
    public static ArrayList<Image> selectedImages = new ArrayList<>();
    public static ArrayList selectedImageList = new ArrayList();
    /**
     * Row i of the folder list is folders.get(i), because onFoldersLoaded builds the names in this
     * order.
     */
    public ArrayList folders;
    public ImageFolder shownFolder;
    /**
     * The pictures of shownFolder; the grid shows this list, and null means no folder has been
     * shown yet.
     */
    public List folderImages;
    public final ArrayList<Image> pickedImages = new ArrayList<>();
    /**
     * Matched by index with selectedImages in confirmSelection; cropPosition indexes into it as
     * well.
     */
    public final ArrayList<CropBitmapItem> cropItems = new ArrayList<>();
    public RecyclerView pickedRecyclerView;
    public RecyclerView.Adapter<?> pickedAdapter;
    public RecyclerView gridView;
    public ImageGridAdapter imageAdapter;
    /** Hears of a picture taken out of the strip. */
    public ImageGridAdapter imageListener;
    public int maxCount;
    public boolean exactCount;
    public boolean cropEnabled;
    public TextView selectedCountView;
    public View previewLayout;
    public Image previewImage;
    public int previewPosition;
    public boolean folderListReady;
    public boolean folderListShowing;
    public View folderMask;
    public View folderListView;
    public boolean overlayShowing;
    public TextView overlayView;
    public final ViewRunnable overlayFade = new ViewRunnable(this, 1);
    /** The picked picture whose crop is under way, and the crop's size. */
    public int cropPosition;
    public int cropWidth = 1080;
    public int cropHeight = 1920;
    /** what 0: the counter reads 0 once the strip is empty; what 1: the strip shows its last picture. */
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 0 && selectedImages.isEmpty()) {
            selectedCountView.setText(getString(R.string.selected_count, 0, maxCount));
        } else if (message.what == 1) {
            // max keeps the position at 0 for an empty strip, where getItemCount() - 1 would be
            // -1.
            pickedRecyclerView.scrollToPosition(Math.max(0, pickedAdapter.getItemCount() - 1));
        }
        return true;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        // Without extras the activity allows up to 9 pictures, with no exact count and no
        // cropping.
        maxCount = getIntent().getIntExtra("max_count", 9);
        exactCount = getIntent().getBooleanExtra("exact_count", false);
        cropEnabled = getIntent().getBooleanExtra("crop", false);
        selectedImages.clear();
        selectedCountView = findViewById(R.id.selector_count);
        previewLayout = findViewById(R.id.selector_preview);
        folderMask = findViewById(R.id.selector_folder_mask);
        folderListView = findViewById(R.id.selector_folder_list);
        overlayView = findViewById(R.id.selector_overlay);
        gridView = findViewById(R.id.selector_grid);
        gridView.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new ImageGridAdapter(this, new SelectorImageCallback(this));
        gridView.setAdapter(imageAdapter);
        // The grid adapter also serves as the listener for pictures taken out of the strip,
        // through onImageRemoved.
        imageListener = imageAdapter;
        gridView.addOnScrollListener(new ImageSelectorScrollListener(this));
        pickedRecyclerView = findViewById(R.id.selector_picked);
        pickedRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pickedAdapter = new ImageSelectorAdapter(this);
        pickedRecyclerView.setAdapter(pickedAdapter);
        selectedCountView.setText(getString(R.string.selected_count, 0, maxCount));
        // Each button gets a listener built on this activity plus a number, and the same listener
        // class serves several buttons with different numbers.
        findViewById(R.id.selector_close).setOnClickListener(new SelectorActionListener(this, 1));
        findViewById(R.id.selector_folder).setOnClickListener(new SelectorClickListener(this, 1));
        findViewById(R.id.selector_select_all).setOnClickListener(new SelectorClickListener(this, 2));
        folderMask.setOnClickListener(new SelectorActionListener(this, 2));
        findViewById(R.id.selector_preview_select).setOnClickListener(new SelectorActionListener(this, 0));
        findViewById(R.id.selector_preview_cancel).setOnClickListener(new SelectorClickListener(this, 0));
        findViewById(R.id.selector_confirm).setOnClickListener(new SelectorConfirmListener(this, 1));
        ((ListView) folderListView).setOnItemClickListener((parent, view, position, id) -> {
            showFolder((ImageFolder) folders.get(position));
            hideFolderList();
        });
        // The picture scan runs on its own thread, so onCreate returns without waiting for it.
        new Thread(new BackgroundTask(3, this, this)).start();
    }

    /** The device's pictures, newest first: all of them, then a folder each. */
    @Override
    public void onImagesLoaded(ArrayList<Image> images) {
        // A LinkedHashMap keeps the folders in the order their first picture appears, so with
        // newest-first input the folder of the newest picture comes first.
        LinkedHashMap<String, ImageFolder> byFolder = new LinkedHashMap<>();
        ImageFolder all = new ImageFolder(getString(R.string.selector_all_images));
        for (Image image : images) {
            // Folders are keyed by the parent directory's name alone, so two directories with the
            // same name, such as two called Camera, share one folder.
            String name = new File(image.path).getParentFile().getName();
            if (!byFolder.containsKey(name)) byFolder.put(name, new ImageFolder(name));
            byFolder.get(name).images.add(image);
            all.images.add(image);
        }
        ArrayList<ImageFolder> loaded = new ArrayList<>();
        // The all-pictures folder is always at index 0 of the list handed on.
        loaded.add(all);
        loaded.addAll(byFolder.values());
        // With no pictures the callback gets an empty list instead of a single empty all-pictures
        // folder.
        new SelectorImageCallback(this).onListLoaded(images.isEmpty() ? new ArrayList() : loaded);
    }

    /** The folders are in: the folder list can be opened. */
    public static void onFoldersLoaded(ImageSelectorActivity activity) {
        ArrayList<String> names = new ArrayList<>();
        for (Object folder : activity.folders) names.add(((ImageFolder) folder).name);
        ((ListView) activity.folderListView).setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        // Posting the ViewRunnable lets it run after the list view has taken its new adapter.
        activity.folderListView.post(new ViewRunnable(activity, 0));
        activity.folderListReady = true;
    }

    /** The grid moved: the date of its first picture shows for a moment. */
    public static void onListScrolled(ImageSelectorActivity activity) {
        // The cast relies on the GridLayoutManager that onCreate sets on the grid.
        int first = ((GridLayoutManager) activity.gridView.getLayoutManager()).findFirstVisibleItemPosition();
        // Skips -1 (no visible item) and any index left over from a larger folder after the folder
        // changed.
        if (first < 0 || activity.folderImages == null || first >= activity.folderImages.size()) return;
        Image image = (Image) activity.folderImages.get(first);
        // time is taken as seconds and multiplied by 1000 to give the milliseconds that Date
        // expects.
        activity.overlayView.setText(DateFormat.getDateInstance().format(new Date(image.time * 1000)));
        // Alpha is reset only when the overlay is not already showing, so repeated scrolls don't
        // flash it.
        if (!activity.overlayShowing) {
            activity.overlayView.setAlpha(1.0f);
            activity.overlayShowing = true;
        }
        // The pending fade is removed before a new one is posted, so the overlay fades 1.5s after
        // the last scroll rather than the first.
        activity.handler.removeCallbacks(activity.overlayFade);
        activity.handler.postDelayed(activity.overlayFade, 1500);
    }

    public void showFolder(ImageFolder folder) {
        shownFolder = folder;
        folderImages = folder.images;
        ((TextView) findViewById(R.id.selector_folder)).setText(folder.name);
        // The whole data source changed, so the grid gets a full refresh rather than per-item
        // updates.
        imageAdapter.notifyDataSetChanged();
    }

    public void refreshItem(int position) {
        imageAdapter.notifyItemChanged(position);
    }

    public void hideFolderList() {
        folderMask.setVisibility(View.GONE);
        // Slides the list down by its own height over 300 ms. The mask disappears at once, and
        // FadeAnimatorListener handles the end of the slide.
        ObjectAnimator slide = ObjectAnimator.ofFloat(folderListView, "translationY", 0.0f, folderListView.getHeight()).setDuration(300L);
        slide.addListener(new FadeAnimatorListener(this, 0));
        slide.start();
        // The flag drops at once, before the slide finishes.
        folderListShowing = false;
    }

    public void confirmSelection() {
        ArrayList<String> paths = new ArrayList<>();
        // Walks selectedImages. Crop entry i, when present and cropped, replaces the path of
        // picture i: three picks with only entry 1 cropped give path0, cropped1, path2.
        for (int i = 0; i < selectedImages.size(); i++) {
            CropBitmapItem item = i < cropItems.size() ? cropItems.get(i) : null;
            paths.add(item != null && item.cropped ? item.path : selectedImages.get(i).path);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with RESULT_OK, and a cropPosition still inside cropItems, marks
        // that item as cropped; the strip then redraws.
        if (requestCode == 1000 && resultCode == RESULT_OK && cropPosition < cropItems.size()) {
            cropItems.get(cropPosition).cropped = true;
            pickedAdapter.notifyDataSetChanged();
        }
    }
}
