package com.zalmerix.launcher.setting.dialog;

/**
 * Callback invoked when the feedback button is tapped.
 */
public interface LikeRateDialog$OnFeedbackButtonOnclickListener {
    void onFeedbackButtonClick();
}
