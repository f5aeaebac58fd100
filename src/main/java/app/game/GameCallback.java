/*
 * Lets a caller start a game through one method, startGame.
 */
package app.game;

/** Starts an H5 game once its page is ready; set on the game browser with its game name. */
public interface GameCallback {
    void startGame();
}
