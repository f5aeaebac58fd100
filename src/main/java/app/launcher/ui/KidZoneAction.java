/*
 * Acts on the result of a pattern check on the kid zone screen, and the mode decides what a
 * correct pattern does. A wrong pattern shows the same short toast in every mode. In mode 0, and
 * in any mode except 1, unlocking broadcasts a timer-begin action to the launcher package, sets
 * the static running flag, starts the activity's timer and swaps the hint and start button for the
 * hourglass. Mode 1 instead stops the kid zone service, drops pending handler work, broadcasts a
 * finish action and closes the activity.
 */
package app.launcher.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalmerix.kidzone.KidZoneActivity;
import com.zalmerix.kidzone.KidZoneService;
import com.zalmerix.launcher.LauncherApplication;
import com.zalmerix.launcher.R;
import common.AppUtils;

public final class KidZoneAction implements PatternListener {
    @Override
    public final void
    onWrongPattern() {
        switch (mode) {
        default:
            AppUtils.makeToastRes(
            this.activity,
            R.string.wrong_pattern,
            Toast.LENGTH_SHORT)
            .show();
            return;
        case 1:
            AppUtils.makeToastRes(
            this.activity,
            R.string.wrong_pattern,
            Toast.LENGTH_SHORT)
            .show();
            return;
        case 0:
            AppUtils.makeToastRes(
            this.activity,
            R.string.wrong_pattern,
            Toast.LENGTH_SHORT)
            .show();
            return;
        }
    }
    @Override
    public final void
    onUnlocked() {
        switch (mode) {
        default:
            LauncherApplication.getContext().sendBroadcast(
            new Intent("launcher.pie.launcher.kidszone.ACTION_TIME_BEGINE")
            .setPackage("com.zalmerix.launcher"));
            KidZoneActivity.timerRunning = true;
            this.activity.startTimer();
            // TaggedClickListener mode 0 reads this flag: while it is false, a click stops the
            // timer without asking for the pattern again.
            this.activity.timerActive = false;
            // The hint and button are hidden only if they are visible now; the hourglass is shown
            // either way.
            if (this.activity.hintView.getVisibility() == View.VISIBLE) {
                this.activity.hintView.setVisibility(View.GONE);
                this.activity.startButton.setVisibility(View.GONE);
            }
            this.activity.hourglassIcon.setVisibility(View.VISIBLE);
            return;
        case 0:
            LauncherApplication.getContext().sendBroadcast(
            new Intent("launcher.pie.launcher.kidszone.ACTION_TIME_BEGINE")
            .setPackage("com.zalmerix.launcher"));
            KidZoneActivity.timerRunning = true;
            this.activity.startTimer();
            this.activity.timerActive = false;
            if (this.activity.hintView.getVisibility() == View.VISIBLE) {
                this.activity.hintView.setVisibility(View.GONE);
                this.activity.startButton.setVisibility(View.GONE);
            }
            this.activity.hourglassIcon.setVisibility(View.VISIBLE);
            return;
        case 1:
            // The static flag is cleared before stopService, so it reads false even if stopping
            // throws; the exception is printed and the finish steps still run.
            KidZoneService.running = false;
            Intent intent = new Intent(this.activity, KidZoneService.class);
            intent.setPackage(this.activity.getPackageName());
            try {
                this.activity.stopService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            // Queued handler work is dropped before finish() so none of it runs against the
            // closing activity.
            this.activity.handler.removeCallbacksAndMessages(null);
            Intent sendIntent = new Intent("com.zalmerix.launcher.ACTION_KIDZONE_FINISH");
            sendIntent.setPackage("com.zalmerix.launcher");
            this.activity.sendBroadcast(sendIntent);
            this.activity.finish();
            return;
        }
    }
    public KidZoneAction(KidZoneActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    public final int mode;
    
    
    public final KidZoneActivity activity;
}
