/*
 * Base Swing panel for a game mode: subclasses display a question and handle key presses, then
 * call notifyQuestionComplete, which updates the question and correct-answer counts, plays the
 * matching sound and tells each registered listener. The listener collection is guarded by
 * synchronizing on itself.
 */
package net.quavavia.thompson.processor;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPanel;

import net.quavavia.thompson.io.Logs;
import net.quavavia.thompson.model.Question;

public abstract class GameProcessor extends JPanel
{
	/**
	 * Loaded once when the class initialises, from paths relative to the working directory; a clip
	 * is null if its URL cannot be formed, and the play methods skip it.
	 */
	protected static final AudioClip CORRECT_SOUND = createAudioClip("data/sounds/correct.wav");
	protected static final AudioClip INCORRECT_SOUND = createAudioClip("data/sounds/incorrect.wav");
	
	protected Collection _listeners = new ArrayList();
	
	protected int _questionCount = 0;
	protected int _correctAnswersCount = 0;
	
	public GameProcessor()
	{
	}
	
	/**
	 * Add a GameProcessorListener. If the listener has already been added, it will not be added twice.
	 *
	 * @param listener the listener to add
	 */
	public void addGameProcessorListener(GameProcessorListener listener)
	{
		// The contains check keeps a listener, by equals, in the list at most once.
		synchronized(this._listeners)
		{
			if(!this._listeners.contains(listener))
			{
				this._listeners.add(listener);
			}
		}
	}
	
	/**
	 * Remove a GameProcessorListener.
	 *
	 * @param listener the listener to remove
	 */
	public void removeGameProcessorListener(GameProcessorListener listener)
	{
		synchronized(this._listeners)
		{
			if(this._listeners.contains(listener))
			{
				this._listeners.remove(listener);
			}
		}
	}

	protected void notifyQuestionComplete(boolean correctAnswer)
	{
		// Counts are updated before listeners run, so a listener reading getQuestionCount sees the
		// finished question included.
		this._questionCount++;
		
		if(correctAnswer)
		{
			this._correctAnswersCount++;
			playCorrectSound();
		}
		else
		{
			playIncorrectSound();
		}
		
		// Listeners run on the caller's thread while the lock is held.
		synchronized(this._listeners)
		{
			Iterator itr = this._listeners.iterator();
			while(itr.hasNext())
			{
				((GameProcessorListener)itr.next()).questionCompleted(correctAnswer);
			}
		}
	}
	
	protected static AudioClip createAudioClip(String clipLocation)
	{
		File clipFile = new File(clipLocation);
		
		try
		{
			return
				Applet.newAudioClip(clipFile.toURL());
		}
		catch(MalformedURLException exception)
		{
			// Logs and returns null rather than failing class initialisation.
			Logs.APPLICATION_LOG.error("The sound from file '" + clipFile.getAbsolutePath() + "' will not be played.", exception);
			return null;
		}
	}
	
	protected void playCorrectSound()
	{
		if(CORRECT_SOUND != null)
		{
			CORRECT_SOUND.play();
		}
	}
	
	protected void playIncorrectSound()
	{
		if(INCORRECT_SOUND != null)
		{
			INCORRECT_SOUND.play();
		}
	}
	
	public int getQuestionCount()
	{
		return this._questionCount;
	}
	
	public int getCorrectAnswersCount()
	{
		return this._correctAnswersCount;
	}
	
	public abstract void showQuestion(Question question);

	public abstract void processKeyPress(KeyEvent keyEvent);
}
