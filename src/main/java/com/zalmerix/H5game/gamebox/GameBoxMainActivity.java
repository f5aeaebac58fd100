/*
 * Hosts the game box screen in an activity whose content is laid out under a transparent status
 * bar drawn with light icons. onCreate styles the window, clears the shared launchedFromGame flag
 * and adds a GameBoxFragment into the layout's container, while pause and resume report to the
 * analytics agent. launchedFromGame is static, so any class can set it; this activity clears it on
 * creation and again whenever its window gains focus.
 */
package com.zalmerix.H5game.gamebox;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.umeng.analytics.MobclickAgent;
import com.zalmerix.launcher.R;

import gamebox.GameBoxFragment;

public class GameBoxMainActivity extends FragmentActivity {
    /**
     * Static, so one value is shared by every instance and outlives this activity.
     */
    public static boolean launchedFromGame = false;
    public GameBoxFragment fragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.game_box_main);
        Window window = this.getWindow();
        // setStatusBarColor needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS before colour 0 (transparent)
        // takes effect.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0);
        // The light status bar flag only exists from API 23. It is OR-ed in so the flags
        // set above are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = this.getWindow().getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        launchedFromGame = false;
        this.fragment = new GameBoxFragment();
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // commit only schedules the transaction, so the fragment is not yet attached when onCreate
        // returns.
        transaction.add(R.id.game_box_container, this.fragment, null);
        transaction.commit();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only a focus gain resets the flag; losing focus leaves it as it was.
        if(hasFocus && GameBoxMainActivity.launchedFromGame) {
            GameBoxMainActivity.launchedFromGame = false;
        }
    }
}
