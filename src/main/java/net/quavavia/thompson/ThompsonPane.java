/*
 * Shows either the options screen or the game screen inside a scrollable panel whose background
 * colour comes from configuration, and switches between them as listener callbacks arrive. play
 * reads the choices from the options screen and moves to the game screen only if at least one
 * question set was chosen; gameExit goes back to the options screen. Each switch empties the
 * panel, calls cleanup on both existing screens, then builds a new one. The shared GameSetup keeps
 * the choices between switches.
 */
package net.quavavia.thompson;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import net.quavavia.thompson.model.GameSetup;
import net.quavavia.util.Properties;

/**
 * The main Swing component that the application is built on.  It is almost a
 * wrapper around the various screens (panels) that are the main application
 * windows.
 */
public class ThompsonPane extends JPanel
  implements OptionsScreenListener, GameScreenListener
{

  protected static final String BG_COLOUR_PARAM = "application.window.colour";

  protected static final Color DEFAULT_BG_COLOR = new Color(223, 244, 234);

  /* Option screen related parameters */
  protected static final String NUM_OF_QUESTION_MARKS_PARAM =
    "application.logo.questionmarks";

  /**
   * Held as a Long because getLongProperty takes a Long default; showOptionsScreen narrows the
   * result with intValue.
   */
  protected static final Long DEFAULT_NUM_OF_QUESTION_MARKS = new Long(22);

  protected Properties _gameConfig;

  protected GameSetup _gameSetup;

  protected OptionsScreen _optionsScreen;

  protected GameScreen _gameScreen;

  protected JPanel _scrolledPane;

  public ThompsonPane(Properties gameConfig)
  {
    super();

    _gameConfig = gameConfig;

    _gameSetup = new GameSetup();

    _optionsScreen = null;

    _gameScreen = null;

    setLayout(new BorderLayout());

    _scrolledPane = new JPanel(new BorderLayout());

    _scrolledPane.setBackground(
        gameConfig.getColorProperty(BG_COLOUR_PARAM, DEFAULT_BG_COLOR));

    JScrollPane scrollPane = new JScrollPane(_scrolledPane);

    add(scrollPane, BorderLayout.CENTER);
  }

  public void play()
  {
    if (_optionsScreen != null)
    {
      _gameSetup = _optionsScreen.getValues();
      
      // An empty selection only shows a dialog, but the setup just read is still kept, so a later
      // showOptionsScreen refills the screen with it.
      if (_gameSetup.getQuestionSets().isEmpty())
      {
        JOptionPane.showMessageDialog(this,
            "Please select one or more question categories.",
            "No questions selected", JOptionPane.QUESTION_MESSAGE);
      }
      else
      {
        showGameScreen();
      }
    }
  }

  public void exit()
  {
    // Find the window this pane is a part of
    Window window = SwingUtilities.getWindowAncestor(this);

    if (window != null)
    {
      // Fire a WindowEvent on the window to cause it to be closed
      WindowEvent closeEvent = new WindowEvent(window, WindowEvent.WINDOW_CLOSING);

      // Dispatching WINDOW_CLOSING makes the window run its own close handling, as if the user had
      // closed it; a pane with no ancestor window does nothing.
      window.dispatchEvent(closeEvent);
    }
  }

  public void gameExit()
  {
    showOptionsScreen();
  }

  public synchronized void showOptionsScreen()
  {
    _scrolledPane.removeAll();

    if (_optionsScreen != null) _optionsScreen.cleanup();

    if (_gameScreen != null) _gameScreen.cleanup();

    _optionsScreen = new OptionsScreen(
        _gameConfig.getLongProperty(NUM_OF_QUESTION_MARKS_PARAM,
            DEFAULT_NUM_OF_QUESTION_MARKS).intValue());

    // A null background makes the screen use its parent's colour, so the configured colour shows
    // through.
    _optionsScreen.setBackground(null);

    _optionsScreen.addOptionsScreenListener(this);

    _optionsScreen.setValues(_gameSetup);

    _scrolledPane.add(_optionsScreen, BorderLayout.CENTER);

    // Layout and painting must be redone after the child is swapped, or the old screen would stay
    // visible.
    this.revalidate();

    this.repaint();
  }

  public synchronized void showGameScreen()
  {
    _scrolledPane.removeAll();

    if (_optionsScreen != null) _optionsScreen.cleanup();

    if (_gameScreen != null) _gameScreen.cleanup();

    _gameScreen = new GameScreen();

    _gameScreen.setBackground(null);

    _gameScreen.setToolTipText("Press ESC to end the quiz");

    _gameScreen.addGameScreenListener(this);

    _scrolledPane.add(_gameScreen, BorderLayout.CENTER);

    this.revalidate();

    this.repaint();

    // init runs only after the screen has been added and revalidated.
    _gameScreen.init(_gameSetup);
  }

  public synchronized void terminateGame()
  {
    if (_gameScreen != null)
    {
      _gameScreen.terminate();
    }
  }
}
