/*
 * Starts the application and owns its single window. startup loads the configuration file found
 * through Files.findFile, initialises the logs from it, sets the system look and feel and shows
 * the window. Any Throwable along the way is printed, logged and followed by shutdown. The window
 * hosts a ThompsonPane opened on its options screen and takes its icon, size and location from the
 * loaded properties. Closing the window ends any game and then calls shutdown, which shuts the
 * logs and exits the VM.
 */
package net.quavavia.thompson;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.UIManager;

import net.quavavia.thompson.io.Logs;
import net.quavavia.util.Properties;
import net.quavavia.util.gui.swing.WindowUtils;
import net.quavavia.util.io.Files;

/** Main application window.
 */
public class ThompsonAppn extends JFrame {

    private static final String CONFIG_FILE_NAME = "data/config/quizical.ini";
    private static final String WINDOW_ICON_IMAGE = "data/icons/window-icon.gif";
    /**
     * Prefix that WindowUtils is given for this window's properties.
     */
    private static final String CONFIG_PROPERTY_NAME_PREFIX = "application.window";
    private static final String WINDOW_TITLE = "Thompson Quizical";

    private ThompsonPane _thompsonPane;

    /** Creates the main (and only) window for this application.
     *
     * @param properties The properties to configure this window with.
     */
    public ThompsonAppn(Properties properties){
        //enable window close events
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        //setup the content
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        _thompsonPane = new ThompsonPane(properties);
        _thompsonPane.showOptionsScreen();
        contentPane.add(_thompsonPane, BorderLayout.CENTER);

        //apply the configuration
        WindowUtils winUtil = new WindowUtils(this, properties, CONFIG_PROPERTY_NAME_PREFIX);
        winUtil.setIcon(WINDOW_ICON_IMAGE);
        winUtil.setWindowSize();
        winUtil.setWindowLocation();
        winUtil.autoStoreWindowProperties();
        setTitle(WINDOW_TITLE);
    }

    //Overridden so we can exit when window is closed
    protected void processWindowEvent(WindowEvent winEvent) {
        // The superclass handles the event first. On closing, the game is ended before shutdown,
        // because System.exit in shutdown stops anything after it.
        super.processWindowEvent(winEvent);
        if (winEvent.getID() == WindowEvent.WINDOW_CLOSING) {
            _thompsonPane.terminateGame();
            shutdown();
        }
    }

    public static void main(String[] args) {
        startup();
    }

    public static void startup() {
        try {
            Properties properties = new Properties("config file '" + CONFIG_FILE_NAME + "'");
            try {
                properties.setSourceFile(Files.findFile(CONFIG_FILE_NAME));
                properties.load();
            } catch (IOException e) {
                // A read failure becomes an unchecked exception, so the outer catch logs it and
                // shuts down.
                throw new RuntimeException("Unable to read configuration file.", e);
            }
            Logs.initialise(properties);

            //set the current look and feel
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

            //create the application window
            ThompsonAppn appnWindow = new ThompsonAppn(properties);
            appnWindow.setVisible(true);
        } catch (Throwable e) {
            e.printStackTrace();
            Logs.APPLICATION_LOG.error("Failed to start application.", e);
            // Exits even when the window was never shown, so a failed start does not leave the VM
            // running.
            shutdown();
        }
    }

    public static void shutdown() {
        Logs.shutdown();
        System.exit(0);
    }

}
