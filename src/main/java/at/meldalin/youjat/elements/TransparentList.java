/*
 * A list painted over a semi-transparent background image. The image is built on layout changes
 * unless low memory is configured and is shared by every instance. In low memory mode the image is
 * never created and no background is drawn.
 */
package at.meldalin.youjat.elements;

import at.meldalin.app.gui.data.Library.GraphicLibrary;
import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.data.ListElement;
import at.meldalin.youjat.core.Configuration;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TransparentList extends ListElement {

    /**
     * This is static, so lists of different widths overwrite each other's image, and the image is
     * rebuilt whenever the width changes.
     */
    private static Image background;

    public TransparentList(int orientation, int width, int height, int posX, int posY, boolean alignHorizontal, ActionListener al) {
        super(orientation, width, height, posX, posY, alignHorizontal, true, 0, al);

    }

    protected final void paintBackground(Graphics g, int x, int y) {
        if (background != null)
            g.drawImage(background, x, y, Graphics.LEFT | Graphics.TOP);
    }

    protected final void onLayoutChanged() {
        if (!Configuration.config.lowmemory) {
            // Only the width is compared, so a change in height alone keeps the old image.
            if ((background == null) || (background.getWidth() != width))
                background = GraphicLibrary.createTransparentImage(width, height, 0xdddddd, 0x38ffffff);
        }


    }
}
