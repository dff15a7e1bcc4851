/*
 * Checks the quiz program's start, exit and restart and the logo's timing main. One test starts
 * the program in this JVM and compares the showing window with the shipped config. Another runs
 * the program's main in a fresh JVM whose working folder is empty, so the relative config path
 * cannot be found. The exit test saves window bounds into a temporary copy of the config and reads
 * them back through a second WindowUtils. The logo test captures System.out.
 */
package net.quavavia.thompson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.quavavia.util.Properties;
import net.quavavia.util.gui.swing.WindowUtils;

/**
 * Starting, exiting and reopening the program, and the logo's timing main.
 */
public class ThompsonAppnTest {

    /**
     * Key prefix for the window settings, as in application.window.x or application.window.colour.
     */
    private static final String PREFIX = "application.window";

    /**
     * JUnit gives each test a new empty folder and deletes it afterwards, so copies and the child
     * process's working folder never touch the shipped data.
     */
    @Rule
    public TemporaryFolder _folder = new TemporaryFolder();

    /**
     * The file is set as the source before the no-argument load(), and the exit test relies on
     * saves going back to that same file.
     */
    private static Properties load(File file) throws Exception {
        Properties config = new Properties("test config");
        config.setSourceFile(file);
        config.load();
        return config;
    }

    @Test
    public void startOpensTheConfiguredWindow() throws Exception {
        Properties config = load(new File("data/config/quizical.ini"));
        // The frame scan runs as soon as startup() returns, so the window must already be showing
        // by then; if more than one is showing, the last one found is kept.
        ThompsonAppn.startup();
        ThompsonAppn window = null;
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof ThompsonAppn && frame.isShowing()) {
                window = (ThompsonAppn)frame;
            }
        }
        assertNotNull(window);
        assertEquals("Thompson Quizical", window.getTitle());
        assertNotNull(window.getIconImage());
        // All four keys must be in the config: a missing key returns the null default (see
        // PropertiesTest), and intValue() on null throws.
        assertEquals(new Rectangle(config.getLongProperty(PREFIX + ".x", null).intValue(),
                                   config.getLongProperty(PREFIX + ".y", null).intValue(),
                                   config.getLongProperty(PREFIX + ".width", null).intValue(),
                                   config.getLongProperty(PREFIX + ".height", null).intValue()),
                     window.getBounds());
        // The colour is read from the pane's scrolled area, the first child of the content pane,
        // and black is expected if the key is absent.
        assertEquals(config.getColorProperty(PREFIX + ".colour", Color.black),
                     ((ThompsonPane)window.getContentPane().getComponent(0))._scrolledPane.getBackground());
        // Disposed so the window does not stay open into later tests.
        window.dispose();
    }

    @Test
    public void startWithoutAConfigSaysWhyAndExits() throws Exception {
        // Same java binary and classpath, but the working folder is the empty temporary one.
        // Stderr is merged into stdout so a single read sees both.
        Process process = new ProcessBuilder(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), ThompsonAppn.class.getName())
                .directory(_folder.getRoot()).redirectErrorStream(true).start();
        // waitFor returns false if the process is still running after 60 seconds.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        String output = new String(process.getInputStream().readAllBytes());
        assertTrue(output, output.contains("Unable to read configuration file."));
        assertTrue(output, output.contains("data/config/quizical.ini"));
        // A missing config still ends with exit code 0, after the message.
        assertEquals(0, process.exitValue());
    }

    @Test
    public void exitStoresTheWindowSoTheNextStartReopensIt() throws Exception {
        File ini = _folder.newFile("quizical.ini");
        // The test works on a copy because the exit click writes to the loaded file.
        Files.copy(new File("data/config/quizical.ini").toPath(), ini.toPath(), StandardCopyOption.REPLACE_EXISTING);
        JFrame frame = new JFrame();
        Properties config = load(ini);
        WindowUtils windowUtils = new WindowUtils(frame, config, PREFIX);
        windowUtils.setWindowSize();
        windowUtils.setWindowLocation();
        windowUtils.autoStoreWindowProperties();
        ThompsonPane pane = new ThompsonPane(config);
        pane.showOptionsScreen();
        frame.add(pane);
        // These bounds differ from the ones just loaded, so the check after reopening passes only
        // if the exit click stored them.
        frame.setBounds(123, 45, 678, 456);
        pane._optionsScreen._exitButton.doClick();
        frame.dispose();

        JFrame reopened = new JFrame();
        // A freshly loaded Properties, so the bounds must come from the file on disk and not from
        // memory.
        windowUtils = new WindowUtils(reopened, load(ini), PREFIX);
        windowUtils.setWindowSize();
        windowUtils.setWindowLocation();
        assertEquals(new Rectangle(123, 45, 678, 456), reopened.getBounds());
        String text = Files.readString(ini.toPath());
        // The header and log4j lines survive the save, so storing the window keys keeps the rest
        // of the file.
        assertTrue("the rest of the config stays", text.startsWith("# Thompson Quizical configuration"));
        assertTrue(text.contains("log4j.rootLogger=WARN, console, application"));
    }

    @Test
    public void logoMainPrintsItsTwoTimings() {
        // The real stream is kept and restored in finally, even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            ThompsonLogo.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // matches() needs the whole output to be exactly these two lines. \R accepts any line
        // break, and the second label may be padded with spaces.
        assertTrue(printed.toString(), printed.toString().matches(
                "Using a collection: \\d+ms\\R" + "Using an array: +\\d+ms\\R"));
    }

}
