/*
 * Draws a button background shifted two spacers right of x, either from a cached gradient image
 * or, when there is no image, as a single-colour rounded rectangle. onLayoutChanged builds the
 * image from the current height and keeps it unless low-memory mode is on. paint draws whichever
 * form exists, so a paint before the first layout uses the plain fill.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Library.GraphicLibrary;
import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.data.ListElement;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class GradientButtonElement extends ListElement {

    /**
     * Content width fixed at construction; the image and the fallback rectangle are both drawn
     * eight spacers wider (spacer << 3), e.g. width 100 with spacer 2 gives 116.
     */
    private int width;
    private Image gradientImage;

    public GradientButtonElement(final Options options, final ActionListener actionListener, int width, boolean focusable) {
        super((focusable ? 4 : 3), 0, 0, 0, (focusable ? 2 : 3), false, true, -1, actionListener);

        this.width = width;
    }

    public final void paint(Graphics graphics, int x, int y) {

        // Both branches start at x + 2 * spacer, so the image and the fallback fill cover the same
        // area.
        if (gradientImage != null)
            graphics.drawImage(gradientImage, x + (Theme.spacer << 1), y, Graphics.TOP | Graphics.LEFT);
        else {
            graphics.setColor(Theme.popupFromRGB);
            graphics.fillRoundRect(x + (Theme.spacer << 1), y, width + (Theme.spacer << 3), height, 19, 19);
        }
    }

    protected final void onLayoutChanged() {
        super.onLayoutChanged();

        // Width cannot change after construction, so only a missing image or a new height forces a
        // rebuild; in low-memory mode no image is made and paint keeps using fillRoundRect.
        if (!Configuration.config.lowmemory && (gradientImage == null || gradientImage.getHeight() != height)) {

            gradientImage = GraphicLibrary.getGradiantImage(Theme.popupFromRGB, Theme.popupToRGB, width + (Theme.spacer << 3), height);
            // The cut result replaces the reference, so only the edge-trimmed image is kept for
            // painting.
            gradientImage = GraphicLibrary.cutEdges(gradientImage, 12, 12);
        }
    }
}
