/*
 * Defines the fixed set of game modes, each pairing a display name with the processor class that
 * plays it; since the constructor is private, the four constants are the only instances, and each
 * reports ENUM_LIST as its enumeration.
 */
package net.quavavia.thompson.model;

import net.quavavia.thompson.processor.FindInitialGameProcessor;
import net.quavavia.thompson.processor.FindLettersGameProcessor;
import net.quavavia.thompson.processor.PickInitialGameProcessor;
import net.quavavia.thompson.processor.SpellWordGameProcessor;
import net.quavavia.util.EnumValue;
import net.quavavia.util.Enumeration;

public class GameMode extends EnumValue
{
	/**
	 * Declared before the constants, so static initialisation sets it before their constructors
	 * run; moved below them, getEnumeration would return null while they are built.
	 */
	private static final Enumeration ENUM_LIST = new Enumeration();
	
	public static final GameMode FIND_INITIAL =
		new GameMode(
			"Find first letter for each word",
			FindInitialGameProcessor.class);
	
	public static final GameMode FIND_LETTERS =
		new GameMode(
			"Find all letters for each word",
			FindLettersGameProcessor.class);
	
	public static final GameMode PICK_INITIAL =
		new GameMode(
			"Identify the first letter for each word",
			PickInitialGameProcessor.class);
	
	public static final GameMode SPELL_WORD =
		new GameMode(
			"Spell out the letters for each word",
			SpellWordGameProcessor.class);
	
	
	private Class _gameProcessorClass;
	
	public Enumeration getEnumeration()
	{
		return ENUM_LIST;
	}
	
	private GameMode(String name, Class gameProcessorClass)
	{
		super(name);
		
		this._gameProcessorClass = gameProcessorClass;
	}
	
	public Class getGameProcessorClass()
	{
		return this._gameProcessorClass;
	}
}
