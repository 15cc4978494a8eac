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

final class GradientBackgroundElement extends ListElement {
    /**
     * Static, so all instances share one image and it is rebuilt whenever an element of a
     * different size prepares it.
     */
    private static Image background = null;

    public GradientBackgroundElement(int orientaton, int x, int y, int width, int height, boolean hasScrollbar, ActionListener actionListener) {
        // The position, size and scrollbar arguments are ignored; fixed values are passed to
        // ListElement instead.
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
        // Skipped in low-memory mode, and also when the cached image already matches. For example,
        // width 240 with spacer 3 needs a 228-pixel-wide image; a height of 0 builds nothing.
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
