package net.quavavia.thompson.model;

import net.quavavia.util.EnumValue;
import net.quavavia.util.Enumeration;

public class GameMode extends EnumValue
{
	private static final Enumeration ENUM_LIST = new Enumeration();
	
	/**
	 * Each mode resolves its processor class by name while GameMode initialises. The cache field
	 * is still null at that point, so classForName always runs here.
	 */
	public static final GameMode FIND_INITIAL =
		new GameMode(
			"Find first letter for each word",
			GameMode.findInitialGameProcessorClass == null
				? (findInitialGameProcessorClass = classForName("net.quavavia.thompson.processor.FindInitialGameProcessor"))
				: GameMode.findInitialGameProcessorClass);
	
	public static final GameMode FIND_LETTERS =
		new GameMode(
			"Find all letters for each word",
			GameMode.findLettersGameProcessorClass == null
				? (findLettersGameProcessorClass = classForName("net.quavavia.thompson.processor.FindLettersGameProcessor"))
				: GameMode.findLettersGameProcessorClass);
	
	public static final GameMode PICK_INITIAL =
		new GameMode(
			"Identify the first letter for each word",
			GameMode.pickInitialGameProcessorClass == null
				? (pickInitialGameProcessorClass = classForName("net.quavavia.thompson.processor.PickInitialGameProcessor"))
				: GameMode.pickInitialGameProcessorClass);
	
	public static final GameMode SPELL_WORD =
		new GameMode(
			"Spell out the letters for each word",
			GameMode.spellWordGameProcessorClass == null
				? (spellWordGameProcessorClass = classForName("net.quavavia.thompson.processor.SpellWordGameProcessor"))
				: GameMode.spellWordGameProcessorClass);
	
	
	private Class _gameProcessorClass;
	
	public Enumeration getEnumeration()
	{
		return ENUM_LIST;
	}
	
	/**
	 * Private, so the four constants are the only modes; equality can therefore use ==.
	 */
	private GameMode(String name, Class gameProcessorClass)
	{
		super(name);
		
		this._gameProcessorClass = gameProcessorClass;
	}
	
	public Class getGameProcessorClass()
	{
		return this._gameProcessorClass;
	}
	
	/**
	 * Rethrows a missing class as NoClassDefFoundError, keeping the ClassNotFoundException as
	 * cause. GameMode then fails to initialise instead of holding a mode with a null processor
	 * class.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException exception)
		{
			NoClassDefFoundError error = new NoClassDefFoundError();
			error.initCause(exception);
			throw error;
		}
	}
	
	static Class findInitialGameProcessorClass;
	static Class findLettersGameProcessorClass;
	static Class pickInitialGameProcessorClass;
	static Class spellWordGameProcessorClass;
}
