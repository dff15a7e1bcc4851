/*
 * Shows an exit-button image over the game screen only while the mouse is active there, and ends
 * the game when it is clicked. The constructor builds a MouseActivityNotifier with a 1500 ms
 * delay, registers this image as its listener and adds the game screen as its event source. The
 * notifier's active and inactive callbacks switch the image on and off, and a click inside the
 * image calls GameScreen.terminate.
 */
package net.quavavia.thompson;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import net.quavavia.util.gui.event.MouseActivityListener;
import net.quavavia.util.gui.event.MouseActivityNotifier;
import net.quavavia.util.gui.swing.FloatingImage;

public class FloatingExitImage extends FloatingImage implements MouseActivityListener {

    protected static final Image EXIT_BUTTON_IMAGE =
            Toolkit.getDefaultToolkit().createImage("data/icons/exit-button.gif");
    protected static final long EXIT_BUTTON_DELAY = 1500;

    protected GameScreen _gameScreen;
    protected MouseActivityNotifier _activityNotifier;

    public FloatingExitImage(GameScreen gameScreen, int xPos, int yPos) {
        super(EXIT_BUTTON_IMAGE, xPos, yPos, gameScreen);
        _gameScreen = gameScreen;
        // Starts hidden; it appears only after the first mouseNowActive callback.
        _displayed = false;
        _activityNotifier = new MouseActivityNotifier(EXIT_BUTTON_DELAY);
        _activityNotifier.addMouseActivityListener(this);
        _activityNotifier.addSource(_gameScreen);
    }

    /**
     * Detaches the game screen from the notifier so it stops watching that screen.
     */
    public void finalize() {
        _activityNotifier.removeSource(_gameScreen);
    }

    /** Called when the mouse becomes active.
     *  @param mouseEvent
     */
    public void mouseNowActive(MouseEvent mouseEvent) {
        setDisplayed(true);
    }

    /** Called when the mouse becomes inactive.
     */
    public void mouseNowInactive() {
        setDisplayed(false);
    }

    public void mouseClicked(MouseEvent e) {
        super.mouseClicked(e);
        if (isAtLocation(e.getPoint())) {
            // The mouse was clicked on the exit button.
            _gameScreen.terminate();
        }
    }

}
