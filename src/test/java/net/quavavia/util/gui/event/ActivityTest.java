/*
 * Checks key and mouse filtering for the game screen. A key processor passes on a key only once
 * per hold, and a mouse notifier reports activity once, then inactivity after a quiet delay. The
 * same panel is the source of all the events.
 */
package net.quavavia.util.gui.event;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.junit.Test;

/**
 * Held keys and mouse activity, as the game screen takes them.
 */
public class ActivityTest {

    private final JPanel _source = new JPanel();

    /**
     * The key char is the key code cast, and only the event id and timestamp vary between calls.
     */
    private KeyEvent key(int id, long when, int keyCode) {
        return new KeyEvent(_source, id, when, 0, keyCode, (char)keyCode);
    }

    @Test
    public void aHeldKeyCountsOnceAndANewPressAgain() {
        List<Integer> passed = new ArrayList<Integer>();
        // Trace with a 250 ms tolerance: A at 1000 passes. The presses at 1600 and 1640 come with
        // no release, so they are dropped as repeats. The press at 2000 is 300 ms after the
        // release, so it passes. The press at 2100 is only 50 ms after the release, so it counts
        // as the same hold. B is a different key and passes.
        IsolatedKeyEventProcessor processor = new IsolatedKeyEventProcessor(250);
        processor.addIsolatedKeyEventListener(e -> passed.add(e.getKeyCode()));
        processor.keyPressed(key(KeyEvent.KEY_PRESSED, 1000, 'A'));
        processor.keyPressed(key(KeyEvent.KEY_PRESSED, 1600, 'A'));   // held: the system repeats it
        processor.keyPressed(key(KeyEvent.KEY_PRESSED, 1640, 'A'));
        processor.keyReleased(key(KeyEvent.KEY_RELEASED, 1700, 'A'));
        processor.keyPressed(key(KeyEvent.KEY_PRESSED, 2000, 'A'));   // pressed again
        processor.keyReleased(key(KeyEvent.KEY_RELEASED, 2050, 'A'));
        processor.keyPressed(key(KeyEvent.KEY_PRESSED, 2100, 'A'));   // within the tolerance
        processor.keyReleased(key(KeyEvent.KEY_RELEASED, 2150, 'A'));
        processor.keyPressed(key(KeyEvent.KEY_PRESSED, 2200, 'B'));
        assertEquals(List.of((int)'A', (int)'A', (int)'B'), passed);
    }

    @Test
    public void theMouseIsActiveOnceThenInactiveAfterTheDelay() throws Exception {
        List<String> calls = new ArrayList<String>();
        // Inactivity is reported after 200 ms with no mouse events.
        MouseActivityNotifier notifier = new MouseActivityNotifier(200);
        notifier.addMouseActivityListener(new MouseActivityListener() {
            public void mouseNowActive(MouseEvent mouseEvent) {
                calls.add("active");
            }
            public void mouseNowInactive() {
                calls.add("inactive");
            }
        });
        notifier.addSource(_source);
        // Moving, dragging and pressing in a row give a single "active" call.
        for (int id : new int[] {MouseEvent.MOUSE_MOVED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_PRESSED}) {
            _source.dispatchEvent(new MouseEvent(_source, id, 0, 0, 5, 5, 1, false));
        }
        assertEquals(List.of("active"), calls);
        // Long enough to pass the 200 ms delay with margin.
        Thread.sleep(500);
        assertEquals(List.of("active", "inactive"), calls);
        notifier.removeSource(_source);
        // After removeSource, a move on the panel produces neither call.
        _source.dispatchEvent(new MouseEvent(_source, MouseEvent.MOUSE_MOVED, 0, 0, 5, 5, 0, false));
        Thread.sleep(300);
        assertEquals(2, calls.size());
    }

}
