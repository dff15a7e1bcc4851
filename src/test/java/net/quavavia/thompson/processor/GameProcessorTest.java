/*
 * Drives the four spelling modes with typed characters and reads their letter rows back as text.
 * show builds a question from a word and records every right or wrong result the processor reports
 * into a shared list. type sends each character as a key press. row joins the label texts of a
 * panel's cells. Each test runs two modes one after the other, so the recorded list holds both
 * results in that order.
 */
package net.quavavia.thompson.processor;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Test;

import net.quavavia.thompson.model.Question;
import net.quavavia.util.gui.swing.JLettersPanel;

/**
 * The completion rules of the four quiz modes.
 */
public class GameProcessorTest {

    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<Boolean> _answers = new ArrayList<Boolean>();

    /**
     * The image is the apple picture whatever the word is; only the word and id come from the
     * argument.
     */
    private SpellFromImageGameProcessor show(SpellFromImageGameProcessor processor, String word) {
        Question question = new Question();
        question.setId(word);
        question.setWord(word);
        question.setImageFile(new File("data/questions/food/apple.gif"));
        processor.addGameProcessorListener(correct -> _answers.add(correct));
        processor.showQuestion(question);
        return processor;
    }

    private static void type(GameProcessor processor, String keys) {
        for (char key : keys.toCharArray()) {
            // The key code is undefined and the character is carried as the key char, so the
            // processors must act on the character.
            processor.processKeyPress(new KeyEvent(new JLabel(), KeyEvent.KEY_PRESSED, 0, 0,
                                                   KeyEvent.VK_UNDEFINED, key));
        }
    }

    /**
     * Assumes every cell of the panel is a JLabel.
     */
    private static String row(JLettersPanel letters) {
        StringBuilder text = new StringBuilder();
        for (Component cell : letters.getComponents()) {
            text.append(((JLabel)cell).getText());
        }
        return text.toString();
    }

    @Test
    public void theInitialModesEndOnTheFirstLetterOrDigit() {
        SpellFromImageGameProcessor find = show(new FindInitialGameProcessor(), "cat");
        // "-" and "!" are not letters or digits and are ignored. "x" is taken as the initial and
        // is wrong. The "c" that follows is not taken, because the question is already over.
        type(find, "-!xc");
        assertEquals("CAT", row(find._wordPanel));
        // The wrong answer is shown in upper case, in the incorrect colour, and the word is then
        // revealed in full.
        assertEquals("X  ", row(find._answerPanel));
        assertEquals(SpellFromImageGameProcessor.INCORRECT_COLOUR,
                     find._answerPanel.getComponent(0).getForeground());
        assertEquals(1, find.getQuestionCount());

        SpellFromImageGameProcessor pick = show(new PickInitialGameProcessor(), "dog");
        // In this mode the word stays hidden until the initial is given; after the correct "d",
        // the "x" is ignored.
        assertEquals("   ", row(pick._wordPanel));
        type(pick, "dx");
        assertEquals("DOG", row(pick._wordPanel));
        assertEquals("D  ", row(pick._answerPanel));
        assertEquals(List.of(false, true), _answers);
    }

    @Test
    public void theLetterModesNeedEveryLetterAndSkipTheRest() {
        SpellFromImageGameProcessor find = show(new FindLettersGameProcessor(), "ice cream");
        // Each letter starts as an underscore, and the space stays blank.
        assertEquals("___ _____", row(find._answerPanel));
        type(find, "ice-cream");
        // The hyphen does not count as a wrong letter, and the result is one correct answer.
        assertEquals("ICE CREAM", row(find._answerPanel));
        assertEquals(List.of(true), _answers);

        SpellFromImageGameProcessor spell = show(new SpellWordGameProcessor(), "ice cream");
        assertEquals(" ".repeat(9), row(spell._wordPanel));
        type(spell, "icxcrea");
        // A wrong letter is placed and kept rather than rejected, while the word stays hidden.
        assertEquals("ICX CREA_", row(spell._answerPanel));
        assertEquals(" ".repeat(9), row(spell._wordPanel));
        type(spell, "m");
        assertEquals("ICE CREAM", row(spell._wordPanel));
        // The last letter completes the word, which is then revealed. The answer counts as wrong
        // because of the earlier "x".
        assertEquals(List.of(true, false), _answers);
    }

}
