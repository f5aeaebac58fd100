package themestore;

import android.widget.RadioGroup;

import com.welrovan.theme.store.KKStoreTabHostActivity;

/** The store's tab buttons: the checked one shows its page (theme 0, wallpaper 1, mine 2). */
public class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final KKStoreTabHostActivity activity;

    public RadioCheckListener(KKStoreTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int page = checkedId == 2131363395 ? 1 : checkedId == 2131362629 ? 2 : 0;
        activity.pager.setCurrentItem(page, false);
    }
}
