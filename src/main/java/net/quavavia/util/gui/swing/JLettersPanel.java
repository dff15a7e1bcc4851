package net.quavavia.util.gui.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * A centred row of letter cells. Every cell has the letter border and is as wide as the widest
 * letter of its font, so a blank cell keeps the place of a letter.
 */
public class JLettersPanel extends JPanel {

    protected Border _letterBorder = null;

    public JLettersPanel() {
        super(new FlowLayout(FlowLayout.CENTER, 0, 0));
    }

    /** The border of each cell; it applies to the cells made by the next setLetters.
     */
    public void setLetterBorder(Border letterBorder) {
        _letterBorder = letterBorder;
    }

    /** Replaces the cells with one per letter, in the panel's font and colour.
     */
    public void setLetters(String letters) {
        removeAll();
        for (int i = 0; i < letters.length(); i++) {
            JLabel cell = new JLabel();
            cell.setHorizontalAlignment(JLabel.CENTER);
            cell.setBorder(_letterBorder);
            add(cell);
            setLetter(letters.charAt(i), i);
        }
        revalidate();
        repaint();
    }

    /** Replaces the cells with count cells of the same letter.
     */
    public void setLetters(char letter, int count) {
        setLetters(String.valueOf(letter).repeat(count));
    }

    /** Sets the letter of the cell at index in the panel's font and colour.
     */
    public void setLetter(char letter, int index) {
        setLetter(letter, index, getFont(), getForeground());
    }

    public void setLetter(char letter, int index, Font font, Color colour) {
        JLabel cell = (JLabel)getComponent(index);
        cell.setText(String.valueOf(letter));
        cell.setFont(font);
        cell.setForeground(colour);
        FontMetrics metrics = cell.getFontMetrics(font);
        Insets insets = cell.getInsets();
        cell.setPreferredSize(new Dimension(
                Math.max(metrics.charWidth('W'), metrics.charWidth(letter)) + insets.left + insets.right,
                metrics.getHeight() + insets.top + insets.bottom));
        revalidate();
        repaint();
    }

}
