package net.quavavia.util.gui.event;

import java.awt.event.MouseEvent;

/**
 * Told when the mouse becomes active and when it has been still for a while.
 */
public interface MouseActivityListener {

    public void mouseNowActive(MouseEvent mouseEvent);

    public void mouseNowInactive();

}
