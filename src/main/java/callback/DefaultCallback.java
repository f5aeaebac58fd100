/*
 * Starts whichever game browser H5GameBrowser.current holds, and does nothing when none is set.
 */
package callback;

import com.zalmerix.H5game.H5GameBrowser;

import app.game.GameCallback;

/** The start callback of a game that needs no target of its own: it starts the game browser shown. */
public class DefaultCallback implements GameCallback {
    @Override
    public void startGame() {
        // A local copy makes the null check and the call use the same browser.
        H5GameBrowser browser = H5GameBrowser.current;
        if (browser != null) {
            browser.startGame();
        }
    }
}
