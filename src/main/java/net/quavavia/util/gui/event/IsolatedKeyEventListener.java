package net.quavavia.util.gui.event;

import java.awt.event.KeyEvent;

/**
 * Told of key presses, a held key only once.
 */
public interface IsolatedKeyEventListener {

    public void isolatedKeyPress(KeyEvent keyEvent);

}
