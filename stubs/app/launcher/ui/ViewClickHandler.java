package app.launcher.ui;

import android.view.KeyEvent;
import android.view.View;

import com.zalmerix.launcher.prime.PrimeProActivity;
import com.zalmerix.launcher.prime.TestPrimeActivity;

/**
 * Temporary stand-in for the in-tree src/main/java/app/launcher/ui/ViewClickHandler.java (kid
 * zone's), with only its prime plan cases 2 and 3, until that class is in the build: then this
 * file goes.
 */
public final class ViewClickHandler implements View.OnClickListener {
    public final int mode;
    public final KeyEvent.Callback target;

    public ViewClickHandler(KeyEvent.Callback event, int type) {
        this.mode = type;
        this.target = event;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 2) {
            PrimeProActivity activity = (PrimeProActivity) target;
            activity.getBinding().ppvMonth.setSelected(true);
            activity.getBinding().ppvYear.setSelected(false);
            activity.getBinding().ppvForever.setSelected(false);
        } else if (mode == 3) {
            TestPrimeActivity activity = (TestPrimeActivity) target;
            activity.getBinding().ppvYear.setSelected(true);
            activity.getBinding().ppvMonth.setSelected(false);
            activity.getBinding().ppvForever.setSelected(false);
        }
    }
}
