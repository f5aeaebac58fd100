/*
 * Robolectric tests for ImageSelectorActivity, the picture picker. A fake provider registered
 * under the MediaStore authority serves three PNG files written to the cache directory, so the
 * activity's own query runs unchanged. Each test starts the activity with max_count and
 * exact_count extras and waits until its folder list is loaded. It then lays the window out at 720
 * × 1280 so RecyclerView rows exist before they are clicked. The tests cover folder switching,
 * picking and confirming, previewing, re-cropping and the warnings shown when the count is wrong.
 */
package com.gallery.imageselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmerix.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectorActivityTest {
    /** The device's media store, as Android serves it: a row per picture, in the order asked for. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Column order of each stored row; query looks requested names up here to build a cursor
         * holding just that projection.
         */
        static final List<String> COLUMNS = Arrays.asList("_data", "_display_name", "date_added", "_id");
        /**
         * Static so the registered provider and the test share one list; start clears and refills
         * it.
         */
        static final ArrayList<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            ArrayList<Object[]> sorted = new ArrayList<>(rows);
            // Only a date_added sort order is honoured, and it sorts ascending; any other order,
            // null included, returns rows as stored.
            if ("date_added".equals(sortOrder)) sorted.sort(Comparator.comparingLong(row -> (Long) row[2]));
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : sorted) {
                Object[] values = new Object[projection.length];
                // Each requested column must be one of the four names above, since indexOf gives
                // −1 for any other.
                for (int i = 0; i < projection.length; i++) values[i] = row[COLUMNS.indexOf(projection[i])];
                cursor.addRow(values);
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static ImageSelectorActivity start(int max, boolean exact) throws Exception {
        // Three pictures on the device, the newest first: a, b, c
        MediaStoreProvider.rows.clear();
        // Two pictures sit in a Camera folder and one in Screenshots, which gives the folder list
        // something to group.
        String[] names = {"Camera/a.png", "Camera/b.png", "Screenshots/c.png"};
        for (int i = 0; i < names.length; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), names[i]);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // date_added is a base value minus i and _id is 10 + i, so a is the newest and c the
            // oldest.
            MediaStoreProvider.rows.add(new Object[] {file.getPath(), file.getName(), 1700000003L - i, 10L + i});
        }
        // Registering the provider under MediaStore's authority routes the activity's media
        // queries to it.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSelectorActivity.class)
                .putExtra("max_count", max).putExtra("exact_count", exact);
        ImageSelectorActivity activity = Robolectric.buildActivity(ImageSelectorActivity.class, intent).setup().get();
        // Polls for up to 2 s for the folder list, then idles the main looper so results posted
        // there are applied.
        for (int i = 0; i < 200 && activity.folders == null; i++) Thread.sleep(10);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Measures and lays out the whole window at 720 × 1280 so RecyclerView creates row views that
     * findViewHolderForAdapterPosition can return.
     */
    private static void layOut(ImageSelectorActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsFoldersPicksAndConfirmsPictures() throws Exception {
        ImageSelectorActivity activity = start(2, false);
        // All three pictures are listed, the folder list also has three entries, and entry 1 is
        // expected to be Camera.
        assertEquals(3, activity.imageAdapter.getItemCount());
        assertEquals(3, ((ListView) activity.folderListView).getAdapter().getCount());
        activity.showFolder((folder.ImageFolder) activity.folders.get(1));
        assertEquals("Camera", ((TextView) activity.findViewById(R.id.selector_folder)).getText().toString());
        layOut(activity);
        // Checking row 1 of Camera picks that picture (the result below lists b first), and the
        // counter then reads picked over maximum, 1/2.
        activity.gridView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.grid_check).performClick();
        layOut(activity);
        assertEquals(1, activity.pickedAdapter.getItemCount());
        assertEquals("1/2", activity.selectedCountView.getText().toString());
        assertTrue(activity.gridView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.grid_check).isSelected());

        // Select-all fills the selection up to the maximum of 2, and confirm returns the paths in
        // pick order: b, then a.
        activity.findViewById(R.id.selector_select_all).performClick();
        assertEquals(2, ImageSelectorActivity.selectedImages.size());
        activity.findViewById(R.id.selector_confirm).performClick();
        assertTrue(activity.isFinishing());
        ArrayList<String> result = shadowOf(activity).getResultIntent().getStringArrayListExtra("select_result");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(result.get(0).endsWith("Camera/b.png"));
        assertTrue(result.get(1).endsWith("Camera/a.png"));
    }

    @Test
    public void previewedPictureIsPickedAndGridCheckLetsItGo() throws Exception {
        ImageSelectorActivity activity = start(3, false);
        layOut(activity);
        // Tapping the image opens the preview, whose select button picks the picture, closes the
        // preview and adds a crop item.
        activity.gridView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.grid_image).performClick();
        assertEquals(View.VISIBLE, activity.previewLayout.getVisibility());
        activity.findViewById(R.id.selector_preview_select).performClick();
        assertEquals(View.GONE, activity.previewLayout.getVisibility());
        assertEquals(1, activity.cropItems.size());
        layOut(activity);
        assertTrue(activity.gridView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.grid_check).isSelected());
        activity.gridView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.grid_check).performClick();
        // Unchecking clears both the picked list and the crop items; the looper is advanced 200 ms
        // so delayed updates have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, activity.pickedImages.size());
        assertEquals(0, activity.cropItems.size());
        assertEquals("0/3", activity.selectedCountView.getText().toString());
    }

    /** The middle pixel of the picked strip's first thumbnail, once it is the expected colour or 3 s passed. */
    private static int thumbnailColor(ImageSelectorActivity activity, int expected) throws Exception {
        // Lays out and reads pixel (0, 0) of the first picked thumbnail every 10 ms, at most 300
        // times, stopping once it matches.
        int color = 0;
        for (int i = 0; i < 300 && color != expected; i++, Thread.sleep(10)) {
            layOut(activity);
            ImageView thumbnail = activity.pickedRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selected_image_thumbnail);
            if (thumbnail.getDrawable() instanceof BitmapDrawable) color = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(0, 0);
        }
        return color;
    }

    @Test
    public void croppingAgainShowsTheNewCrop() throws Exception {
        ImageSelectorActivity activity = start(3, false);
        // With cropping on, each picked picture shows a crop button in the picked strip.
        activity.cropEnabled = true;
        layOut(activity);
        activity.gridView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.grid_check).performClick();
        for (int color : new int[] {Color.RED, Color.BLUE}) {
            layOut(activity);
            activity.pickedRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selected_image_crop).performClick();
            // The test writes the crop result itself to the item's output path, then feeds
            // RESULT_OK back as if the crop activity had finished.
            File output = new File(activity.cropItems.get(0).path);
            Bitmap crop = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            crop.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(output)) {
                crop.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
            // The second pass with blue must replace the red thumbnail, so a repeated crop of the
            // same item has to show its new output.
            assertEquals(color, thumbnailColor(activity, color));
        }
    }

    @Test
    public void confirmWithoutTheNeededCountOnlyWarns() throws Exception {
        ImageSelectorActivity activity = start(3, false);
        activity.findViewById(R.id.selector_confirm).performClick();
        // With too few pictures picked the warning depends on the mode: at least one for a range,
        // the exact count when exact_count is set, and a single picture when the maximum is 1.
        assertEquals("Please select at least one picture", ShadowToast.getTextOfLatestToast());
        activity = start(2, true);
        layOut(activity);
        activity.gridView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.grid_check).performClick();
        activity.findViewById(R.id.selector_confirm).performClick();
        assertEquals("Please select 2 pictures", ShadowToast.getTextOfLatestToast());
        activity = start(1, false);
        activity.findViewById(R.id.selector_confirm).performClick();
        assertEquals("Please select a picture", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void folderListOpensAndItsMaskClosesIt() throws Exception {
        ImageSelectorActivity activity = start(3, false);
        layOut(activity);
        activity.findViewById(R.id.selector_folder).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.folderListView.getVisibility());
        // Clicking the mask behind the open folder list closes the list and hides the mask as
        // well.
        activity.folderMask.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.folderListView.getVisibility());
        assertEquals(View.GONE, activity.folderMask.getVisibility());
    }
}
