/*
 * Checks the user against the saved common unlock pattern by reusing ChooseLockPattern's drawing
 * screen with its own header and its own detection step. The caller starts it for a result. A
 * match closes it with RESULT_OK. Leaving it any other way gives the default cancelled result.
 */
package com.zalmerix.launcher.locker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalmerix.launcher.R;

import java.util.ArrayList;

import settings.LauncherPrefs;

/**
 * Asks for the common unlock pattern on ChooseLockPattern's screen: the caller gets RESULT_OK once
 * it is drawn right; a wrong one is shown as wrong and may be drawn again.
 */
public class UnlockPatternActivity extends ChooseLockPattern {
    public static void startUnlockActivity(int requestCode, Activity activity) {
        activity.startActivityForResult(new Intent(activity, UnlockPatternActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so it replaces whatever header the base screen set up.
        headerText.setText(R.string.unlock_pattern_draw);
    }

    @Override
    public void onPatternDetected(ArrayList<?> pattern) {
        // Compared with equals on each drawing, and no tries are counted, so the user may retry
        // any number of times.
        if (ChooseLockPattern.getNumericPwd(pattern).equals(LauncherPrefs.getCommonChangeUnlockPattern(this))) {
            setResult(RESULT_OK);
            finish();
        } else {
            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            headerText.setText(R.string.wrong_pattern);
        }
    }
}
