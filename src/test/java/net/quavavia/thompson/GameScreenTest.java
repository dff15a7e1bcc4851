/*
 * Plays short games on the shipped "animals" and "food" categories by sending key and mouse events
 * straight to the game screen, then reads the result back from the screen's fields and label rows.
 * Every test builds its screen through start, which counts each call of the end-of-game listener
 * in _exits. Key events carry timestamps from a private clock, not the system one. Several tests
 * sleep so that the screen's timers can move to the next question or hide the exit button before
 * the asserts run.
 */
package net.quavavia.thompson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JLabel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.quavavia.thompson.io.Logs;
import net.quavavia.thompson.model.GameMode;
import net.quavavia.thompson.model.GameSetup;
import net.quavavia.thompson.model.Question;
import net.quavavia.util.Properties;

/**
 * Games played on the shipped sample categories, with keys sent through the key listener the
 * game screen registers.
 */
public class GameScreenTest {

    @Rule
    public TemporaryFolder _folder = new TemporaryFolder();

    /**
     * Counts calls of the end-of-game listener across every screen a test starts.
     */
    private final AtomicInteger _exits = new AtomicInteger();
    /**
     * Event timestamps advance from this clock, so each press is later than the one before.
     */
    private long _clock = System.currentTimeMillis();

    /**
     * The listener is added before init, because init can end the game at once; the
     * missing-category test expects that exit to be counted.
     */
    private GameScreen start(GameMode mode, String... categories) {
        GameSetup setup = new GameSetup();
        setup.setGameMode(mode);
        setup.setQuestionSets(new ArrayList(Arrays.asList(categories)));
        GameScreen screen = new GameScreen();
        screen.addGameScreenListener(() -> _exits.incrementAndGet());
        screen.init(setup);
        return screen;
    }

    /**
     * Each press is 300 ms after the previous one and is released 50 ms later, so no key stays
     * held between presses. Every registered key listener gets both events.
     */
    private void press(GameScreen screen, int keyCode, char keyChar) {
        _clock += 300;
        for (KeyListener listener : screen.getKeyListeners()) {
            listener.keyPressed(new KeyEvent(screen, KeyEvent.KEY_PRESSED, _clock, 0, keyCode, keyChar));
            listener.keyReleased(new KeyEvent(screen, KeyEvent.KEY_RELEASED, _clock + 50, 0, keyCode, keyChar));
        }
    }

    /** Types the current word's letters, right or wrong; the initial modes take the first only. */
    private void answer(GameScreen screen, GameMode mode, boolean right) {
        // Keeps only the letters and digits that can be typed, e.g. "ice-cream" becomes
        // "ICECREAM".
        String word = screen._currentQuestion.getWord().toUpperCase().replaceAll("[^A-Z0-9]", "");
        if (mode == GameMode.FIND_INITIAL || mode == GameMode.PICK_INITIAL) {
            word = word.substring(0, 1);
        }
        for (char letter : word.toCharArray()) {
            // An upper-case letter's char equals its VK_ key code, and '9' equals VK_9, so one
            // value serves as both code and char.
            press(screen, right ? letter : '9', right ? letter : '9');
        }
    }

    /**
     * The answer row is the SOUTH component of the processor's BorderLayout. The question row is
     * the SOUTH component of its CENTER component. Each cell is read as a JLabel.
     */
    private static String row(GameScreen screen, boolean answerRow) {
        Container processor = screen._gameProcessor;
        if (!answerRow) {
            processor = (Container)((BorderLayout)processor.getLayout()).getLayoutComponent(BorderLayout.CENTER);
        }
        Container letters = (Container)((BorderLayout)processor.getLayout()).getLayoutComponent(BorderLayout.SOUTH);
        StringBuilder text = new StringBuilder();
        for (Component cell : letters.getComponents()) {
            text.append(((JLabel)cell).getText());
        }
        return text.toString();
    }

    @Test
    public void everyModeChecksTheAnswerAndAsksTheNextQuestion() throws Exception {
        // Runs once for each game mode, in the order the modes were created.
        for (Object mode : GameSetup.DEFAULT_GAME_MODE.getEnumeration().toArray()) {
            GameScreen screen = start((GameMode)mode, "animals", "food");
            Question first = screen._currentQuestion;
            String word = first.getWord().toUpperCase();
            // These two modes first show one blank cell per letter; the other modes show the word
            // itself.
            boolean hidden = mode == GameMode.PICK_INITIAL || mode == GameMode.SPELL_WORD;
            assertEquals(mode.toString(), hidden ? " ".repeat(word.length()) : word, row(screen, false));
            answer(screen, (GameMode)mode, true);
            assertEquals(1, screen._gameProcessor.getQuestionCount());
            assertEquals(1, screen._gameProcessor.getCorrectAnswersCount());
            assertEquals(word, row(screen, false));
            assertTrue(row(screen, true).startsWith(word.substring(0, 1)));
            // Gives the screen time to move on to the next question.
            Thread.sleep(1500);
            assertNotSame(first, screen._currentQuestion);
            screen.terminate();
        }
    }

    @Test
    public void escapeEndsTheGameAndTellsTheListenerOnce() {
        GameScreen screen = start(GameMode.FIND_LETTERS, "animals");
        // The second escape must not call the listener again.
        press(screen, KeyEvent.VK_ESCAPE, (char)27);
        press(screen, KeyEvent.VK_ESCAPE, (char)27);
        assertEquals(1, _exits.get());
    }

    @Test
    public void theExitButtonShowsOnMouseMovesAndEndsTheGameWhenClicked() throws Exception {
        GameScreen screen = start(GameMode.FIND_INITIAL, "animals");
        // The exit button is expected to cover this point near the top-left corner once it shows.
        Point onButton = new Point(20, 20);
        assertFalse(screen._exitButton.isAtLocation(onButton));
        screen.dispatchEvent(new MouseEvent(screen, MouseEvent.MOUSE_MOVED, _clock, 0, 300, 300, 0, false));
        // Waits at most about 2 s, 100 tries of 20 ms each.
        for (int i = 0; i < 100 && !screen._exitButton.isAtLocation(onButton); i++) {
            Thread.sleep(20); // the button's image loads in the background
        }
        screen.dispatchEvent(new MouseEvent(screen, MouseEvent.MOUSE_CLICKED, _clock, 0, 20, 20, 1, false));
        assertEquals(1, _exits.get());
        // After this long with no mouse activity, the button must be hidden again.
        Thread.sleep(1800);
        assertFalse("hidden again once the mouse is still", screen._exitButton.isAtLocation(onButton));
    }

    @Test
    public void aMissingCategoryIsSkippedAndNoQuestionsEndTheGame() {
        try (DialogCloser dialogs = new DialogCloser()) {
            GameScreen screen = start(GameMode.FIND_INITIAL, "animals", "no-such-category");
            assertEquals(Arrays.asList("Missing file/folder"), dialogs._titles);
            // The missing category adds no questions, so only the 3 animals questions remain.
            assertEquals(3, screen._questions.size());
            assertEquals(0, _exits.get());

            start(GameMode.FIND_INITIAL, "no-such-category");
            // The second screen reports its missing category and then that there are no questions,
            // and it ends the game during start.
            assertEquals(Arrays.asList("Missing file/folder", "Missing file/folder", "No questions"), dialogs._titles);
            assertEquals(1, _exits.get());
        }
    }

    @Test
    public void theResultsReachTheLogFileTheConfigNames() throws Exception {
        File results = new File(_folder.getRoot(), "results.log");
        Properties config = new Properties("test config");
        config.setSourceFile(new File("data/config/quizical.ini"));
        config.load();
        // Sends the results appender to the test's temporary folder instead of the file the config
        // names.
        config.setProperty("log4j.appender.results.File", results.getPath());
        Logs.initialise(config);

        GameScreen screen = start(GameMode.FIND_LETTERS, "animals");
        Object firstId = screen._currentQuestion.getId();
        answer(screen, GameMode.FIND_LETTERS, true);
        Thread.sleep(1500);
        Object secondId = screen._currentQuestion.getId();
        answer(screen, GameMode.FIND_LETTERS, false);
        screen.terminate();

        String log = Files.readString(results.toPath());
        // In the log, "/" marks a right answer and "X" a wrong one, each followed by the
        // question's id and category.
        assertTrue(log, log.matches("(?s)GAME START \\(\\d\\d:\\d\\d:\\d\\d \\d\\d/\\d\\d/\\d{4}\\)\n"
                + "Game mode: Find all letters for each word\n"
                + "Using question categories: \\[animals\\]\n"
                + "Total number of questions: 3\n"
                + "/ Q:" + firstId + " C:animals\n"
                + "X Q:" + secondId + " C:animals\n"
                + "GAME EXIT \\(.*\\)\n"
                + "Total of 1 correct answers from 2 questions asked.\n\n"));
    }

    @Test
    public void reshufflingNeverAsksTheLastQuestionFirst() {
        GameScreen screen = new GameScreen();
        screen._questions = new ArrayList(Arrays.asList("a", "b", "c"));
        for (int i = 0; i < 200; i++) {
            // The question asked last before the reshuffle must never come first after it.
            Object last = screen._questions.get(2);
            screen.shuffleQuestions();
            assertNotEquals(last, screen._questions.get(0));
        }
    }

}
