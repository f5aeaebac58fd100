/*
 * A Runnable that dispatches on kind; only kind 1 acts, and every other kind returns at once.
 */
package app.ui;

import com.zalmerix.kidzone.KidZoneActivity;

/** A task posted for later; kind says what target is and what is done with it. */
public final class DelayedDialogTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedDialogTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // The kid zone's countdown on screen: shows the time left once a second while the
                // timer runs; clearing the activity's handler stops it.
                KidZoneActivity activity = (KidZoneActivity) target;
                // The running check comes first, so once the timer stops the loop ends without
                // posting again.
                if (!KidZoneActivity.timerRunning) return;
                activity.timerView.setText(common.AppUtils.formatTime(KidZoneActivity.remainingTime));
                // Reposting this same instance keeps a single chain of ticks; the text shows the
                // static remainingTime, which this task only reads.
                activity.handler.postDelayed(this, 1000L);
                return;
            default:
        }
    }
}
