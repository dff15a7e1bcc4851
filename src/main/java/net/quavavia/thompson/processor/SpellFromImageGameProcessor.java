/*
 * Shows a question's image with its word below and an answer row under that; the player types the
 * word's letters and digits in order, each key checked against the next such character, with other
 * characters pre-filled and skipped. A wrong key is shown in INCORRECT_COLOUR and marks the answer
 * wrong but still advances. Subclasses change the game through the protected hooks for completion,
 * word display, blank character and letter styling.
 */
package net.quavavia.thompson.processor;

import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import net.quavavia.thompson.model.Question;
import net.quavavia.util.gui.swing.JImage;
import net.quavavia.util.gui.swing.JLettersPanel;

public class SpellFromImageGameProcessor extends GameProcessor
{
	protected static final Border IMAGE_BORDER = new EmptyBorder(14, 14, 14, 14);
	protected static final Border LETTER_BORDER = new EmptyBorder(4, 4, 4, 4);
	protected static final Font LETTER_FONT = new Font("courier", Font.BOLD, 20);
	protected static final Color LETTER_COLOUR = new Color(20, 20, 20);
	protected static final Color INCORRECT_COLOUR = new Color(150, 20, 20);
	
	protected static final AudioClip CORRECT_LETTER_SOUND = createAudioClip("data/sounds/correct-letter.wav");
	protected static final AudioClip INCORRECT_LETTER_SOUND = createAudioClip("data/sounds/wrong-letter.wav");
	
	
	/**
	 * Upper-cased word of the current question, null until showQuestion first runs;
	 * _nextLetterIndex is the position in both the word and the answer row that the next key
	 * fills.
	 */
	protected String _word = null;
	protected int _nextLetterIndex = 0;
	protected boolean _correctAnswer = false;
	
	protected JImage _imagePane;
	protected JLettersPanel _wordPanel;
	protected JLettersPanel _answerPanel;
	

	public SpellFromImageGameProcessor()
	{
		super();
		
		JPanel centrePanel = new JPanel();
		centrePanel.setBackground(null);
		
		this._imagePane = new JImage();
		this._imagePane.setImageAlignment(0.5f, 0.5f);
		this._imagePane.setBorder(IMAGE_BORDER);
		this._imagePane.setBackground(null);
		
		this._wordPanel = new JLettersPanel();
		this._wordPanel.setLetterBorder(LETTER_BORDER);
		this._wordPanel.setFont(LETTER_FONT);
		this._wordPanel.setForeground(LETTER_COLOUR);
		this._wordPanel.setBackground(null);
		
		centrePanel.setLayout(new BorderLayout(0, 0));
		centrePanel.add(this._imagePane, BorderLayout.CENTER);
		centrePanel.add(this._wordPanel, BorderLayout.SOUTH);
		
		this._answerPanel = new JLettersPanel();
		this._answerPanel.setLetterBorder(LETTER_BORDER);
		this._answerPanel.setFont(LETTER_FONT);
		this._answerPanel.setForeground(LETTER_COLOUR);
		this._answerPanel.setBackground(null);

		this.setLayout(new BorderLayout(0, 0));
		this.add(centrePanel, BorderLayout.CENTER);
		this.add(this._answerPanel, BorderLayout.SOUTH);
	}
	
	public void showQuestion(Question question)
	{
		// Upper-cased to match keys, which are upper-cased too, so typing is case-insensitive.
		this._word = question.getWord().toUpperCase();
		this._nextLetterIndex = 0;
		this._correctAnswer = true;
		
		this._imagePane.setImage(question.getImageFile().getAbsolutePath(), JImage.SHRINK_TO_AREA_MAINTAIN_ASPECT);
		showWord();
		showBlankAnswer();
	}
	
	public void processKeyPress(KeyEvent keyEvent)
	{
		// Before any question, or once one is finished, keys are dropped until showQuestion resets
		// the state.
		if(this._word == null || isQuestionComplete())
		{
			// ignore, waiting to display next question
		}
		else
		{
			char keyChar = Character.toUpperCase(keyEvent.getKeyChar());
			
			if(isInputCharacter(keyChar))
			{
				// A word may begin with characters that are not letters or digits; the first key is
				// checked against the first letter or digit (the last character at the latest).
				while(
                    this._nextLetterIndex < this._word.length() - 1
                    && !isInputCharacter(this._word.charAt(this._nextLetterIndex)))
				{
					this._nextLetterIndex++;
				}
				
				if(keyChar == this._word.charAt(this._nextLetterIndex))
				{
					addCorrectLetter(keyChar);
					playCorrectLetterSound();
				}
				else
				{
					addIncorrectLetter(keyChar);
					playIncorrectLetterSound();
					this._correctAnswer = false;
				}
				// A wrong key still moves on, so the player cannot retry a position.
				this._nextLetterIndex++;
				
				// Skips following characters that are not letters or digits: for "T-REX", typing T
				// moves the index from 0 past the '-' to 2, and after R, E, X it reaches 5, the
				// length, which completes the question.
				while(
                    this._nextLetterIndex < this._word.length()
                    && !isInputCharacter(this._word.charAt(this._nextLetterIndex)))
				{
					this._nextLetterIndex++;
				}

				if(isQuestionComplete())
				{
					// The word is revealed before listeners are told, so it is on screen when they
					// act.
					revealWord();
					notifyQuestionComplete(this._correctAnswer);
				}
			}
			else
			{
				// not a character we handle
			}
		}
	}

	protected boolean isInputCharacter(char chr)
	{
		return Character.isLetterOrDigit(chr);
	}
	
	protected boolean isQuestionComplete()
	{
		return this._nextLetterIndex >= this._word.length();
	}
	
    protected void showWord()
    {
        this._wordPanel.setLetters(this._word);
    }
    
	/**
	 * Writes each character of the word into the word row, so modes that hid it show it at the
	 * end.
	 */
	protected void revealWord()
	{
		for(int i=0; i<this._word.length(); i++)
		{
			this._wordPanel.setLetter(this._word.charAt(i), i);
		}
	}
	
	protected void showBlankAnswer()
	{
		// Fills every position with the blank character, then puts back the characters that are
		// not typed, so "T-REX" shows as "_-___".
		this._answerPanel.setLetters(getAnswerBlankChar(), this._word.length());
		
		for(int i=0; i<this._word.length(); i++)
		{
			char letter = this._word.charAt(i);

			if(!isInputCharacter(letter))
			{
				this._answerPanel.setLetter(letter, i);
			}
		}
	}
	
	protected char getAnswerBlankChar()
	{
		return '_';
	}
	
	protected void addCorrectLetter(char letter)
	{
		this._answerPanel.setLetter(letter, this._nextLetterIndex);
	}
	
	protected void addIncorrectLetter(char letter)
	{
		this._answerPanel.setLetter(letter, this._nextLetterIndex, LETTER_FONT, INCORRECT_COLOUR);
	}
	
	protected void playCorrectLetterSound()
	{
		if(CORRECT_LETTER_SOUND != null)
		{
			CORRECT_LETTER_SOUND.play();
		}
	}
	
	protected void playIncorrectLetterSound()
	{
		if(INCORRECT_LETTER_SOUND != null)
		{
			INCORRECT_LETTER_SOUND.play();
		}
	}
}
