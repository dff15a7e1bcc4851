/*
 * Hides the word as spaces, ends the question after one key, and pauses before revealing the word.
 */
package net.quavavia.thompson.processor;

public class PickInitialGameProcessor extends SpellFromImageGameProcessor
{
	protected boolean isQuestionComplete()
	{
		return this._nextLetterIndex > 0;
	}

    protected void showWord()
    {
        this._wordPanel.setLetters(' ', this._word.length());
    }

	protected char getAnswerBlankChar()
	{
		return ' ';
	}
	
	protected void revealWord()
	{
		try
		{
			// Blocks the calling thread 700 ms; an interrupt just ends the wait early.
			Thread.sleep(700);
		}
		catch(InterruptedException exception)
		{
		}
		
		super.revealWord();
	}
}
