/*
 * Handles view clicks for several screens, chosen by the mode set at construction, with the target
 * held as a KeyEvent.Callback and cast for each mode. Mode 0 drives the default-launcher step of
 * the kid zone guide. Modes 2 and 3 select one of three plan options on two purchase screens.
 * Modes 1 and 4 pass the click to existing handlers, and any other mode opens matching on the
 * horoscope screen.
 */
package app.launcher.ui;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zalmerix.kidzone.KidZoneGuide;
import com.zalmerix.launcher.LauncherApplication;
import com.zalmerix.launcher.R;
import com.zalmerix.launcher.allapps.AllAppsContainerView;
import com.zalmerix.launcher.knowledge.HoroscopeKnowledgeActivity;
import com.zalmerix.launcher.prime.PrimeProActivity;
import com.zalmerix.launcher.prime.TestPrimeActivity;
import com.zalmerix.launcher.setting.SettingsActivity;
import com.weather.widget.LiuDigtalClock;
import util.AppUtils;

public final class ViewClickHandler implements View.OnClickListener  {
    @Override
    public final void onClick(View view) {
        // Stays -1 unless the device brand matches one of three listed values, which leads to the
        // generic prompt.
        int brandIndex = -1;
        KeyEvent.Callback callback = this.target;
        switch (mode) {
            case 0: {
                KidZoneGuide guide = (KidZoneGuide) callback;
                // The dialog appears only when this app is not the default launcher; otherwise the
                // step gets the second guide background.
                if (!SettingsActivity.isDefaultLauncher(LauncherApplication.getContext(), false)) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(
                        guide, AppUtils.getDialogTheme(guide));
                    builder.setTitle(R.string.set_as_default_title);
                    String brand = Build.BRAND;
                    // A switch on a String compares with equals, so matching is exact and
                    // case-sensitive, and a brand in other casing gets the generic prompt.
                    switch (brand) {
                        case "Xiaomi":
                            brandIndex = 0;
                            break;
                        case "HONOR":
                            brandIndex = 1;
                            break;
                        case "Meizu":
                            brandIndex = 2;
                            break;
                        default:
                            break;
                    }
                    int promptRes;
                    switch (brandIndex) {
                        case 0:
                            promptRes = R.string.settting_default_prompt_xiaomi;
                            break;
                        case 1:
                            promptRes = R.string.settting_default_prompt_huawei;
                            break;
                        case 2:
                            promptRes = R.string.settting_default_prompt_meizu;
                            break;
                        default:
                            promptRes = R.string.settting_default_prompt_other;
                            break;
                    }
                    builder.setMessage(promptRes);
                    // The got-it button uses DialogClickListener mode 0 with the guide passed as
                    // both targets; the dismiss listener does nothing.
                    builder.setPositiveButton(R.string.got_it, new DialogClickListener(0, guide, guide))
                        .setOnDismissListener(new EmptyDismissListener())
                        .show();
                } else {
                    guide.defaultLauncherStep.setBackground(
                        guide.getDrawable(R.drawable.app_kid_zone_guide_copy_right_second));
                }
                return;
            }
            case 1:
                AllAppsContainerView.onTaggedClick((AllAppsContainerView) callback);
                return;
            case 2: {
                String lastClickPrimeKey = PrimeProActivity.lastClickPrimeKey;
                PrimeProActivity activity = (PrimeProActivity) callback;
                // Month is selected and year and forever are cleared, so one option shows as
                // selected; mode 3 does the same with year on the test screen.
                activity.getBinding().ppvMonth.setSelected(true);
                activity.getBinding().ppvYear.setSelected(false);
                activity.getBinding().ppvForever.setSelected(false);
                return;
            }
            case 3: {
                int pos2 = TestPrimeActivity.INITIAL_STATE;
                TestPrimeActivity activity = (TestPrimeActivity) callback;
                activity.getBinding().ppvYear.setSelected(true);
                activity.getBinding().ppvMonth.setSelected(false);
                activity.getBinding().ppvForever.setSelected(false);
                return;
            }
            case 4:
                // Same clock click handler as TaggedClickListener mode 6.
                LiuDigtalClock.handleClick((LiuDigtalClock) callback, view);
                return;
            default:
                // Every mode above 4, and any negative mode, lands here.
                HoroscopeKnowledgeActivity.openMatching((HoroscopeKnowledgeActivity) callback);
                return;
        }
    }
    public ViewClickHandler(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }
    public final int mode;
    public final KeyEvent.Callback target;
    
    
}
