package net.quavavia.util.gui.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;

/**
 * An image drawn over a component at a fixed place. The parent's paint must call paint; the
 * image listens to the parent's mouse events, so a click anywhere on the parent reaches
 * mouseClicked.
 */
public class FloatingImage extends MouseAdapter {

    protected Image _image;
    protected int _xPos;
    protected int _yPos;
    protected Component _parent;
    protected boolean _displayed = true;

    public FloatingImage(Image image, int xPos, int yPos, Component parent) {
        _image = image;
        _xPos = xPos;
        _yPos = yPos;
        _parent = parent;
        _parent.addMouseListener(this);
    }

    /** Shows or hides the image and repaints the parent.
     */
    public void setDisplayed(boolean displayed) {
        _displayed = displayed;
        _parent.repaint();
    }

    /** @return true if the image is displayed and the point, in the parent's co-ordinates, is
     *          on it.
     */
    public boolean isAtLocation(Point point) {
        return _displayed
                && new Rectangle(_xPos, _yPos, _image.getWidth(_parent), _image.getHeight(_parent))
                        .contains(point);
    }

    public void paint(Graphics g) {
        if (_displayed) {
            g.drawImage(_image, _xPos, _yPos, _parent);
        }
    }

}
