package net.quavavia.util.gui.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * A component that shows an image inside its border, either at the image's own size or shrunk to
 * fit the area it is given.
 */
public class JImage extends JComponent {

    /** The image is painted at its own size; the preferred size is the image plus the border. */
    public static final int MAINTAIN_SIZE = 0;

    /** The image is scaled down, never up, to fit inside the border, keeping its aspect. */
    public static final int SHRINK_TO_AREA_MAINTAIN_ASPECT = 1;

    protected static final String[] SUPPORTED_IMAGE_SUFFIXES = {".gif", ".jpg", ".jpeg", ".png"};

    protected Image _image = null;
    protected int _mode = MAINTAIN_SIZE;
    protected float _alignmentX = 0;
    protected float _alignmentY = 0;

    public JImage() {
    }

    public JImage(String fileName, int mode) {
        setImage(fileName, mode);
    }

    /** Loads the image fully, so its size is known on return.
     *
     * @param mode MAINTAIN_SIZE or SHRINK_TO_AREA_MAINTAIN_ASPECT.
     */
    public void setImage(String fileName, int mode) {
        _image = new ImageIcon(fileName).getImage();
        _mode = mode;
        revalidate();
        repaint();
    }

    /** Places the image in the area left over: 0 is left (top), 0.5 centred, 1 right (bottom).
     */
    public void setImageAlignment(float alignmentX, float alignmentY) {
        _alignmentX = alignmentX;
        _alignmentY = alignmentY;
        repaint();
    }

    /** The insets of the border: image co-ordinates are offset by these.
     */
    public Insets getBorderInsets() {
        return getInsets();
    }

    public Dimension getPreferredSize() {
        Insets insets = getInsets();
        Dimension size = new Dimension(insets.left + insets.right, insets.top + insets.bottom);
        if (_image != null && _mode == MAINTAIN_SIZE) {
            size.width += Math.max(0, _image.getWidth(this));
            size.height += Math.max(0, _image.getHeight(this));
        }
        return size;
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (_image == null || _image.getWidth(this) <= 0) return;
        Insets insets = getInsets();
        int areaWidth = getWidth() - insets.left - insets.right;
        int areaHeight = getHeight() - insets.top - insets.bottom;
        int width = _image.getWidth(this);
        int height = _image.getHeight(this);
        if (_mode == SHRINK_TO_AREA_MAINTAIN_ASPECT && (width > areaWidth || height > areaHeight)) {
            double scale = Math.max(0, Math.min((double)areaWidth / width, (double)areaHeight / height));
            width = (int)(width * scale);
            height = (int)(height * scale);
        }
        g.drawImage(_image,
                    insets.left + Math.round((areaWidth - width) * _alignmentX),
                    insets.top + Math.round((areaHeight - height) * _alignmentY),
                    width, height, this);
    }

    /** @return true if the file's name ends in gif, jpg, jpeg or png, in any case.
     */
    public static boolean isSupportedImage(File file) {
        String name = file.getName().toLowerCase();
        for (int i = 0; i < SUPPORTED_IMAGE_SUFFIXES.length; i++) {
            if (name.endsWith(SUPPORTED_IMAGE_SUFFIXES[i])) {
                return true;
            }
        }
        return false;
    }

}
