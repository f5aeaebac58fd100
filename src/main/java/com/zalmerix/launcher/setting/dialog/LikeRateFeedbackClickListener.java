/*
 * Forwards a tap on the feedback button to the dialog's feedback callback, read when the tap
 * happens; with no callback set, the tap is ignored.
 */
package com.zalmerix.launcher.setting.dialog;

import android.view.View;

final class LikeRateFeedbackClickListener implements View.OnClickListener {
    final LikeRateDialog dialog;

    public LikeRateFeedbackClickListener(LikeRateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (LikeRateDialog.getOnFeedbackButtonOnclickListener(dialog) != null){
            LikeRateDialog.getOnFeedbackButtonOnclickListener(dialog).onFeedbackButtonClick();
        }
    }
}
