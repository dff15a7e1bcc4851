/*
 * Holds a game's chosen mode and the list of question-set category names, both replaceable after
 * construction; toString joins the names with commas, and equals and hashCode compare the mode by
 * identity and the names without regard to order.
 */
package net.quavavia.thompson.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

public class GameSetup
{
    public static final GameMode DEFAULT_GAME_MODE = GameMode.FIND_INITIAL;
    
    protected GameMode _gameMode = DEFAULT_GAME_MODE;
    protected ArrayList _questionSets = new ArrayList();
    
    
    public GameSetup()
    {
    }
    
    public GameMode getGameMode()
    {
        return this._gameMode;
    }
    
    public void setGameMode(GameMode gameMode)
    {
        this._gameMode = gameMode;
    }
    
    /**
     * Returns the ArrayList of category names that identify 
     * each question set associated with this game.
     */
    public ArrayList getQuestionSets()
    {
        // Returns the stored list itself, so changes made through it change this setup and its
        // hash code.
        return this._questionSets;
    }
    
    public void setQuestionSets(ArrayList questionSets)
    {
        // Keeps the given list reference; a null list would make toString, equals and hashCode
        // throw.
        this._questionSets = questionSets;
    }
    
    public String toString()
    {
        StringBuffer buf = new StringBuffer("GameSetup[");
        
            buf.append("gameMode=");
            buf.append(this._gameMode);
            
            buf.append(",questionSets=[");
            Iterator questionSetsItr = this._questionSets.iterator();
            boolean notFirst = false;
            while(questionSetsItr.hasNext())
            {
                if(notFirst)
                {
                    buf.append(",");
                }
                else
                {
                    notFirst = true;
                }
                buf.append(questionSetsItr.next());
            }
            buf.append("]");
        
        return buf.toString();
    }
    
    /**
     * Taken from the mode and the question sets as a set, so that, like equals, it ignores their
     * order and repeats.
     */
    public int hashCode()
    {
        return Objects.hash(this._gameMode, new HashSet(this._questionSets));
    }
    
    public boolean equals(Object comparator)
    {
        if(!(comparator instanceof GameSetup))
        {
            return false;
        }
        
        GameSetup comparatorGameSetup = (GameSetup)comparator;
        
        // Equal sizes plus containment: [a,b] matches [b,a], and [a,a,b] also matches [a,b,b], but
        // [a] does not match [a,a].
        boolean referencedQuestionSetsMatch =
            this._questionSets.size() == comparatorGameSetup._questionSets.size()
            && this._questionSets.containsAll(comparatorGameSetup._questionSets);
        
        // The mode can be compared with == because GameMode's private constructor leaves only its
        // constants.
        return 
            (this._gameMode == comparatorGameSetup._gameMode)
            && referencedQuestionSetsMatch;
    }
}
