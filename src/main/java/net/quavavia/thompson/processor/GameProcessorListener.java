/*
 * Callback told, once per finished question, whether no wrong key was typed.
 */
package net.quavavia.thompson.processor;

public interface GameProcessorListener
{
	public abstract void questionCompleted(boolean correctAnswer);
}
