/*
 * Drives the picture-effect settings screen under Robolectric with native graphics, so bitmaps are
 * really drawn, saved and decoded. Each test launches the activity for one effect name through
 * start, then feeds it photos. The photos arrive either through the picker's result or through
 * saved preferences. It then polls with waitFor while background work posts back to the main
 * looper. Finally it checks the preview objects, picked bitmaps, styled files and the preferences
 * that Apply writes. Two tests also start the launcher to see the applied effect there. Files
 * written by photo go to the app cache directory, and a second call with the same name overwrites
 * them.
 */
package com.lib.liveeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import com.zalmerix.launcher.Launcher;
import com.zalmerix.launcher.LauncherTestAccess;

import app.effect.GradientItem;
import app.effect.particle.ParticleOptions;
import app.effect.particle.ParticleRenderer;
import image.ImageEffectConfig;

/**
 * Native graphics mode gives bitmaps real pixels, which the frame-pixel check and the decoded
 * style files depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureEffectSettingActivityTest {
    /**
     * Every test uses the same extras: three screens and home page index 1. setup runs the
     * activity through create, start and resume, so its views and adapters exist on return.
     */
    private static ActivityController<PictureEffectSettingActivity> start(String effect) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureEffectSettingActivity.class)
                .putExtra("extra_picture_effect_name", effect).putExtra("extra_screen_number", 3)
                .putExtra("extra_home_page_index", 1);
        return Robolectric.buildActivity(PictureEffectSettingActivity.class, intent).setup();
    }

    /**
     * Polls at most 200 times with a 20 ms sleep, so it gives up after roughly four seconds. Each
     * round idles the main looper because Robolectric's paused looper does not run posted results
     * by itself.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // One last idle flushes anything posted by the step that made the condition true, or gives
        // a final chance after the last round.
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Writes a solid 120x80 PNG of the given colour and returns its file Uri, so the activity
     * reads it like any picked image.
     */
    private static Uri photo(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Picks two photos through the picker's result, as the system picker returns them. */
    private static void pickPhotos(PictureEffectSettingActivity activity) throws Exception {
        RecyclerView pictures = activity.findViewById(R.id.recycler_pictures);
        // Clicking the first row's select button makes the activity start a picker for a result,
        // which the shadow records rather than runs.
        pictures.getChildAt(0).findViewById(R.id.select_button).performClick();
        Intent pickIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(pickIntent);
        Intent data = new Intent();
        // A ClipData with two items mimics a multi-select result; the first item comes from
        // newRawUri with an empty label, the second is added after it.
        data.setClipData(android.content.ClipData.newRawUri("", photo("a.png", Color.RED)));
        data.getClipData().addItem(new android.content.ClipData.Item(photo("b.png", Color.BLUE)));
        // Delivers the fake result to the activity's result handling as if the picker had returned
        // RESULT_OK.
        shadowOf(activity).receiveResult(pickIntent, Activity.RESULT_OK, data);
    }

    @Test
    public void cubePhotoPreviewsPickedPhotosAndApplySavesThem() throws Exception {
        PictureEffectSettingActivity activity = start("cube_photo").get();
        // loadedBitmaps becoming non-null marks the end of the activity's initial load, before any
        // photo is picked.
        waitFor(() -> activity.getSupportFragmentManager() != null && activity.loadedBitmaps != null);
        // the frame colour from the colour grid: the first (black) entry
        RecyclerView colors = activity.findViewById(R.id.recycler_colors);
        // The grid has 28 entries; later tests click position 0 for black, 13 for the "+" entry
        // and 27 for the gradient entry.
        assertEquals(28, colors.getAdapter().getItemCount());
        pickPhotos(activity);
        // the 2D preview shows the two previews
        waitFor(() -> activity.getSurfaceView().pictures.size() == 2);
        assertEquals(2, activity.pickedBitmaps.size());
        // Each picked photo gets a styled file on disk whose path is in selectedStyles, one entry
        // per photo.
        assertTrue(new File(activity.selectedStyles[1]).exists());
        assertTrue(activity.getSurfaceView().effect instanceof ImageEffectConfig);

        // The old preview's identity is kept so the restyle is detected by a reference change, not
        // by comparing pixels.
        Object previewBefore = activity.getSurfaceView().pictures.get(0);
        colors.getChildAt(0).performClick();
        waitFor(() -> activity.getSurfaceView().pictures.get(0) != previewBefore);
        // Compares the exact class, so a subclass of GradientItem would fail here.
        assertEquals(GradientItem.class, activity.gradient.getClass());
        // The pixel at x=2 and half the height lies in the frame. ORing with 0xFF000000 forces
        // full alpha, so only the RGB bits are compared with black.
        Bitmap preview = BitmapFactory.decodeFile(activity.selectedStyles[0]);
        // the black frame lines the edge, the photo is inside it
        assertEquals(Color.BLACK, preview.getPixel(2, preview.getHeight() / 2) | 0xFF000000);

        // Apply saves the choice and finishes the activity; the preferences below are read only
        // after isFinishing turns true.
        activity.findViewById(R.id.number_button_apply).performClick();
        waitFor(activity::isFinishing);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("cube_photo", prefs.getString("pref_live_effect_name", null));
        // Preference keys end in the effect name, so each effect keeps its own count, styles and
        // pictures.
        assertEquals(2, prefs.getInt("pref_picture_effect_picture_number_cube_photo", 0));
        // Styles and pictures are stored as one string of file paths joined by ';'; two photos
        // give two parts.
        String[] styles = prefs.getString("pref_picture_effect_styles_cube_photo", "").split(";");
        assertEquals(2, styles.length);
        assertTrue(new File(styles[0]).exists());
        assertEquals(2, prefs.getString("pref_picture_effect_pictures_cube_photo", "").split(";").length);
        // the launcher's 2D live view shows the saved previews
        assertEquals(2, LauncherTestAccess.start().getLiveEffectSurfaceView().pictures.size());
    }

    @Test
    public void appliedPaperShowsOnTheRunningLauncherAndOnAFreshOne() throws Exception {
        // The launcher is started before the settings screen, so it must take up the applied
        // effect while already running, not only when it starts.
        Launcher running = LauncherTestAccess.start();
        PictureEffectSettingActivity activity = start("picture_paper").get();
        pickPhotos(activity);
        waitFor(() -> activity.pickedBitmaps.size() == 2);
        activity.findViewById(R.id.number_button_apply).performClick();
        waitFor(activity::isFinishing);
        // The same checks run on the running launcher and on one started after Apply.
        for (Launcher launcher : new Launcher[]{running, LauncherTestAccess.start()}) {
            // Page 0's live effect is drawn and returned as a ParticleRenderer; two particles
            // match the two picked photos.
            ParticleRenderer paper = LauncherTestAccess.drawLiveEffect(launcher, 0);
            assertEquals("picture_paper", paper.setting.name);
            assertEquals(2, paper.particles.size());
        }
    }

    @Test
    public void pictureBubblesRestyleThePreviewOnSize() throws Exception {
        PictureEffectSettingActivity activity = start("picture_bubbles").get();
        pickPhotos(activity);
        // The GL preview's first effect item becomes ParticleOptions with names only once the
        // picked photos reach the renderer, so the wait checks both.
        waitFor(() -> activity.getGlSurfaceView().renderer.effectItems.get(0) instanceof ParticleOptions
                && ((ParticleOptions) activity.getGlSurfaceView().renderer.effectItems.get(0)).names != null);
        ParticleOptions options = (ParticleOptions) activity.getGlSurfaceView().renderer.effectItems.get(0);
        assertEquals(2, options.names.length);
        // A weight of 1.0 is the value before any size entry is clicked.
        assertEquals(1.0f, options.weight, 0f);
        RecyclerView sizes = activity.findViewById(R.id.recycler_sizes);
        // Clicking the third size entry sets weight 1.2 at once. No waiting is needed, and the
        // renderer is flagged to rebuild.
        sizes.getChildAt(2).findViewById(R.id.select_button).performClick();
        // The item is read again because the size click may replace the options object.
        options = (ParticleOptions) activity.getGlSurfaceView().renderer.effectItems.get(0);
        assertEquals(1.2f, options.weight, 0f);
        assertTrue(activity.getGlSurfaceView().renderer.needsRebuild);
    }

    @Test
    public void discEdgeTapRebuildsThePreviewsWithTheChosenEdge() throws Exception {
        // the disc has no picture panel: its pictures are the saved ones
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_picture_effect_pictures_picture_disc",
                        new File(photo("a.png", Color.RED).getPath()) + ";" + new File(photo("b.png", Color.BLUE).getPath()))
                .apply();
        // The pictures preference was written before start, so the activity loads these two files
        // without the picker.
        PictureEffectSettingActivity activity = start("picture_disc").get();
        waitFor(() -> activity.pickedBitmaps.size() == 2);
        RecyclerView edges = activity.findViewById(R.id.recycler_edges);
        // The edge row is found by adapter position rather than child index, so it does not depend
        // on which rows are laid out.
        edges.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.select_button).performClick();
        // The edge value follows the clicked position at once, while the styled files are rebuilt
        // in the background.
        assertEquals(2, activity.edgeValue);
        waitFor(() -> activity.selectedStyles != null && activity.selectedStyles.length == 2
                && new File(activity.selectedStyles[1]).exists());
    }

    @Test
    public void cubeGradientEntryEditsAGradientFrame() throws Exception {
        PictureEffectSettingActivity activity = start("cube_photo").get();
        pickPhotos(activity);
        waitFor(() -> activity.getSurfaceView().pictures.size() == 2);
        RecyclerView colors = activity.findViewById(R.id.recycler_colors);
        // Position 27 is the gradient entry, which opens a dialog instead of setting a colour
        // directly.
        colors.findViewHolderForAdapterPosition(27).itemView.performClick();
        // The dialog is shown through a posted message, so the looper must idle before it can be
        // found.
        ShadowLooper.idleMainLooper();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The gradient picker is the first child of the dialog's custom frame.
        com.lib.liveeffect.views.ColorGradientPickerLayout picker =
                (com.lib.liveeffect.views.ColorGradientPickerLayout) ((android.view.ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        // Angle progress 270 gives a gradient angle of 90, and the text shows the same value.
        picker.binding.angleBar.setProgress(270);
        assertEquals(90, picker.gradient.angle);
        assertEquals("90", picker.binding.angleText.getText().toString());
        // Fraction progress 20 gives a first stop position of 0.2.
        picker.binding.firstFractionBar.setProgress(20);
        assertEquals(0.2f, picker.gradient.positions[0], 1e-6f);
        // the second colour through the colour picker
        picker.binding.colorPreview.performClick();
        ShadowLooper.idleMainLooper();
        // The colour picker is a framework fragment, so it is found through getFragmentManager
        // with the tag "color_picker".
        app.colorpicker.ColorPickerDialog colorDialog = (app.colorpicker.ColorPickerDialog) activity.getFragmentManager().findFragmentByTag("color_picker");
        ((android.view.ViewGroup) colorDialog.standardPalette.getChildAt(0)).getChildAt(1).performClick();
        // The second palette swatch of the first row becomes the gradient's second colour,
        // DEFAULT_COLORS[1].
        assertEquals(app.colorpicker.ColorPickerDialog.DEFAULT_COLORS[1], picker.gradient.colors[1]);
        picker.binding.sweepButton.performClick();
        // The sweep button sets gradient type 2 and shows the sweep-only options.
        assertEquals(2, picker.gradient.type);
        assertEquals(android.view.View.VISIBLE, picker.binding.sweepOptions.getVisibility());

        Object previewBefore = activity.getSurfaceView().pictures.get(0);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.getSurfaceView().pictures.get(0) != previewBefore);
        // The positive button hands over the picker's own gradient object, not a copy with equal
        // values.
        assertTrue(activity.gradient == picker.gradient);

        // the "+" colour entry: the colour picker's pick becomes a solid frame
        colors.findViewHolderForAdapterPosition(13).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // The "+" entry opens the same tagged colour picker, with no gradient dialog.
        app.colorpicker.ColorPickerDialog solid = (app.colorpicker.ColorPickerDialog) activity.getFragmentManager().findFragmentByTag("color_picker");
        Object previewOfGradient = activity.getSurfaceView().pictures.get(0);
        ((android.view.ViewGroup) solid.standardPalette.getChildAt(0)).getChildAt(2).performClick();
        // A solid frame is stored as gradient type 0 with the picked colour in the first slot.
        assertEquals(0, activity.gradient.type);
        assertEquals(app.colorpicker.ColorPickerDialog.DEFAULT_COLORS[2], activity.gradient.colors[0]);
        waitFor(() -> activity.getSurfaceView().pictures.get(0) != previewOfGradient);
    }

    @Test
    public void eachPictureEffectStartsWithItsPanelsAndPreviewConfig() {
        // Four of these names start with "picture_" and one does not, so both preview kinds and
        // all three panel layouts are covered.
        String[] names = {"picture_disc", "picture_paper", "picture_bubbles", "pendulums", "cube_photo"};
        for (String name : names) {
            PictureEffectSettingActivity activity = start(name).get();
            // The disc swaps the top panel for the right panel, as the next two checks show.
            boolean disc = name.equals("picture_disc");
            assertEquals(name, disc ? android.view.View.GONE : android.view.View.VISIBLE,
                    activity.findViewById(R.id.panel_top_container).getVisibility());
            assertEquals(name, disc ? android.view.View.VISIBLE : android.view.View.GONE,
                    activity.findViewById(R.id.panel_right_container).getVisibility());
            // Only cube_photo shows the colour grid.
            assertEquals(name, name.equals("cube_photo") ? android.view.View.VISIBLE : android.view.View.GONE,
                    activity.findViewById(R.id.recycler_colors_container).getVisibility());
            // the disc, paper and bubbles are GL particle effects, the others 2D picture effects
            Object preview = name.startsWith("picture_") ? activity.getGlSurfaceView().renderer.effectItems.get(0)
                    : activity.getSurfaceView().effect;
            // Names starting with "picture_" are previewed as ParticleOptions on the GL view;
            // pendulums and cube_photo use an ImageEffectConfig on the 2D view.
            assertEquals(name, name.startsWith("picture_") ? ParticleOptions.class : ImageEffectConfig.class, preview.getClass());
            // the home page option of the third page is "this page" (the home page index is 1)
            RecyclerView pages = activity.findViewById(R.id.recycler_home_pages);
            // With start's extras of three screens and home index 1, the page list has four
            // entries.
            assertEquals(4, pages.getAdapter().getItemCount());
        }
    }
}
