/*
 * Handles a dialog button: mode 0 only dismisses the dialog, and any other mode first opens the
 * lock pattern chooser from the application context and then dismisses.
 */
package app.launcher.ui;

import android.content.DialogInterface;

import com.zalmerix.launcher.LauncherApplication;
import com.zalmerix.launcher.locker.ChooseLockPattern;

public final class ChooseLockClickListener
implements DialogInterface.OnClickListener {
    public final int mode;

    @Override
    public void onClick(DialogInterface dialog, int which)  {
        switch(mode)
        {
            case 0: {
                dialog.dismiss();
                break;
            }
            default: {
                ChooseLockPattern.startChooseLockActivity(LauncherApplication.getContext());
                dialog.dismiss();
                break;
            }
        }
    }

    public ChooseLockClickListener(int mode)
    {
        this.mode = mode;
    }
}
