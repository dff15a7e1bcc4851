/*
 * Checks how question categories are read from folders of image files. Each image file gives one
 * question: the file name without its extension is the id, and the word is derived from it. The
 * words helper turns a question list into an id-to-word map, so whole categories can be compared
 * in one assertion. It covers the shipped samples, a temporary folder of awkward names, and the
 * two failures: a blank word and a missing category.
 */
package net.quavavia.thompson.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.quavavia.thompson.model.Question;

/**
 * Reading question categories: the shipped samples and the naming rules.
 */
public class QuestionSetsIOTest {

    @Rule
    public TemporaryFolder _folder = new TemporaryFolder();

    /** The words of the questions by their ids. */
    private static Map<Object, String> words(Iterable questions) {
        // The TreeMap sorts entries by id, and Map.equals ignores order, so the result can be
        // compared directly with Map.of.
        Map<Object, String> words = new TreeMap<Object, String>();
        for (Iterator itr = questions.iterator(); itr.hasNext();) {
            Question question = (Question)itr.next();
            words.put(question.getId(), question.getWord());
        }
        return words;
    }

    @Test
    public void readsTheShippedCategories() throws Exception {
        // containsAll, so other shipped categories may exist too.
        assertTrue(QuestionSetsIO.getQuestionSetsNames().containsAll(java.util.List.of("animals", "food")));
        // Underscores become spaces and a trailing #number is dropped: "ice_cream#2" gives "ice
        // cream". The two ice cream files stay separate questions because their ids differ.
        assertEquals(Map.of("apple", "apple", "bread", "bread", "ice_cream", "ice cream", "ice_cream#2", "ice cream"),
                     words(QuestionSetsIO.getQuestions("food")));
        // getQuestions returns a list, and the first animal's image must exist on disk.
        Question question = (Question)QuestionSetsIO.getQuestions("animals").get(0);
        assertEquals("animals", question.getCategoryName());
        assertTrue(question.getImageFile().isFile());
        assertEquals(3, QuestionSetsIO.getQuestionCount("animals"));
    }

    @Test
    public void wordsComeFromImageFileNames() throws Exception {
        File category = _folder.newFolder("category");
        // Worked cases: "a#b#3.PNG" gives "a#b", since only the last # and what follows it are cut
        // and the extension's case is ignored; "apple12" keeps its digits because it has no #;
        // "pear#" gives "pear". "notes.txt" and "readme" are not images and are skipped.
        for (String name : new String[] {"ice_cream#2.gif", "a#b#3.PNG", "apple12.jpeg", "pear#.jpg",
                                         "notes.txt", "readme"}) {
            new File(category, name).createNewFile();
        }
        // A directory named like an image is not counted.
        new File(category, "folder.gif").mkdir();
        assertEquals(Map.of("ice_cream#2", "ice cream", "a#b#3", "a#b", "apple12", "apple12", "pear#", "pear"),
                     words(QuestionSetsIO.getQuestions(category)));
        assertEquals(4, QuestionSetsIO.getQuestionCount(category));
    }

    @Test
    public void aBlankWordOrAMissingFolderMakesTheCategoryUnreadable() throws Exception {
        File category = _folder.newFolder("numbers");
        // After "#12" is cut, nothing is left, so reading the whole category fails.
        new File(category, "#12.gif").createNewFile();
        try {
            QuestionSetsIO.getQuestions(category);
            // fail() throws an AssertionError, which the IOException catch does not catch, so a
            // successful read fails the test.
            fail("a blank word was read");
        } catch (IOException e) {
            assertTrue(e.getMessage().startsWith("Word is blank"));
        }
        try {
            QuestionSetsIO.getQuestions("no-such-category");
            fail("a missing folder was read");
        } catch (FileNotFoundException e) {
            // The count of a missing category is 0, even though reading its questions throws.
            assertEquals(0, QuestionSetsIO.getQuestionCount("no-such-category"));
        }
    }

}
