/*
 * Asks only for the word's first letter or digit: one accepted key ends the question, and position
 * 0 of the word and answer rows uses INITIAL_FONT and INITIAL_COLOUR.
 */
package net.quavavia.thompson.processor;

import java.awt.Color;
import java.awt.Font;

public class FindInitialGameProcessor extends SpellFromImageGameProcessor
{
	protected static final Font INITIAL_FONT = new Font("courier", Font.BOLD, 32);
	protected static final Color INITIAL_COLOUR = new Color(255, 128, 0);
	
	protected boolean isQuestionComplete()
	{
		// True after the first key, since processKeyPress always advances the index past the
		// checked character.
		return this._nextLetterIndex > 0;
	}
	
	protected char getAnswerBlankChar()
	{
		return ' ';
	}
	
	protected void showWord()
	{
		super.showWord();

		this._wordPanel.setLetter(this._word.charAt(0), 0, INITIAL_FONT, INITIAL_COLOUR);
	}
	
	protected void showBlankAnswer()
	{
		super.showBlankAnswer();
		
		this._answerPanel.setLetter(getAnswerBlankChar(), 0, INITIAL_FONT, INITIAL_COLOUR);
	}
	
	protected void addCorrectLetter(char letter)
	{
		this._answerPanel.setLetter(letter, this._nextLetterIndex, INITIAL_FONT, INITIAL_COLOUR);
	}
	
	protected void addIncorrectLetter(char letter)
	{
		this._answerPanel.setLetter(letter, this._nextLetterIndex, INITIAL_FONT, INCORRECT_COLOUR);
	}
}
