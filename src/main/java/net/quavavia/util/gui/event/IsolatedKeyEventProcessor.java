package net.quavavia.util.gui.event;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A key listener that passes each key press on, except the repeats of a held key: a press of a
 * key that is still down, or of the same key within the tolerance of its previous press. A held
 * key counts once; a new press counts again.
 */
public class IsolatedKeyEventProcessor extends KeyAdapter {

    protected long _tolerance;
    protected List _listeners = new ArrayList();
    protected Set _heldKeyCodes = new HashSet();
    protected int _lastKeyCode = KeyEvent.VK_UNDEFINED;
    protected long _lastPressTime = 0;

    /**
     * @param tolerance In milliseconds.
     */
    public IsolatedKeyEventProcessor(long tolerance) {
        _tolerance = tolerance;
    }

    public void addIsolatedKeyEventListener(IsolatedKeyEventListener listener) {
        synchronized(_listeners) {
            if (!_listeners.contains(listener)) {
                _listeners.add(listener);
            }
        }
    }

    public void keyPressed(KeyEvent keyEvent) {
        boolean repeat = !_heldKeyCodes.add(Integer.valueOf(keyEvent.getKeyCode()))
                || (keyEvent.getKeyCode() == _lastKeyCode
                    && keyEvent.getWhen() - _lastPressTime <= _tolerance);
        _lastKeyCode = keyEvent.getKeyCode();
        _lastPressTime = keyEvent.getWhen();
        if (!repeat) {
            synchronized(_listeners) {
                Iterator itr = _listeners.iterator();
                while (itr.hasNext()) {
                    ((IsolatedKeyEventListener)itr.next()).isolatedKeyPress(keyEvent);
                }
            }
        }
    }

    public void keyReleased(KeyEvent keyEvent) {
        _heldKeyCodes.remove(Integer.valueOf(keyEvent.getKeyCode()));
    }

}
