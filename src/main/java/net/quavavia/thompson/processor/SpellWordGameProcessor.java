/*
 * Hides the word as spaces until the question is complete.
 */
package net.quavavia.thompson.processor;

public class SpellWordGameProcessor extends SpellFromImageGameProcessor
{
    protected void showWord()
    {
        this._wordPanel.setLetters(' ', this._word.length());
    }
}
