package net.quavavia.util.gui.event;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Timer;

/**
 * Watches the mouse moving, dragging and pressing on its sources. The first activity calls
 * mouseNowActive once; a delay with no activity then calls mouseNowInactive once. Both calls come
 * on Swing's event thread.
 */
public class MouseActivityNotifier extends MouseAdapter {

    protected List _listeners = new ArrayList();
    protected Timer _inactivityTimer;
    protected boolean _active = false;

    /**
     * @param delay In milliseconds, how long the mouse must be still to be inactive.
     */
    public MouseActivityNotifier(long delay) {
        _inactivityTimer = new Timer((int)delay, e -> notifyInactive());
        _inactivityTimer.setRepeats(false);
    }

    /** Adds a listener to tell of mouse activity; it is never added twice.
     */
    public void addMouseActivityListener(MouseActivityListener listener) {
        synchronized(_listeners) {
            if (!_listeners.contains(listener)) {
                _listeners.add(listener);
            }
        }
    }

    public void addSource(Component source) {
        source.addMouseListener(this);
        source.addMouseMotionListener(this);
    }

    public void removeSource(Component source) {
        source.removeMouseListener(this);
        source.removeMouseMotionListener(this);
    }

    public void mouseMoved(MouseEvent e) {
        activity(e);
    }

    public void mouseDragged(MouseEvent e) {
        activity(e);
    }

    public void mousePressed(MouseEvent e) {
        activity(e);
    }

    protected void activity(MouseEvent e) {
        _inactivityTimer.restart();
        if (!_active) {
            _active = true;
            synchronized(_listeners) {
                Iterator itr = _listeners.iterator();
                while (itr.hasNext()) {
                    ((MouseActivityListener)itr.next()).mouseNowActive(e);
                }
            }
        }
    }

    protected void notifyInactive() {
        _active = false;
        synchronized(_listeners) {
            Iterator itr = _listeners.iterator();
            while (itr.hasNext()) {
                ((MouseActivityListener)itr.next()).mouseNowInactive();
            }
        }
    }

}
