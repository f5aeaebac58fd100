/*
 * Turns a checked radio id into a pager page and switches without animation. Any id other than the
 * wallpaper and mine buttons selects page 0, including -1 when the check is cleared.
 */
package themestore;

import android.widget.RadioGroup;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.zalmerix.launcher.R;

/** The store's tab buttons: the checked one shows its page (theme 0, wallpaper 1, mine 2). */
public class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final KKStoreTabHostActivity activity;

    public RadioCheckListener(KKStoreTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int page = checkedId == R.id.store_tab_wallpaper ? 1 : checkedId == R.id.store_tab_mine ? 2 : 0;
        activity.pager.setCurrentItem(page, false);
    }
}
