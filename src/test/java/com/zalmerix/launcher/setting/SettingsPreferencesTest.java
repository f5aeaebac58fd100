/*
 * Drives KidZoneSettingsFragment's preference list the way a user would. open starts
 * SettingsActivity on SETTINGS_FRAGMENT and keeps the fragment and its list. idle runs posted work
 * and lays the list out, row finds a preference's view by key, and click taps that view and lays
 * the list out again. After a click, checks read rows afresh, since layout may rebind or replace
 * them.
 */
package com.zalmerix.launcher.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.material.widget.Switch;
import com.zalmerix.launcher.R;
import com.zalmerix.launcher.setting.dialog.AccentColorDialog;
import com.zalmerix.launcher.setting.pref.CheckBoxPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.launcher.ui.KidZoneSettingsFragment;
import theme.ThemeColors;

@RunWith(RobolectricTestRunner.class)
public class SettingsPreferencesTest {
    private SettingsActivity activity;
    private KidZoneSettingsFragment fragment;
    private ListView list;

    private void open() {
        activity = SettingsActivityTest.start("SETTINGS_FRAGMENT");
        fragment = (KidZoneSettingsFragment) activity.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        // android.R.id.list is the ListView in which the platform PreferenceFragment shows its
        // preferences.
        list = fragment.getView().findViewById(android.R.id.list);
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // A ListView makes child views only when laid out, so getChildAt finds nothing until this
        // measure and layout run.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** The row of the preference with this key, or null when the list does not show it. */
    private View row(String key) {
        // Child index equals adapter position only while the list shows its first row at the top;
        // positions past the 4000 px laid out have no child view and give null.
        for (int i = 0; i < list.getCount(); i++) {
            if (key.equals(((Preference) list.getItemAtPosition(i)).getKey())) return list.getChildAt(i);
        }
        return null;
    }

    private void click(String key) {
        View row = row(key);
        int position = list.getPositionForView(row);
        // performItemClick is the list's own tap path, so the preference's click handling runs as
        // it would on a touch.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    @Test
    public void checkboxTogglesAndPersists() {
        open();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Switch toggle = row("pref_hide_hide_apps_icon").findViewById(android.R.id.checkbox);
        assertFalse(toggle.isChecked());
        assertEquals(ThemeColors.getSwitchThumbColor(), toggle.mThumbColor);
        click("pref_hide_hide_apps_icon");
        assertTrue(prefs.getBoolean("pref_hide_hide_apps_icon", false));
        // The row is fetched again because the click's relayout may have rebound or replaced the
        // view held above.
        assertTrue(((Switch) row("pref_hide_hide_apps_icon").findViewById(android.R.id.checkbox)).isChecked());
        click("pref_hide_hide_apps_icon");
        // A true default is passed, so reading false proves the key holds false rather than being
        // missing.
        assertFalse(prefs.getBoolean("pref_hide_hide_apps_icon", true));
    }

    @Test
    public void iconLayoutRowsStartTheIconLayoutScreen() {
        open();
        click("pref_desktop_icon_layout");
        Intent desktop = shadowOf(activity).getNextStartedActivity();
        assertEquals(IconLayoutActivity.class.getName(), desktop.getComponent().getClassName());
        assertEquals("desktop", desktop.getStringExtra("AppearanceType"));
        click("pref_drawer_icon_layout");
        assertEquals("drawer", shadowOf(activity).getNextStartedActivity().getStringExtra("AppearanceType"));
    }

    @Test
    public void aToggleTheChangeListenerRejectsIsNeitherShownNorSaved() {
        open();
        CheckBoxPreference preference = (CheckBoxPreference) fragment.findPreference("pref_common_lock_hidden_app");
        // A change listener that returns false vetoes the change before it is applied.
        preference.setOnPreferenceChangeListener((p, value) -> false);
        click("pref_common_lock_hidden_app");
        assertFalse(preference.isChecked());
        assertFalse(preference.mCheckboxView.isChecked());
        // Reading false against a true default shows the key holds false, not the true the click
        // would have given.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_common_lock_hidden_app", true));
    }

    @Test
    public void kidZoneGroupExpandsAndCollapsesItsRows() {
        open();
        // config_time is in the adapter only while the kid zone group is expanded.
        assertNull(row("config_time"));
        ImageView indicator = row("pref_kidzone_group").findViewById(R.id.summary_indicator);
        // The indicator's drawable is identified by the resource it was created from: expand_more
        // while collapsed, expand_less once open.
        assertEquals(R.drawable.ic_expand_more_black_24dp, shadowOf(indicator.getDrawable()).getCreatedFromResId());
        click("pref_kidzone_group");
        // The row shown must be the fragment's own configPreference object, not merely one with
        // the same key.
        assertSame(fragment.configPreference, list.getItemAtPosition(list.getPositionForView(row("config_time"))));
        indicator = row("pref_kidzone_group").findViewById(R.id.summary_indicator);
        assertEquals(R.drawable.ic_expand_less_black_24dp, shadowOf(indicator.getDrawable()).getCreatedFromResId());
        click("pref_common_enable_kidzone");
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_common_enable_kidzone", true));
        click("pref_kidzone_group");
        assertNull(row("config_time"));
    }

    @Test
    public void accentColourPickIsStoredAndShown() {
        open();
        String[] labels = activity.getResources().getStringArray(R.array.pref_accent_color_labels);
        int[] colors = activity.getResources().getIntArray(R.array.pref_accent_color_colors);
        Preference accent = fragment.findPreference("pref_accent_color");
        assertEquals(labels[0], accent.getSummary());
        click("pref_accent_color");
        AccentColorDialog dialog = (AccentColorDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView grid = dialog.findViewById(R.id.recycler_view);
        // MeasureSpec 0 is UNSPECIFIED with size 0; the layout call is what makes the RecyclerView
        // create its item views.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        grid.getChildAt(3).performClick();
        // The grid is measured and laid out again so the items rebind and the mask moves to the
        // fourth colour picked.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        assertEquals(View.VISIBLE, grid.getChildAt(3).findViewById(R.id.mask).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.mask).getVisibility());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(labels[3], accent.getSummary());
        // The accent is kept as the index string "3", while pref_theme_color holds the colour
        // itself from the same index of pref_accent_color_colors.
        assertEquals("3", settings.LauncherPrefs.getPrefAccentColor(activity));
        assertEquals(colors[3], ThemeColors.getThemeColor());
        assertEquals(colors[3], PreferenceManager.getDefaultSharedPreferences(activity).getInt("pref_theme_color", 0));
    }
}
