/*
 * A list element whose background is a full-screen image picked from the theme by display
 * orientation, falling back to a solid fill in Theme.headerColor1. Portrait and landscape arrays
 * are read in parallel by index, so an entry is chosen only if its partner in the other
 * orientation is absent or also covers the display.
 */
package at.meldalin.youjat.elements;

import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.ListElement;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BackGroundList extends ListElement {


    public BackGroundList(int layoutMode, int width, int height, int spaceBetweenItems, int scrollStep, boolean singleMode, ActionListener listener) {
        super(layoutMode, width, height, spaceBetweenItems, scrollStep, singleMode, true, 0, listener);
    }

    public BackGroundList(ActionListener listener) {
        // Only the listener varies; every other constructor argument is a fixed value.
        this(4, 0, 0, 0, 2, false, listener);
    }

    protected final void paintBackground(Graphics g, int offX, int offY) {

        Image image = null;

        try {

            // A square display takes the landscape branch.
            if (GUIManager.getInstance().displayHeight > GUIManager.getInstance().displayWidth) {
                if (Theme.backGroundImagePortrait != null) {
                    for (int i = 0; i < Theme.backGroundImagePortrait.length; i++) {
                        // Picks the first index whose portrait image is at least as tall as the
                        // display; e.g. on a 240x320 screen with portrait heights 240, 320, 480,
                        // index 1 wins if its landscape partner is null or at least 240 wide.
                        if (Theme.backGroundImagePortrait[i] != null && GUIManager.getInstance().displayHeight <= Theme.backGroundImagePortrait[i].getHeight()) {
                            if (Theme.backGroundImageLandscape[i] == null || GUIManager.getInstance().displayWidth <= Theme.backGroundImageLandscape[i].getWidth()) {
                                image = Theme.backGroundImagePortrait[i];
                                break;
                            }
                        }
                    }
                }
            } else {
                if (Theme.backGroundImageLandscape != null) {
                    for (int i = 0; i < Theme.backGroundImageLandscape.length; i++) {
                        if (Theme.backGroundImageLandscape[i] != null && GUIManager.getInstance().displayWidth <= Theme.backGroundImageLandscape[i].getWidth()) {
                            if (Theme.backGroundImagePortrait[i] == null || GUIManager.getInstance().displayHeight <= Theme.backGroundImagePortrait[i].getHeight()) {
                                image = Theme.backGroundImageLandscape[i];
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }

        // An exception during the search leaves image null, for example with arrays of unequal
        // length, so the display is filled with Theme.headerColor1 instead.
        if (image != null) {
            g.drawImage(image, offX, offY, Graphics.LEFT | Graphics.TOP);
        } else {
            g.setColor(Theme.headerColor1);
            g.fillRect(offX, offY, GUIManager.getInstance().displayWidth, GUIManager.getInstance().displayHeight);
        }

    }

    protected final void onLayoutChanged() {

        if (Configuration.config.lowmemory) {
            return;
        }
    }

}
