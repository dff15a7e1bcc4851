package net.quavavia.util.gui;

import java.awt.Component;

/**
 * A daemon thread that repaints a component once every period until it is stopped.
 */
public class RepaintThread extends Thread {

    protected Component _component;
    protected long _period;
    protected volatile boolean _running = true;

    /**
     * @param period In milliseconds.
     */
    public RepaintThread(Component component, long period) {
        super("RepaintThread");
        _component = component;
        _period = period;
        setDaemon(true);
    }

    public void run() {
        while (_running) {
            _component.repaint();
            try {
                sleep(_period);
            } catch (InterruptedException e) {
                // doStop interrupts the wait; the loop condition ends the thread.
            }
        }
    }

    public void doStop() {
        _running = false;
        interrupt();
    }

}
