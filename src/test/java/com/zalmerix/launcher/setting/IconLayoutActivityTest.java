/*
 * Robolectric tests of IconLayoutActivity. Each test starts the activity through start, with or
 * without an AppearanceType extra, and works its seek bars, checkboxes, switch and colour pickers.
 * It then checks the keys written to the default SharedPreferences and the BubbleTextView that
 * preview takes from the layout. Within one test every start shares those preferences, so a second
 * start reads what the first saved. The @Before reset keeps a test from seeing an IconShapePrefs
 * store built for an earlier test's application.
 */
package com.zalmerix.launcher.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerLayout;
import com.material.widget.Switch;
import com.zalmerix.launcher.BubbleTextView;
import com.zalmerix.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.colorpicker.ColorPickerDialog;
import prefs.IconShapePrefs;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class IconLayoutActivityTest {
    /** The store is a process singleton: drop the one an earlier test's application made. */
    @Before
    public void freshStore() throws Exception {
        // Reflection ties this to the private field's name: renaming sInstance makes every test
        // here fail in setup with NoSuchFieldException.
        Field instance = IconShapePrefs.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Robolectric's setup runs create, start and resume, so the views hold the saved settings on
     * return; a null type puts no extra on the intent at all.
     */
    static IconLayoutActivity start(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IconLayoutActivity.class);
        if (type != null) intent.putExtra("AppearanceType", type);
        return Robolectric.buildActivity(IconLayoutActivity.class, intent).setup().get();
    }

    /**
     * The preview is the first child of icon_preview_parent; the cast fails if the layout ever
     * puts another view first.
     */
    static BubbleTextView preview(IconLayoutActivity activity) {
        return (BubbleTextView) ((ViewGroup) activity.findViewById(R.id.icon_preview_parent)).getChildAt(0);
    }

    @Test
    public void desktopControlsChangeThePreviewAndKeepTheirSettings() {
        IconLayoutActivity activity = start("desktop");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals(activity.getString(R.string.layout_title_desktop_icons),
                ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        SeekBar iconSize = activity.findViewById(R.id.icon_size_seek_bar);
        // A fresh desktop screen opens at progress 20; moving it to 30 must read 110 % and store
        // 1.1 under ui_desktop_icon_scale.
        assertEquals(20, iconSize.getProgress());
        iconSize.setProgress(30);
        assertEquals("110 %", ((TextView) activity.findViewById(R.id.icon_size_txt)).getText().toString());
        assertEquals(1.1f, prefs.getFloat("ui_desktop_icon_scale", 0), 1e-4);
        SeekBar labelSize = activity.findViewById(R.id.label_size_seek_bar);
        labelSize.setProgress(4);
        assertEquals(1.2f, prefs.getFloat("ui_desktop_text_size", 0), 1e-4);
        // Label shadows start on: one click stores false and drops the preview's shadow radius to
        // 0.
        activity.findViewById(R.id.label_shadow_checkbox).performClick();
        assertFalse(prefs.getBoolean("ui_desktop_text_shadow", true));
        assertEquals(0f, preview(activity).getShadowRadius(), 0);
        activity.findViewById(R.id.label_double_line_checkbox).performClick();
        assertTrue(prefs.getBoolean("ui_desktop_text_double_lines", false));
        assertEquals(2, preview(activity).getMaxLines());
        Switch visible = activity.findViewById(R.id.label_visible_switch);
        assertTrue(visible.isChecked());
        visible.performClick();
        // Queued main-thread work is run before the read, so anything the switch posts on its
        // click has reached the prefs.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("ui_desktop_text_visible", true));

        // A second activity in the same test reads the same default preferences, so its controls
        // and preview must come back as the first one left them.
        IconLayoutActivity again = start("desktop");
        assertEquals(30, ((SeekBar) again.findViewById(R.id.icon_size_seek_bar)).getProgress());
        assertEquals(4, ((SeekBar) again.findViewById(R.id.label_size_seek_bar)).getProgress());
        assertFalse(((Switch) again.findViewById(R.id.label_visible_switch)).isChecked());
        assertEquals(2, preview(again).getMaxLines());
    }

    @Test
    public void labelColourIsPickedAndKeptUnderTheDrawerKeyWithoutExtras() {
        IconLayoutActivity activity = start(null);
        assertEquals(activity.getString(R.string.layout_title_drawer_icons),
                ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // With no drawer style stored by the test, the drawer container shows this fixed colour.
        assertEquals(0xF2FAFAFA, ((ColorDrawable) activity.findViewById(R.id.container_view).getBackground()).getColor());
        activity.findViewById(R.id.label_color_swatch).performClick();
        // The swatch adds the picker through the platform FragmentManager, whose commits are
        // queued; running them is what lets findFragmentByTag see it.
        activity.getFragmentManager().executePendingTransactions();
        ColorPickerDialog picker = (ColorPickerDialog) activity.getFragmentManager().findFragmentByTag("color_picker");
        // The colour is chosen by calling the picker's callback directly, without going through
        // the palette views.
        picker.onColorSelected(0xFFFF0000);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals(0xFFFF0000, prefs.getInt("ui_drawer_color", 0));
        assertEquals(0xFFFF0000, preview(activity).getCurrentTextColor());
        // The label colour must not spill into the dock background key.
        assertFalse(prefs.contains("ui_dock_background_color"));
    }

    @Test
    public void customSwatchOpensTheCustomPickerWhoseColourBecomesTheLabelColour() {
        IconLayoutActivity activity = start(null);
        activity.findViewById(R.id.label_color_swatch).performClick();
        activity.getFragmentManager().executePendingTransactions();
        ColorPickerDialog picker = (ColorPickerDialog) activity.getFragmentManager().findFragmentByTag("color_picker");
        // The last swatch of the palette's last row is the one that opens the custom picker.
        ViewGroup lastRow = (ViewGroup) picker.standardPalette.getChildAt(picker.standardPalette.getChildCount() - 1);
        lastRow.getChildAt(lastRow.getChildCount() - 1).performClick();
        // The looper runs so that the dialog opened by the click is showing before ShadowDialog is
        // asked for the latest one.
        ShadowLooper.idleMainLooper();
        AlertDialog custom = (AlertDialog) ShadowDialog.getLatestDialog();
        // androidx.appcompat.R.id.custom is the AlertDialog's frame for a custom view; its first
        // child is the picker layout.
        ColorPickerLayout layout = (ColorPickerLayout) ((ViewGroup) custom.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        View square = layout.colorPickerView;
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, square.getWidth() * 0.3f, square.getHeight() * 0.2f, 0));
        // The colour is read back from the layout after the touch rather than worked out, so the
        // test holds for whatever colour the square maps that point to.
        int color = layout.currentColor;
        custom.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(color, PreferenceManager.getDefaultSharedPreferences(activity).getInt("ui_drawer_color", 0));
        assertEquals(color, preview(activity).getCurrentTextColor());
        // Accepting the custom colour also removes the standard picker fragment.
        assertFalse(picker.isAdded());
    }

    @Test
    public void drawerPreviewTakesTheDrawerColourOnlyForTheFourStyles() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("pref_drawer_bg_color_style", "Custom").putInt("pref_drawer_bg_color", 0xFF123456).commit();
        // With the Custom style the drawer background is the stored pref_drawer_bg_color.
        assertEquals(0xFF123456, ((ColorDrawable) start("drawer").findViewById(R.id.container_view).getBackground()).getColor());
        prefs.edit().putString("pref_drawer_bg_color_style", "Blur").commit();
        // Under Blur both the drawer and the desktop screens show the same fixed colour rather
        // than the stored custom one.
        assertEquals(0xFF455A64, ((ColorDrawable) start("drawer").findViewById(R.id.container_view).getBackground()).getColor());
        assertEquals(0xFF455A64, ((ColorDrawable) start("desktop").findViewById(R.id.container_view).getBackground()).getColor());
    }
}
