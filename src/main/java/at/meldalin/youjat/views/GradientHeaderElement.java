/*
 * List element that paints a rounded gradient panel inset by two spacers on each side.
 * prepareBackground builds the gradient image, and paint draws it, falling back to a filled round
 * rectangle in headerColor2 when no image exists.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Library.GraphicLibrary;
import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.data.ListElement;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class GradientHeaderElement extends ListElement {
    /**
     * Static and shared by all instances, so elements of different sizes rebuild it for each
     * other.
     */
    private static Image background = null;

    public GradientHeaderElement(int orientaton, int x, int y, int width, int height, boolean hasScrollbar, ActionListener actionListener) {
        // The position, size and scrollbar arguments are ignored in favour of fixed ListElement
        // values.
        super(4, 0, 0, 0, 2, false, true, 0, actionListener);
    }

    public void paint(Graphics g, int x, int y) {
        if (background != null) {
            // Anchor 20 is TOP | LEFT in MIDP Graphics.
            g.drawImage(background, (Theme.spacer << 1) + x, y, 20);
            return;
        }
        g.setColor(Theme.headerColor2);
        g.fillRoundRect(x + (Theme.spacer << 1), y, this.width - (Theme.spacer << 2), this.height, 9, 9);
    }

    protected void prepareBackground() {
        // No image is made in low-memory mode or when the cached one already has the needed size.
        // For example, width 240 with spacer 3 asks for a 228-pixel-wide image, and height 0
        // returns early.
        if (!Configuration.config.lowmemory && (background == null || background.getWidth() != this.width - (Theme.spacer << 2) || background.getHeight() != this.height)) {
            if (this.height == 0) {
                return;
            }
            background = GraphicLibrary.getGradiantImage(Theme.popupFromRGB, Theme.popupToRGB, this.width - (Theme.spacer << 2), this.height, 223);
            if (background != null) {
                background = GraphicLibrary.cutEdges(background, 12, 12);
            }
        }
    }
}
