/*
 * Forwards a tap on the go button to the dialog's go callback, looked up when the tap happens; a
 * null callback makes the tap a no-op.
 */
package com.zalmerix.launcher.setting.dialog;

import android.view.View;

final class LikeRateGoClickListener implements View.OnClickListener {
    final LikeRateDialog dialog;

    public LikeRateGoClickListener(LikeRateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (LikeRateDialog.getOnGoButtonOnclickListener(dialog) != null){
            LikeRateDialog.getOnGoButtonOnclickListener(dialog).onGoButtonClick();
        }
    }
}
