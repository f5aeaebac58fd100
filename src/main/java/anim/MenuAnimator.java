package anim;

import com.zalmerix.H5game.game.Circlepath;
import com.zalmerix.H5game.game.Jumpone;
import com.zalmerix.H5game.game.Tacit;

import app.game.GameCallback;

/** Runs one job on its target, chosen by kind: 14, 15 and 16 start the Circlepath, Jumpone and Tacit games. */
public final class MenuAnimator implements GameCallback {
    public final Object target;
    public final int kind;

    public MenuAnimator(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void startGame() {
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
}
