/*
 * Builds the options screen: a logo on the left, and on the right a multi-select list of question
 * categories with a running question count, a combo box of quiz modes, and play and exit buttons.
 * A click on either button is sent to every registered OptionsScreenListener as play or exit.
 * setValues fills the category list from QuestionSetsIO and restores a saved GameSetup, and
 * getValues turns the current selections into a new GameSetup. The list stays empty until
 * setValues is called, and cleanup stops the logo's animation.
 */
package net.quavavia.thompson;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.quavavia.thompson.io.QuestionSetsIO;
import net.quavavia.thompson.model.GameMode;
import net.quavavia.thompson.model.GameSetup;

public class OptionsScreen extends JPanel implements ActionListener {

    // Constants
    protected static final Dimension ANY_HORZ_SIZE = new Dimension(0, Short.MAX_VALUE);
    /**
     * These rigid-area sizes are heights, because the options panel stacks its children along the
     * page axis: 5 pixels under a label, 15 between control groups, and 30 at the top and before
     * the buttons.
     */
    protected static final Dimension LABEL_HSPACE = new Dimension(0, 5);
    protected static final Dimension COMPONENT_HSPACE = new Dimension(0, 15);
    protected static final Dimension EXTERNAL_HSPACE = new Dimension(0, 30);
    protected static final Border PANEL_BORDER =
            new EmptyBorder(20, 20, 20, 20);
    protected static final Border LIST_BORDER =
            new EtchedBorder(EtchedBorder.LOWERED);
    protected static final Font LABEL_FONT =
            new Font("arial", Font.BOLD, 12);
    protected static final Color LABEL_COLOUR = new Color(100, 40, 40);
    protected static final Border QUESTION_COUNT_BORDER =
            new EmptyBorder(0, 10, 0, 0);
    protected static final Font QUESTION_COUNT_FONT =
            new Font("Verdana", Font.PLAIN, 9);
    protected static final Color QUESTION_COUNT_COLOUR =
            Color.darkGray;
    protected static final Border ZERO_WIDTH_BORDER =
            new EmptyBorder(0, 0, 0, 0);

    /**
     * Icons load from paths relative to the working directory; the exit icon is the same file
     * FloatingExitImage shows during a game.
     */
    protected static final Icon PLAY_BUTTON_ICON =
            new ImageIcon("data/icons/play-button.gif");
    protected static final Icon EXIT_BUTTON_ICON =
            new ImageIcon("data/icons/exit-button.gif");

    // Variables
    protected Collection _listeners = new ArrayList();
    protected ThompsonLogo _thompsonLogo;
    /**
     * Holds the category names set by setValues; its selection is what getValues returns.
     */
    protected JList _questionSets;
    protected JComboBox _gameModes;
    protected JButton _playButton;
    protected JButton _exitButton;

    /** Create a new Options screen.
     *
     *  @param numOfQuestionMarks The number of question marks that the logo
     *                            should have.
     */
    public OptionsScreen(int numOfQuestionMarks) {
        setLayout(new BorderLayout());
        JPanel logoPanel = new JPanel();
        logoPanel.setLayout(new BoxLayout(logoPanel, BoxLayout.PAGE_AXIS));
        // A null background makes these panels show their parent's background colour.
        logoPanel.setBackground(null);
        logoPanel.setBorder(PANEL_BORDER);
        _thompsonLogo = new ThompsonLogo(numOfQuestionMarks);
        logoPanel.add(_thompsonLogo);
        JPanel optionsPanel = new JPanel();
        optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.PAGE_AXIS));
        optionsPanel.setBackground(null);
        optionsPanel.setBorder(PANEL_BORDER);
        // Create the two options.
        // Create the question set label and list.
        JLabel questionSetsLabel = new JLabel("Select question categories:");
        // BoxLayout lines children up by their alignmentX, so every child of the options panel is
        // set to LEFT_ALIGNMENT to keep them on one left edge.
        questionSetsLabel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        questionSetsLabel.setFont(LABEL_FONT);
        questionSetsLabel.setForeground(LABEL_COLOUR);
        JPanel questionSetsPanel = new JPanel();
        questionSetsPanel.setLayout(new BorderLayout(0, 0));
        questionSetsPanel.setBackground(null);
        questionSetsPanel.setBorder(ZERO_WIDTH_BORDER);
        questionSetsPanel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        _questionSets = new JList();
        // Allow users to select multiple categories to be used together.
        _questionSets.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        _questionSets.setVisibleRowCount(8);
        _questionSets.setBorder(LIST_BORDER);
        // A fixed 100 by 100 preferred size sets the list's width in the WEST slot, and the count
        // label beside it takes the remaining width.
        _questionSets.setPreferredSize(new Dimension(100, 100));
        _questionSets.setToolTipText("Hold down Ctrl to select multiple categories");
        // The count label.
        QuestionCountLabel questionCountLabel = new QuestionCountLabel(_questionSets);
        // The label listens to the list itself and rewrites its text on each selection change.
        questionCountLabel.setHorizontalAlignment(SwingConstants.LEFT);
        questionCountLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        questionCountLabel.setBorder(QUESTION_COUNT_BORDER);
        questionCountLabel.setFont(QUESTION_COUNT_FONT);
        questionCountLabel.setForeground(QUESTION_COUNT_COLOUR);
        questionSetsPanel.add(_questionSets, BorderLayout.WEST);
        questionSetsPanel.add(questionCountLabel, BorderLayout.CENTER);
        // Caps the height at 150 so the page-axis BoxLayout does not stretch the list panel into
        // spare space; the combo box gets the same cap at 25.
        questionSetsPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 150));
        // Create the game modes label and list.
        JLabel gameModesLabel = new JLabel("Select quiz mode:");
        gameModesLabel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        gameModesLabel.setFont(LABEL_FONT);
        gameModesLabel.setForeground(LABEL_COLOUR);
        // The modes offered are the values that getEnumeration returns on
        // GameSetup.DEFAULT_GAME_MODE; getValues casts the selected one back to GameMode.
        _gameModes = new JComboBox(GameSetup.DEFAULT_GAME_MODE.getEnumeration().toArray());
        _gameModes.setBorder(LIST_BORDER);
        _gameModes.setEditable(false);
        // Not focusable, like the two buttons, so clicking these controls does not take keyboard
        // focus.
        _gameModes.setFocusable(false);
        _gameModes.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        _gameModes.setToolTipText("Click and select from the list of options");
        _gameModes.setMaximumSize(new Dimension(Integer.MAX_VALUE, 25));
        // Create the game initialisation and exit buttons.
        JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 35, 0));
        buttonsPanel.setBackground(null);
        buttonsPanel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        _playButton = new JButton(PLAY_BUTTON_ICON);
        _playButton.setBackground(null);
        _playButton.addActionListener(this);
        _playButton.setBorder(ZERO_WIDTH_BORDER);
        _playButton.setFocusable(false);
        _exitButton = new JButton(EXIT_BUTTON_ICON);
        _exitButton.setBackground(null);
        _exitButton.addActionListener(this);
        _exitButton.setBorder(ZERO_WIDTH_BORDER);
        _exitButton.setFocusable(false);
        buttonsPanel.add(_playButton);
        buttonsPanel.add(_exitButton);
        // Format the options panel
        optionsPanel.add(Box.createRigidArea(EXTERNAL_HSPACE));
        optionsPanel.add(questionSetsLabel);
        optionsPanel.add(Box.createRigidArea(LABEL_HSPACE));
        optionsPanel.add(questionSetsPanel);
        optionsPanel.add(Box.createRigidArea(COMPONENT_HSPACE));
        optionsPanel.add(gameModesLabel);
        optionsPanel.add(Box.createRigidArea(LABEL_HSPACE));
        optionsPanel.add(_gameModes);
        optionsPanel.add(Box.createRigidArea(EXTERNAL_HSPACE));
        optionsPanel.add(buttonsPanel);
        // The filler's minimum and preferred height is 30, but its maximum is Short.MAX_VALUE, so
        // it absorbs any extra vertical space and keeps the controls packed at the top.
        optionsPanel.add(new Box.Filler(EXTERNAL_HSPACE,
                                        EXTERNAL_HSPACE,
                                        ANY_HORZ_SIZE));
        // Compile the entire panel.
        add(logoPanel, BorderLayout.WEST);
        // In this panel's BorderLayout the logo panel sits on the left and the options on the
        // right, each at its preferred width.
        add(optionsPanel, BorderLayout.EAST);
    }

    // ActionListener implementation code
    public void actionPerformed(ActionEvent e) {
        // The two buttons are told apart by comparing the event source with the stored references.
        if (e.getSource() == _playButton) {
            notifyPlay();
        } else if (e.getSource() == _exitButton) {
            notifyExit();
        }
    }

    public void addOptionsScreenListener(OptionsScreenListener listener) {
        synchronized(_listeners) {
            // Duplicates are ignored, so a listener added twice gets each notification once.
            if (!_listeners.contains(listener)) {
                _listeners.add(listener);
            }
        }
    }

    public void removeOptionsScreenListener(OptionsScreenListener listener) {
        synchronized(_listeners) {
            if (_listeners.contains(listener)) {
                _listeners.remove(listener);
            }
        }
    }

    protected void notifyPlay() {
        synchronized(_listeners) {
            Iterator itr = _listeners.iterator();
            while (itr.hasNext()) {
                ((OptionsScreenListener)itr.next()).play();
            }
        }
    }

    protected void notifyExit() {
        synchronized(_listeners) {
            Iterator itr = _listeners.iterator();
            while (itr.hasNext()) {
                ((OptionsScreenListener)itr.next()).exit();
            }
        }
    }

    public void setValues(GameSetup gameSetup) {
        // The list shows the sets that QuestionSetsIO names at the time of the call, so a saved
        // selection may name a set that is no longer there.
        Vector questionSets = QuestionSetsIO.getQuestionSetsNames();
        _questionSets.setListData(questionSets);
        Iterator selectedQuestionSetsItr = gameSetup.getQuestionSets().iterator();
        while (selectedQuestionSetsItr.hasNext()) {
            Object selectedQuestionSet = selectedQuestionSetsItr.next();
            // Saved names that are not among the current sets are skipped. Each name found is
            // added as a one-row interval, so several rows end up selected together.
            if (questionSets.contains(selectedQuestionSet)) {
                int questionSetIndex = questionSets.indexOf(selectedQuestionSet);
                _questionSets.addSelectionInterval(questionSetIndex, questionSetIndex);
            }
        }
        _gameModes.setSelectedItem(gameSetup.getGameMode());
    }

    public GameSetup getValues() {
        GameSetup values = new GameSetup();
        // getSelectedValues returns the selected names in list order, and they are copied into a
        // fresh ArrayList. With nothing selected the setup gets an empty list, and GameScreen.init
        // then reports that there are no questions.
        Object[] selectedValues = _questionSets.getSelectedValues();
        ArrayList selectedQuestionSets = new ArrayList(selectedValues.length);
        for (int i = 0; i < selectedValues.length; i++) {
            selectedQuestionSets.add(selectedValues[i]);
        }
        values.setQuestionSets(selectedQuestionSets);
        // The combo box is not editable, so its selected item is one of the modes it was built
        // with.
        values.setGameMode((GameMode)_gameModes.getSelectedItem());
        return values;
    }

    public void cleanup() {
        // Terminate the Thompson logo if it is running.
        _thompsonLogo.stopAnimation();
    }

    // Inner classes
    /** A label that displays the number of questions available in the
     *  selected categories.
     */
    protected static class QuestionCountLabel extends JLabel implements ListSelectionListener {
        /**
         * The list whose selection is counted; the constructor refuses null.
         */
        protected JList _questionSetList;

        /** Create a new Question Count label for the specified question set list.
         */
        public QuestionCountLabel(JList questionSetList) {
            _questionSetList = questionSetList;
            // The check runs before the listener is added, so a null list fails at once with a
            // clear message.
            if (_questionSetList == null) {
                throw new IllegalArgumentException("Cannot create a count label for a null question set list.");
            }
            _questionSetList.addListSelectionListener(this);
        }

        public void valueChanged(ListSelectionEvent e) {
            // Events from any other list are ignored.
            if (e.getSource() != _questionSetList) return;

            Object[] selectedValues = _questionSetList.getSelectedValues();
            if (selectedValues.length == 0) {
                setText("");
            } else {
                // Adds up each selected set's question count from QuestionSetsIO; for example,
                // sets with 20 and 15 questions show "(35 questions)", and an empty selection
                // clears the text.
                int count = 0;
                for (int i = 0; i < selectedValues.length; i++) {
                    count += QuestionSetsIO.getQuestionCount(selectedValues[i].toString());
                }
                setText("(" + count + " questions)");
            }
        }

    }

}
