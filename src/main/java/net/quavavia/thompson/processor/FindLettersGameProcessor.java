/*
 * Plays the base mode unchanged: every letter and digit is typed.
 */
package net.quavavia.thompson.processor;

public class FindLettersGameProcessor extends SpellFromImageGameProcessor
{
	public FindLettersGameProcessor()
	{
		super();
	}
}
