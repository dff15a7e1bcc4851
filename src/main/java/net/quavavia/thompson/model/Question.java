/*
 * Holds one question's id, word, image file and category name; equals matches the id and image
 * file exactly and the word and category ignoring case, and hashCode folds case to stay consistent
 * with that.
 */
package net.quavavia.thompson.model;

import java.io.File;
import java.util.Objects;

public class Question
{
	/**
	 * All fields start null, and equals calls methods on this object's id, word, image file and
	 * category, so they must be set before it is compared.
	 */
	protected Object _id = null;
	protected String _word = null;
	protected File _imageFile = null;
	protected String _categoryName = null;
	
	public Question()
	{
	}
	
	public Object getId()
	{
		return this._id;
	}
	
	public void setId(Object id)
	{
		this._id = id;
	}
	
	public String getWord()
	{
		return this._word;
	}
	
	public void setWord(String word)
	{
		this._word = word;
	}
	
	public File getImageFile()
	{
		return this._imageFile;
	}
	
	public void setImageFile(File imageFile)
	{
		this._imageFile = imageFile;
	}
	
	public String getCategoryName()
	{
		return this._categoryName;
	}
	
	public void setCategoryName(String categoryName)
	{
		this._categoryName = categoryName;
	}
	
	public String toString()
	{
		StringBuffer buf = new StringBuffer("Question[");
		buf.append("id=");
		buf.append(this._id);
		buf.append("word=");
		buf.append(this._word);
		buf.append(",imageFile=");
		// The image file must be set before toString is called.
		buf.append(this._imageFile.getAbsolutePath());
		buf.append(",categoryName=");
		buf.append(this._categoryName);
		buf.append("]");
		return buf.toString();
	}
	
	public int hashCode()
	{
		// Word and category are hashed with their case folded as equalsIgnoreCase folds it, so
		// questions that equals matches hash alike.
		return Objects.hash(this._id, foldCase(this._word), this._imageFile, foldCase(this._categoryName));
	}
	
	private static String foldCase(String text)
	{
		// A null folds to "null", as toString shows it.
		StringBuilder folded = new StringBuilder();
		// Upper-cases then lower-cases each code point, so "Cat" and "cAT" both fold to "cat".
		String.valueOf(text).codePoints().forEach(c -> folded.appendCodePoint(Character.toLowerCase(Character.toUpperCase(c))));
		return folded.toString();
	}
	
	public boolean equals(Object comparator)
	{
		if(!(comparator instanceof Question))
		{
			return false;
		}
		
		Question comparatorQuestion = (Question)comparator;
		
		// Each call is made on this object's field, so the argument's fields may be null but this
		// one's may not.
		return
			this._id.equals(comparatorQuestion._id)
			&& this._word.equalsIgnoreCase(comparatorQuestion._word)
			&& this._imageFile.equals(comparatorQuestion._imageFile)
			&& this._categoryName.equalsIgnoreCase(comparatorQuestion._categoryName);
	}
}
