/*
 * One object serves as both a game-start callback and an unlock-pattern listener, acting on target
 * according to kind. target must be of the class that its kind casts to, or the call throws
 * ClassCastException. Kinds without a case are ignored: startGame returns without acting. Both
 * pattern callbacks act only for kind 2, where a right pattern opens settings and a wrong one
 * shows the wrong_pattern message.
 */
package anim;

import com.zalmerix.H5game.game.Circlepath;
import com.zalmerix.H5game.game.Jumpone;
import com.zalmerix.H5game.game.Tacit;

import app.game.GameCallback;
import app.launcher.ui.PatternListener;

import com.zalmerix.kidzone.KidZoneActivity;
import com.zalmerix.launcher.R;
import com.zalmerix.launcher.setting.SettingsActivity;

/** Runs one job on its target, chosen by kind: 14, 15 and 16 start the Circlepath, Jumpone and Tacit
 * games; 2 opens the kid zone settings behind the unlock pattern. */
public final class MenuAnimator implements GameCallback, PatternListener {
    public final Object target;
    public final int kind;

    public MenuAnimator(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void startGame() {
        // Each case returns at once, so exactly one game starts per call.
        switch (kind) {
            case 14:
                ((Circlepath) target).startGame();
                return;
            case 15:
                ((Jumpone) target).startGame();
                return;
            case 16:
                ((Tacit) target).startGame();
                return;
        }
    }

    /** Kind 2: the kid zone's settings, opened once the unlock pattern is drawn right. */
    @Override
    public void onUnlocked() {
        if (kind == 2) SettingsActivity.startLauncherSetting((KidZoneActivity) target, "SETTINGS_FRAGMENT");
    }

    @Override
    public void onWrongPattern() {
        if (kind == 2) common.AppUtils.makeToastRes((KidZoneActivity) target, R.string.wrong_pattern, 0).show();
    }
}
