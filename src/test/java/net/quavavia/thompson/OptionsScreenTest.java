/*
 * Tests the options screen: its category list and question count, its game modes, and its logo
 * animation, which must run while shown and stop on cleanup. ThompsonPane is tested to keep this
 * screen when play has no category, and to rebuild it with the same choices when a game ends with
 * escape. Categories are chosen by their names through select, and dialogs are closed and recorded
 * by DialogCloser.
 */
package net.quavavia.thompson;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionListener;

import org.junit.Test;

import net.quavavia.thompson.model.GameMode;
import net.quavavia.thompson.model.GameSetup;
import net.quavavia.util.Properties;

/**
 * The options screen, on its own and as ThompsonPane switches between it and a game.
 */
public class OptionsScreenTest {

    /**
     * Joins each question mark's current stage into one string such as "0,3,1,", so two snapshots
     * show whether any mark moved.
     */
    private static String marks(ThompsonLogo logo) {
        StringBuilder stages = new StringBuilder();
        for (ThompsonLogo.QuestionMark mark : logo._questionMarks) {
            stages.append(mark._currentStage).append(',');
        }
        return stages.toString();
    }

    /**
     * Selects every list entry whose name is given and leaves the other selections as they are.
     */
    private static void select(JList list, String... names) {
        ListModel model = list.getModel();
        for (int i = 0; i < model.getSize(); i++) {
            if (Arrays.asList(names).contains(model.getElementAt(i))) {
                list.addSelectionInterval(i, i);
            }
        }
    }

    @Test
    public void offersTheCategoriesTheModesAndAnAnimatedLogo() throws Exception {
        OptionsScreen options = new OptionsScreen(22);
        options.setValues(new GameSetup());
        ListModel categories = options._questionSets.getModel();
        // The two categories may come in either order.
        assertEquals(new HashSet(Arrays.asList("animals", "food")),
                     new HashSet(Arrays.asList(categories.getElementAt(0), categories.getElementAt(1))));
        assertEquals(2, categories.getSize());

        // The first selection listener is the label that shows the question count.
        ListSelectionListener countLabel = options._questionSets.getListSelectionListeners()[0];
        select(options._questionSets, "animals", "food");
        assertEquals("(7 questions)", ((javax.swing.JLabel)countLabel).getText());
        GameSetup chosen = options.getValues();
        ArrayList reversed = new ArrayList(chosen.getQuestionSets());
        Collections.reverse(reversed);
        GameSetup reordered = new GameSetup();
        reordered.setGameMode(chosen.getGameMode());
        reordered.setQuestionSets(reversed);
        // Two setups with the same mode and categories must be equal, whatever the order of the
        // categories.
        assertEquals(chosen, reordered);
        assertEquals("the same choices in another order", chosen.hashCode(), reordered.hashCode());

        Object[] modes = new Object[options._gameModes.getItemCount()];
        for (int i = 0; i < modes.length; i++) {
            modes[i] = options._gameModes.getItemAt(i);
        }
        assertArrayEquals(new Object[] {GameMode.FIND_INITIAL, GameMode.FIND_LETTERS,
                                        GameMode.PICK_INITIAL, GameMode.SPELL_WORD}, modes);
        assertEquals("Spell out the letters for each word", GameMode.SPELL_WORD.toString());

        JFrame frame = new JFrame();
        frame.add(options);
        frame.pack();
        frame.setVisible(true);
        // The logo has as many question marks as the number given to the constructor.
        assertEquals(22, options._thompsonLogo._questionMarks.length);
        String before = marks(options._thompsonLogo);
        Thread.sleep(400);
        assertNotEquals("the marks move while shown", before, marks(options._thompsonLogo));
        options.cleanup();
        // Lets the animation come to rest before the snapshot that must then stay the same.
        Thread.sleep(200);
        String stopped = marks(options._thompsonLogo);
        Thread.sleep(400);
        assertEquals("the marks stop with the screen", stopped, marks(options._thompsonLogo));
        frame.dispose();
    }

    @Test
    public void playWithNoCategoryKeepsTheOptionsScreen() {
        // The properties have no source file, so the pane must work without any saved settings.
        ThompsonPane pane = new ThompsonPane(new Properties("empty config"));
        pane.showOptionsScreen();
        try (DialogCloser dialogs = new DialogCloser()) {
            pane.play();
            assertEquals(Arrays.asList("No questions selected"), dialogs._titles);
        }
        assertNull(pane._gameScreen);
        // No game screen is made and the options screen stays shown.
        assertSame(pane._optionsScreen, pane._scrolledPane.getComponent(0));
    }

    @Test
    public void endingAGameReturnsToTheSameChoices() {
        ThompsonPane pane = new ThompsonPane(new Properties("empty config"));
        pane.showOptionsScreen();
        OptionsScreen options = pane._optionsScreen;
        select(options._questionSets, "food");
        options._gameModes.setSelectedItem(GameMode.SPELL_WORD);
        options._playButton.doClick();
        assertSame(pane._gameScreen, pane._scrolledPane.getComponent(0));

        // Escape is passed straight to the game screen's isolated key handler, so no key timing is
        // involved.
        pane._gameScreen.isolatedKeyPress(new KeyEvent(pane._gameScreen, KeyEvent.KEY_PRESSED, 0, 0,
                                                       KeyEvent.VK_ESCAPE, (char)27));
        // The options screen is rebuilt, not reused, yet it must offer the same category and mode.
        assertNotSame(options, pane._optionsScreen);
        assertSame(pane._optionsScreen, pane._scrolledPane.getComponent(0));
        assertEquals(Arrays.asList("food"), pane._optionsScreen.getValues().getQuestionSets());
        assertSame(GameMode.SPELL_WORD, pane._optionsScreen.getValues().getGameMode());
    }

}
