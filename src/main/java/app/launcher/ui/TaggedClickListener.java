/*
 * Routes a view click to one of several targets chosen by mode, casting the stored target to the
 * type that mode expects. Most modes pass the click on to a handler on the target. Mode 0 toggles
 * the kid zone timer, mode 1 checks whether a kid zone password is set, and the default branch,
 * which mode 4 also reaches because it has no case, attaches a gradient color callback to a picker
 * layout. Mode and target are fixed at construction and must match, or the cast throws.
 */
package app.launcher.ui;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.lib.liveeffect.views.ColorGradientPickerLayout;
import com.liblauncher.ToolbarActivity;
import com.zalmerix.kidzone.KidZoneActivity;
import com.zalmerix.kidzone.KidZoneGuide;
import com.zalmerix.launcher.R;
import util.AppUtils;
import app.colorpicker.listeners.GradientColorCallback;

public final class TaggedClickListener implements View.OnClickListener {
    public TaggedClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
    
    public final void onClick(final View view) {
        Object obj;
        obj = target;
        switch (mode) {
        default:
            final ColorGradientPickerLayout layout = (ColorGradientPickerLayout)obj;
            // A new GradientColorCallback around the same layout is created on every click.
            layout.setCallback(new GradientColorCallback(layout));
            return;
        case 0:
            KidZoneActivity activity = (KidZoneActivity)this.target;
            // While timerActive is true the unlock dialog guards the action, and a correct pattern
            // runs KidZoneAction mode 0, which starts the timer; otherwise the click drops pending
            // handler work, clears the static running flag and shows the hint and start button
            // again.
            if (activity.timerActive) {
                activity.showUnlockDialog(new KidZoneAction(activity, 0));
            } else {
                activity.handler.removeCallbacksAndMessages(null);
                KidZoneActivity.timerRunning = false;
                if (activity.hintView.getVisibility() == View.GONE) {
                    activity.hintView.setVisibility(View.VISIBLE);
                    activity.startButton.setVisibility(View.VISIBLE);
                }
                activity.hourglassIcon.setVisibility(View.GONE);
            }
            return;
        case 1:
            KidZoneGuide guide = (KidZoneGuide)obj;
            
            // With no password, the got-it button uses ChooseLockClickListener mode 1, which opens
            // the pattern chooser; with one, the password step gets the second guide background.
            if (guide.password.isEmpty() || guide.password.equals("")) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(guide, AppUtils.getDialogTheme(guide));
                builder.setMessage(R.string.need_pass_tip);
                builder.setPositiveButton(R.string.got_it, new ChooseLockClickListener(1))
                .show();
            } else {
                guide.passwordStep.setBackground(guide.getDrawable(R.drawable.app_kid_zone_guide_copy_right_second));
            }
            return;
        case 2:
            ((ToolbarActivity)obj).onBackPressed();
            return;
        case 3:
            com.zalmerix.launcher.allapps.AllAppsContainerView.onTaggedClick((com.zalmerix.launcher.allapps.AllAppsContainerView)obj);
            return;
        case 5:
            com.zalmerix.launcher.widget.ClockView.onTaggedClick(
            (com.zalmerix.launcher.widget.ClockView)obj,
            view
            );
            return;
        case 6:
            com.weather.widget.LiuDigtalClock.handleClick(
            (com.weather.widget.LiuDigtalClock)obj,
            view
            );
            return;
        case 7:
            com.zalmerix.launcher.dialog.SetDefaultLauncherDialog.onTaggedClick(
            (com.zalmerix.launcher.dialog.SetDefaultLauncherDialog)obj);
            return;
        case 8:
            ((com.zalmerix.launcher.setting.dialog.AccentColorDialog)obj).onClick(view);
            return;
        case 9:
            com.zalmerix.launcher.welcomeguide.LauncherLoadingTermsView.onTaggedClick(
            (com.zalmerix.launcher.welcomeguide.LauncherLoadingTermsView)obj);
            return;
        }
    }
    public final Object target;
    
    public final int mode;
}
