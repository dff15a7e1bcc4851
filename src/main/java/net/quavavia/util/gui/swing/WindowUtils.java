package net.quavavia.util.gui.swing;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import net.quavavia.util.Properties;

/**
 * Sets a window up from properties named &lt;prefix&gt;.width, .height, .x and .y, and stores
 * them again when the window closes.
 */
public class WindowUtils {

    protected static final Long DEFAULT_WIDTH = Long.valueOf(800);
    protected static final Long DEFAULT_HEIGHT = Long.valueOf(600);

    protected JFrame _window;
    protected Properties _properties;
    protected String _prefix;

    public WindowUtils(JFrame window, Properties properties, String prefix) {
        _window = window;
        _properties = properties;
        _prefix = prefix;
    }

    public void setIcon(String fileName) {
        _window.setIconImage(new ImageIcon(fileName).getImage());
    }

    /** Sizes the window from the properties, 800 by 600 when they are absent.
     */
    public void setWindowSize() {
        _window.setSize(_properties.getLongProperty(_prefix + ".width", DEFAULT_WIDTH).intValue(),
                        _properties.getLongProperty(_prefix + ".height", DEFAULT_HEIGHT).intValue());
    }

    /** Places the window from the properties; centred on the screen when they are absent.
     */
    public void setWindowLocation() {
        Long x = _properties.getLongProperty(_prefix + ".x", null);
        Long y = _properties.getLongProperty(_prefix + ".y", null);
        if (x == null || y == null) {
            _window.setLocationRelativeTo(null);
        } else {
            _window.setLocation(x.intValue(), y.intValue());
        }
    }

    /** When the window closes, its size and place are written into the properties' file.
     */
    public void autoStoreWindowProperties() {
        _window.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                _properties.setProperty(_prefix + ".width", String.valueOf(_window.getWidth()));
                _properties.setProperty(_prefix + ".height", String.valueOf(_window.getHeight()));
                _properties.setProperty(_prefix + ".x", String.valueOf(_window.getX()));
                _properties.setProperty(_prefix + ".y", String.valueOf(_window.getY()));
                try {
                    _properties.save();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

}
