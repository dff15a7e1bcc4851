package net.quavavia.thompson;

import java.awt.Dialog;
import java.awt.Window;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Timer;

/**
 * Test helper: closes every dialog that opens while it runs, so no test blocks on a modal
 * message, and keeps the dialogs' titles.
 */
class DialogCloser implements AutoCloseable {

    final List<String> _titles = new CopyOnWriteArrayList<String>();

    private final Timer _timer = new Timer(50, e -> {
        for (Window window : Window.getWindows()) {
            if (window instanceof Dialog && window.isShowing()) {
                _titles.add(((Dialog)window).getTitle());
                window.dispose();
            }
        }
    });

    DialogCloser() {
        _timer.start();
    }

    public void close() {
        _timer.stop();
    }

}
