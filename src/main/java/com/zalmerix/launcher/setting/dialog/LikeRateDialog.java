/*
 * Shows a dialog with a go button and a feedback button and routes each tap to a callback the
 * caller registers. In onCreate each button gets a small listener object that fetches its callback
 * through a static getter at tap time. Because of that, the setters work whether called before or
 * after the dialog is created, and a callback left unset makes its button do nothing. Neither tap
 * dismisses the dialog.
 */
package com.zalmerix.launcher.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.zalmerix.launcher.R;

public final class LikeRateDialog extends Dialog {
    public interface OnGoButtonOnclickListener {
        void onGoButtonClick();
    }

    public interface OnFeedbackButtonOnclickListener {
        void onFeedbackButtonClick();
    }

    private TextView goButton;

    private TextView mFeedbackButton;

    private OnGoButtonOnclickListener onGoButtonOnclickListener;

    private OnFeedbackButtonOnclickListener onFeedbackButtonOnclickListener;

    /**
     * Static getters give the separate listener classes in this package access to the private
     * callback fields.
     */
    public static OnFeedbackButtonOnclickListener getOnFeedbackButtonOnclickListener(LikeRateDialog dialog) {
        return dialog.onFeedbackButtonOnclickListener;
    }

    public static OnGoButtonOnclickListener getOnGoButtonOnclickListener(LikeRateDialog dialog) {
        return dialog.onGoButtonOnclickListener;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_like_rate);
        goButton = findViewById(R.id.tv_go);
        mFeedbackButton = findViewById(R.id.tv_feedback);
        goButton.setOnClickListener(new LikeRateGoClickListener(this));
        mFeedbackButton.setOnClickListener(new LikeRateFeedbackClickListener(this));
    }

    public LikeRateDialog(Context context) {
        super(context);
    }

    public final void setGoButtonOnclickListener(OnGoButtonOnclickListener l) {
        onGoButtonOnclickListener = l;
    }

    public final void setFeedbackButtonOnclickListener(OnFeedbackButtonOnclickListener l) {
        onFeedbackButtonOnclickListener = l;
    }
}
