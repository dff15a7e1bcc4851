package net.quavavia.thompson.io;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

import net.quavavia.thompson.model.Question;
import net.quavavia.util.gui.swing.JImage;

/**
 * A class for interrogating available question sets and retrieving the
 * questions within the question sets.
 */
public final class QuestionSetsIO
{
  /**
   * This is a relative path, so it resolves against the process working directory.
   */
  private static final File QUESTION_SETS_FOLDER = new File("data/questions");

  private static final FileFilter QUESTION_FILE_FILTER = new QuestionFileFilter();

  private QuestionSetsIO() {}

  /**
   * Always returns true, so every subfolder counts as a question set.
   */
  public static boolean verifyQuestionSetFolder(final File questionSetFolder)
  {
    // TODO validate a question set folder somehow (some log or similar)
    return true;
  }

  /**
   * Gets a vector of the names of the known question sets.
   *
   * @return the question sets' names.
   */
  public static Vector getQuestionSetsNames()
  {
    final Vector names = new Vector();

    // listFiles returns null when the folder is missing or unreadable, and this method then
    // returns an empty vector. The order of the entries is not guaranteed.
    final File[] questionSetsFolders = QUESTION_SETS_FOLDER.listFiles();

    if (questionSetsFolders != null)
    {
      for (int i = 0; i < questionSetsFolders.length; i++)
      {
        final File questionSetFolder = questionSetsFolders[i];

        if (questionSetFolder.isDirectory()
            && verifyQuestionSetFolder(questionSetFolder))
        {
          names.add(questionSetFolder.getName());
        }
      }
    }

    return names;
  }

  /**
   * Gets a vector of the questions within the named question set.
   *
   * @param questionSetName the name of the question set to retrieve the
   *                        quetions from.
   * @return a collection of the questions within the question set.
   * @throws FileNotFoundException if the question category doesn't exist.
   * @throws IOException if an error occurs whilst reading the question files.
   */
  public static Vector getQuestions(final String questionSetName)
    throws FileNotFoundException, IOException
  {
    return getQuestions(new File(QUESTION_SETS_FOLDER, questionSetName));
  }

  /**
   * Gets a vector of the questions within the question set folder.
   *
   * @param questionSetFolder the folder containing the question set.
   * @return a collection of the questions within the question set.
   * @throws FileNotFoundException if the question category doesn't exist.
   * @throws IOException if an error occurs whilst reading the question files.
   */
  public static Vector getQuestions(final File questionSetFolder) throws FileNotFoundException, IOException
  {
    // A missing folder throws here, whereas getQuestionCount returns 0 for the same case.
    if (questionSetFolder.exists() && questionSetFolder.isDirectory())
    {
      final Vector questions = new Vector();

      final File[] questionFiles = questionSetFolder.listFiles(QUESTION_FILE_FILTER);

      if (questionFiles != null)
      {
        for (int i = 0; i < questionFiles.length; i++)
        {
          // One malformed file aborts the whole set with an exception.
          questions.add(createQuestion(questionFiles[i]));
        }
      }

      return questions;
    }
    else
    {
      throw new FileNotFoundException("There is no folder for question "
          + "category '" + questionSetFolder.getName() + "'.");
    }
  }

  /**
   * Gets the number of questions known for the specified current
   * question category.
   *
   * @param questionSetName the name of the question set to get the number
   *                        of questions for.
   * @return the number of questions for the category assuming that each file
   *         is valid.  If the directory does not exist then 0 is returned.
   */
  public static int getQuestionCount(final String questionSetName)
  {
    return getQuestionCount(new File(QUESTION_SETS_FOLDER, questionSetName));
  }

  /**
   * Gets the number of questions known for the specified current
   * question category.
   *
   * @param questionSetFolder the folder of the question set to get the number
   *                        of questions for.
   * @return the number of questions for the category assuming that each file
   *         is valid.  If the directory does not exist then 0 is returned.
   */
  public static int getQuestionCount(final File questionSetFolder)
  {
    if (questionSetFolder.exists() && questionSetFolder.isDirectory())
    {
      // Counts files without parsing their names, so it can include files that createQuestion
      // would reject.
      File[] questionFiles = questionSetFolder.listFiles(QUESTION_FILE_FILTER);

      if (questionFiles == null)
      {
        return 0;
      }
      else
      {
        return questionFiles.length;
      }
    }
    else
    {
      return 0;
    }
  }

  /**
   * Attempts to create a question with the specified file resource.  Each
   * question is stored as a single image file: the image is used as a hint
   * for the question and the word of the question is derived from the file
   * name.
   *
   * @param questionFile The question file in the repository.
   * @return the new question as directed by the specified file.
   */
  private static Question createQuestion(final File questionFile)
    throws IOException
  {
    final String questionName = questionFile.getName();

    // Only the first '.' counts: "big_cat.v2.gif" gives the id "big_cat". A name without '.' makes
    // substring throw StringIndexOutOfBoundsException.
    final int suffixIndex = questionName.indexOf('.');

    final String questionId = questionName.substring(0, suffixIndex);

    final String questionWord = parseWord(questionId);

    // For example, "#12.gif" parses to a blank word and is rejected.
    if (questionWord.length() == 0)
    {
      throw new IOException("Word is blank (bad question file: "
          + questionFile.getAbsolutePath() + ").");
    }

    final Question question = new Question();

    question.setId(questionId);

    question.setWord(questionWord);

    question.setImageFile(questionFile);

    // The category is the name of the folder holding the file.
    question.setCategoryName(questionFile.getParentFile().getName());

    return question;
  }

  /**
   * Parses the specified String to determine the word to ask the question:
   * a trailing '#' followed only by digits is removed along with those digits
   * and each '_' is replaced with a space (eg. associated_words
   * are made into associated words.)
   *
   * @return the word to ask the question.
   */
  private static String parseWord(String source)
  {

    int upperBound = source.length();

    boolean keepSearching = true;

    // Scans back over trailing digits and stops at the first non-digit. The '#' test comes before
    // the digit test so that a '#' ending the scan is still recorded. "apple#12" and "apple#" give
    // "apple". "apple12" and "a#b#3" keep their digits or inner '#' ("apple12", "a#b"). An
    // all-digit id is kept whole.
    for (int searchIndex = upperBound - 1;
         keepSearching && searchIndex >= 0;
         searchIndex--)
    {
      char chr = source.charAt(searchIndex);

      if (chr == '#')
      {
        upperBound = searchIndex;
      }
      if (!Character.isDigit(chr))
      {
        keepSearching = false;
      }
    }

    StringBuffer questionWord = new StringBuffer(source.substring(0, upperBound));

    for (int i = 0; i < questionWord.length(); i++)
    {
      char chr = questionWord.charAt(i);

      // For example, "ice_cream#2" becomes "ice cream".
      if (chr == '_')
      {
        questionWord.setCharAt(i, ' ');
      }
    }

    return questionWord.toString();
  }

  protected static class QuestionFileFilter implements FileFilter
  {
    public boolean accept(File file)
    {
      // Folders are skipped. Only regular files that JImage reports as supported images count as
      // questions.
      return file.isFile() && JImage.isSupportedImage(file);
    }
  }
}
