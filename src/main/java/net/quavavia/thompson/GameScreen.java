/*
 * Runs a quiz game inside a panel. init loads the chosen question sets, builds the game processor
 * named by the game mode and shows the first question. The processor then reports each answer
 * through questionCompleted, which logs it and, after a 1200 ms pause on a separate thread, shows
 * the next question on the Swing event thread. Questions come from a shuffled list that is
 * reshuffled each time it runs out. Escape or the floating exit button calls terminate, which logs
 * the score and tells each GameScreenListener through gameExit; init also calls gameExit when no
 * game can start. The _playing flag is shared between these paths.
 */
package net.quavavia.thompson;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.ListIterator;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.quavavia.thompson.io.Logs;
import net.quavavia.thompson.io.QuestionSetsIO;
import net.quavavia.thompson.model.GameSetup;
import net.quavavia.thompson.model.Question;
import net.quavavia.thompson.processor.GameProcessor;
import net.quavavia.thompson.processor.GameProcessorListener;
import net.quavavia.util.gui.event.IsolatedKeyEventListener;
import net.quavavia.util.gui.event.IsolatedKeyEventProcessor;

/** The game screen where questions are displayed and answered.
 */
public class GameScreen extends JPanel implements IsolatedKeyEventListener,
                                                  GameProcessorListener {

    // In milliseconds
    protected static final long BATCH_KEY_TOLERANCE = 250;

    // In milliseconds
    protected static final long NEXT_QUESTION_DELAY = 1200;

    /**
     * Empty parameter-type array, so getConstructor in init looks up the public no-argument
     * constructor; NO_ARGUMENTS is the matching empty argument list.
     */
    protected static final Class[] DEFAULT_CONSTRUCTOR = new Class[0];

    protected static final Object[] NO_ARGUMENTS = new Object[0];

    protected static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("HH:mm:ss dd/MM/yyyy");

    /**
     * Holds GameScreenListener objects and is guarded by synchronizing on the list itself; add and
     * remove keep it free of duplicates.
     */
    protected Collection _listeners = new ArrayList();

    protected IsolatedKeyEventProcessor _keyEventProcessor =
            new IsolatedKeyEventProcessor(BATCH_KEY_TOLERANCE);

    protected FloatingExitImage _exitButton;

    /**
     * Null until init runs; after that it holds every question from all sets that loaded, and
     * shuffleQuestions reorders it in place for each pass.
     */
    protected ArrayList _questions;
    /**
     * Walks the current pass over _questions; when it is null or used up, nextQuestion must
     * reshuffle and start a new pass.
     */
    protected ListIterator _questionsItr;
    protected Question _currentQuestion;

    protected GameProcessor _gameProcessor;

    /**
     * True from a successful init until terminate; it makes terminate act once and stops a delayed
     * question from appearing after the game ends.
     */
    protected boolean _playing;

    public GameScreen() {
        _keyEventProcessor.addIsolatedKeyEventListener(this);
        _exitButton = new FloatingExitImage(this, 10, 10);
        _questions = null;
        _questionsItr = null;
        _currentQuestion = null;
        _gameProcessor = null;
        _playing = false;
        setLayout(new BorderLayout());
    }

    public void paint(Graphics g) {
        super.paint(g);
        // Painted after super.paint so the button is drawn over the game processor and any other
        // child.
        _exitButton.paint(g);
    }

    /** Called when a key is pressed (but not held down)
     */
    public void isolatedKeyPress(KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
            terminate();
        } else {
            // The key listener is added in init only after the processor was built, so
            // _gameProcessor is not null when keys arrive here.
            _gameProcessor.processKeyPress(keyEvent);
        }
    }

    /** Called when the question has been completed and the next one should be
     *  asked.
     */
    public void questionCompleted(boolean correct) {
        // LOG: The answer result.
        String result = correct ? "/" : "X";
        // Writes one line per answer, for example "/ Q:12 C:History" for a correct answer or "X
        // Q:12 C:History" for a wrong one, using the question that nextQuestion last showed.
        Logs.ANSWER_RESULT_LOG.info(
                    result + " " +
                    "Q:" + _currentQuestion.getId() + " " +
                    "C:" + _currentQuestion.getCategoryName()
        );
        // The delay runs on its own thread so the caller returns at once. The next question is
        // then shown on the Swing event thread.
        ScheduleNextQuestionThread nextQuestionThread =
                new ScheduleNextQuestionThread();
        // run reads _game, so it has to be set before start.
        nextQuestionThread._game = this;
        nextQuestionThread.start();
    }

    public void addGameScreenListener(GameScreenListener listener) {
        synchronized(_listeners) {
            if (!_listeners.contains(listener)) {
                _listeners.add(listener);
            }
        }
    }

    public void removeGameScreenListener(GameScreenListener listener) {
        synchronized(_listeners) {
            if (_listeners.contains(listener)) {
                _listeners.remove(listener);
            }
        }
    }

    protected void notifyExit() {
        synchronized(_listeners) {
            Iterator itr = _listeners.iterator();
            while (itr.hasNext()) {
                ((GameScreenListener)itr.next()).gameExit();
            }
        }
    }

    public void init(GameSetup gameOptions) {
        _questions = new ArrayList();
        // Load the questions.
        Iterator questionSetItr = gameOptions.getQuestionSets().iterator();
        while (questionSetItr.hasNext()) {
            String questionSetName = (String)questionSetItr.next();
            // A set that fails to load is logged, reported in a warning dialog and skipped; the
            // other sets still load.
            try {
                _questions.addAll(
                        QuestionSetsIO.getQuestions(questionSetName)
                        );
            } catch (FileNotFoundException e) {
                // FileNotFoundException is a subclass of IOException, so this handler has to stay
                // before the IOException one to keep its own dialog title.
                Logs.APPLICATION_LOG.error(
                    "Unable to load questions from " + questionSetName +
                        " question set.",
                    e);
                JOptionPane.showMessageDialog(this,
                    e.getMessage() + "\nThis question category cannot be used.",
                    "Missing file/folder",
                    JOptionPane.WARNING_MESSAGE);
            } catch (IOException e) {
                Logs.APPLICATION_LOG.error(
                    "Unable to load questions from " + questionSetName +
                        " question set.",
                    e);
                JOptionPane.showMessageDialog(this,
                    e.getMessage() + "\nThis question category cannot be used.",
                    "Unable to read file",
                    JOptionPane.WARNING_MESSAGE);
            }
        }
        // Empty when no set was selected, or when every chosen set failed or held no questions;
        // the game cannot start, so listeners are told to exit at once.
        if (_questions.isEmpty()) {
            Logs.APPLICATION_LOG.warn("All question sets are empty.");
            JOptionPane.showMessageDialog(this,
                "There are no questions defined by any of the question categories you have chosen from the options screen.\n" +
                "Please select a different set of questions.",
                "No questions",
                JOptionPane.INFORMATION_MESSAGE);
            notifyExit();
        } else {
            try {
                Class gameProcessorClass = gameOptions.getGameMode().getGameProcessorClass();
                // The game mode supplies a GameProcessor class, which is created through its
                // public no-argument constructor. Any failure, including a missing constructor or
                // a class that is not a GameProcessor, lands in the catch below.
                _gameProcessor = (GameProcessor)gameProcessorClass.getConstructor(DEFAULT_CONSTRUCTOR).
                                                   newInstance(NO_ARGUMENTS);
                _gameProcessor.setBackground(null);
                // Lets the processor report answers back through questionCompleted.
                _gameProcessor.addGameProcessorListener(this);
            } catch (Exception e) {
                Logs.APPLICATION_LOG.error(
                    "Unable to create game processor.",
                    e);
                _gameProcessor = null;
            }
            if (_gameProcessor == null) {
                JOptionPane.showMessageDialog(this,
                    "An internal error prevented this game from loading.",
                    "Internal error",
                    JOptionPane.ERROR_MESSAGE);
                notifyExit();
            } else {
                // Keys go to the isolated-key processor, which was given this screen as its
                // listener in the constructor. requestFocus lets this panel receive the keys.
                addKeyListener(_keyEventProcessor);
                requestFocus();
                // Log: The game has started.
                Logs.GAME_RESULT_LOG.info("GAME START (" + DATE_FORMAT.format(new Date()) + ")");
                // Log: The game setup used.
                Logs.SETUP_RESULT_LOG.info("Game mode: " + gameOptions.getGameMode());
                Logs.SETUP_RESULT_LOG.info("Using question categories: " + gameOptions.getQuestionSets());
                Logs.SETUP_RESULT_LOG.info("Total number of questions: " + _questions.size());
                _playing = true;
                nextQuestion();
            }
        }
    }

    public void nextQuestion() {
        if (_questions != null && _gameProcessor != null) {
            // The game never runs out of questions: each pass asks every question once, and then a
            // new shuffled pass starts.
            if (_questionsItr == null || !_questionsItr.hasNext()) {
                shuffleQuestions();
                _questionsItr = _questions.listIterator();
            }
            // On the first call the processor is not yet a child, and Container.remove ignores
            // non-children. validate and repaint then lay out and redraw the panel with the new
            // question.
            remove(_gameProcessor);
            _currentQuestion = (Question)_questionsItr.next();
            _gameProcessor.showQuestion(_currentQuestion);
            add(_gameProcessor, BorderLayout.CENTER);
            validate();
            repaint();
        }
    }

    public void terminate() {
        // The flag makes this run once: both Escape and the floating exit button call it, but only
        // the first call logs the score and notifies listeners.
        if (_playing) {
            // Log: The game has ended.
            Logs.GAME_RESULT_LOG.info("GAME EXIT (" + DATE_FORMAT.format(new Date()) + ")");
            // Log: The correct answers to questions asked.
            Logs.GAME_RESULT_LOG.info("Total of " +
                    _gameProcessor.getCorrectAnswersCount() + " correct answers from " +
                    _gameProcessor.getQuestionCount() + " questions asked."
            );
            Logs.GAME_RESULT_LOG.info(Logs.BLANK_LINE);
            _playing = false;
            notifyExit();
        }
    }

    public void cleanup() {
        // Nothing to do.
    }

    /** Shuffles the questions, but ensures that the first one will not
     *  be equal to the last one.
     */
    protected void shuffleQuestions() {
        // Nothing to shuffle when init has not run or no questions loaded.
        if (_questions == null || _questions.size() == 0) return;
        // Remembered before shuffling: it ends the previous order, so it is the question asked
        // last when a pass has just been used up.
        Object lastQuestion = _questions.get(_questions.size() - 1);
        // Shuffle the questions.
        Collections.shuffle(_questions);
        // Ensure that the first question is not the same as the last.
        Object nextQuestion = _questions.get(0);
        // With one question no reorder helps, so the check needs at least two. Example: the order
        // A,B,C ends on C; if the shuffle gives C,A,B, swapping the first two yields A,C,B.
        if (_questions.size() > 1 && nextQuestion.equals(lastQuestion)) {
            _questions.set(0, _questions.get(1));
            _questions.set(1, nextQuestion);
        }
    }

    /** A class used to perform the question displaying in a thread.
     */
    protected static class ScheduleNextQuestionThread extends Thread {
        GameScreen _game;
        public void run() {
            try {
                // An interrupt skips the next question, and the empty catch lets the thread end.
                sleep (NEXT_QUESTION_DELAY);
                // A game ended during the delay asks no further question.
                SwingUtilities.invokeLater(() -> {
                    if (_game._playing) _game.nextQuestion();
                });
            } catch (InterruptedException e) {}
        }
    }

}
