/*
 * Receives gameExit from GameScreen whenever a game ends or cannot start.
 */
package net.quavavia.thompson;

public interface GameScreenListener {

    public void gameExit();

}
