package net.quavavia.thompson;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import net.quavavia.util.gui.RepaintThread;
import net.quavavia.util.gui.swing.JImage;

/**
 * A version of the logo with randomly moving question marks.
 */
public class ThompsonLogo extends JImage
{

  /**
   * The face origin, radius and zone width constants below are measured against this image, so
   * they must change together with it.
   */
  protected static final String LOGO_IMAGE_LOCATION =
    "data/icons/options-logo.gif";

  /**
   * Passed to the repaint thread. Stages advance once per paint, not per timer tick, so animation
   * speed depends on how often paint actually runs.
   */
  protected static final long REFRESH_PERIOD = 50;

  protected static final String QUESTION_MARK_TEXT = "?";

  /**
   * The colours to use for the question marks.
   */
  protected static final Color[] QUESTION_MARK_COLOURS
    = new Color[] {
        new Color(0, 0, 255),
        new Color(102, 51, 0),
        new Color(0, 156, 0),
        new Color(198, 0, 0),
        new Color(241, 209, 29),
        new Color(128, 0, 255),
        new Color(255, 128, 128),
      };

  protected static final String QUESTION_MARK_TYPEFACE = "arial";

  protected static final int QUESTION_MARK_STYLE = Font.BOLD;

  protected static final int MIN_QUESTION_MARK_SIZE = 10;

  protected static final int MAX_QUESTION_MARK_SIZE = 36;

  /**
   * The x co-ordinate of the face origin (the centre of the outline of the
   * head).  This value works with the image found at <code>LOGO_IMAGE_LOCATION</code>.
   */
  protected static final int FACE_ORIGIN_X = 127;


  /**
   * The y co-ordinate of the face origin (the centre of the outline of the
   * head).  This value works with the image found at <code>LOGO_IMAGE_LOCATION</code>.
   */
  protected static final int FACE_ORIGIN_Y = 209;


  /**
   * The radius of the outline of the face of the logo.  This
   * value works with the image found at <code>LOGO_IMAGE_LOCATION</code>.
   */
  protected static final double FACE_RADIUS = 91;

  /**
   * The width of the ring around the outside of the face where
   * the question marks may be created.  This value works with the image found
   * at <code>LOGO_IMAGE_LOCATION</code>.
   */
  protected static final double QUESTION_MARK_ZONE_WIDTH = 50;


  protected RepaintThread _repaintThread = null;

  protected QuestionMark[] _questionMarks;


  public ThompsonLogo(int numOfQuestionMarks)
  {
    super(LOGO_IMAGE_LOCATION, MAINTAIN_SIZE);

    _questionMarks = new QuestionMark[numOfQuestionMarks];

    // Colours are reused in order: with seven colours, the eighth question mark gets the first
    // colour again.
    for (int i = 0, colourI = 0; i < numOfQuestionMarks; i++, colourI++)
    {
      if (colourI >= QUESTION_MARK_COLOURS.length)
      {
        colourI = 0;
      }

      _questionMarks[i] = new QuestionMark(QUESTION_MARK_COLOURS[colourI]);

      // Starts each mark at a random point in its cycle so the marks do not all grow and shrink in
      // step.
      _questionMarks[i].advanceRandom();
    }

    // Animation runs as soon as the logo is constructed; a caller must call stopAnimation to end
    // it.
    startAnimation();
  }

  public void paint(Graphics g)
  {
    super.paint(g);

    for (int i = 0; i < _questionMarks.length; i++)
    {
      QuestionMark questionMark = _questionMarks[i];

      // Every paint, including those caused by resizing or exposure, moves each mark on by one
      // stage.
      questionMark.advance();

      questionMark.paint(g, getBorderInsets());
    }
  }

  public synchronized void startAnimation()
  {
    // Stops any earlier thread first so that repeated starts never leave two threads repainting.
    stopAnimation();

    _repaintThread = new RepaintThread(this, REFRESH_PERIOD);

    _repaintThread.start();
  }

  public synchronized void stopAnimation()
  {
    // The field is not cleared, so later calls call doStop again on the same thread.
    if (_repaintThread != null)
    {
      _repaintThread.doStop();
    }
  }

  /**
   * A mark's stage runs from 0 to _endStage. Its font grows to _maxSize and shrinks back to 0, and
   * then it is moved and resized for the next cycle.
   */
  protected static class QuestionMark
  {

    protected Color _colour;

    protected int _xPos;

    protected int _yPos;

    protected int _maxSize;

    protected int _endStage;

    protected int _currentStage;

    public QuestionMark(Color colour)
    {
      _colour = colour;

      _currentStage = 0;

      initialise();
    }

    public void advance()
    {
      advance(1);
    }

    public void advance(int nStages)
    {
      _currentStage += nStages;

      // This loops because a large step can span several cycles, and the remainder carries into
      // each new cycle. _endStage is at least 20, so the loop ends. A stage equal to _endStage is
      // kept and paints at size 0. For example, with end 30 and stage 28, advancing 5 gives 33,
      // which wraps to 3.
      while (_currentStage > _endStage)
      {
        _currentStage -= _endStage;

        initialise();
      }
    }

    public void advanceRandom()
    {
      // The offset is in the range [0, _endStage), so it never wraps.
      advance((int)(Math.random() * _endStage));
    }

    /**
     * Paints the question mark on the specified graphics context.
     *
     * @param g The graphics context to paint the question mark on.
     * @param insets The insets of the graphics context (used to correctly
     *               position the question mark).
     */
    public void paint(Graphics g, Insets insets)
    {
      int fontSize;
      // With _maxSize 20 and _endStage 40, stage 15 gives size 15, stage 25 gives 15, and stage 40
      // gives 0.
      if (_currentStage <= _maxSize)
      {
        fontSize = _currentStage;
      }
      else
      {
        fontSize = _endStage - _currentStage;
      }

      g.setFont(new Font(QUESTION_MARK_TYPEFACE, QUESTION_MARK_STYLE, fontSize));
      g.setColor(_colour);
      // The y position is the text baseline, so the glyph extends upward from the chosen point.
      // The insets offset it to the image.
      g.drawString(
          QUESTION_MARK_TEXT,
          insets.left + _xPos,
          insets.top + _yPos);
    }

    protected void initialise()
    {
      // This picks a point in the ring between radius 91 and 141 around the face origin.
      double angle = Math.random() * 2 * Math.PI;
      double radius = FACE_RADIUS + Math.random() * QUESTION_MARK_ZONE_WIDTH;

      _xPos = FACE_ORIGIN_X + (int) (radius * Math.cos(angle));
      // This is subtracted because screen y grows downward while sin(angle) grows upward.
      _yPos = FACE_ORIGIN_Y - (int) (radius * Math.sin(angle));
      // The result is in the range 10 to 35. 36 is never reached because Math.random() is below 1
      // and the cast truncates.
      _maxSize = MIN_QUESTION_MARK_SIZE
          + (int)((MAX_QUESTION_MARK_SIZE - MIN_QUESTION_MARK_SIZE)
          * Math.random());
      _endStage = _maxSize * 2;
    }

  }

  /**
   * Times advancing the same marks through a Collection iterator and through an array. Nothing is
   * painted. The array loop continues from the state the first loop left.
   */
  public static void main(String[] args)
  {
    final int NUM_OF_REPETITIONS = 200000;
    final int NUM_OF_QUESTION_MARKS = 25;

    final Collection qmC = new ArrayList();

    final QuestionMark[] qmA = new QuestionMark[NUM_OF_QUESTION_MARKS];

    for (int i = 0; i < NUM_OF_QUESTION_MARKS; i++)
    {
      QuestionMark qm = new QuestionMark(Color.black);

      qmC.add(qm);

      qmA[i] = qm;
    }

    long t1 = System.currentTimeMillis();

    for (int r = 0; r < NUM_OF_REPETITIONS; r++)
    {
      Iterator questionMarkItr = qmC.iterator();

      while (questionMarkItr.hasNext())
      {
        QuestionMark questionMark = (QuestionMark)questionMarkItr.next();

        questionMark.advance();
      }
    }

    long t2 = System.currentTimeMillis();



    long t3 = System.currentTimeMillis();

    for (int r = 0; r < NUM_OF_REPETITIONS; r++)
    {
      for (int i = 0; i < NUM_OF_QUESTION_MARKS; i++)
      {
        QuestionMark questionMark = qmA[i];

        questionMark.advance();
      }
    }

    long t4 = System.currentTimeMillis();


    System.out.println("Using a collection: " + (t2 - t1) + "ms");
    System.out.println("Using an array:     " + (t4 - t3) + "ms");
  }
}
