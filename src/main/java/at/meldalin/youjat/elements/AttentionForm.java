/*
 * Shows a centred notice: an optional icon at the top and text wrapped to the element's width
 * below it, over a gradient panel or a filled rounded rectangle. onLayoutChanged rewraps the text
 * into lines whenever the width changes and sets the element's height from the line count, and
 * paint draws those cached lines. It ignores all keys and events.
 */
package at.meldalin.youjat.elements;

import at.meldalin.app.gui.data.Library.GraphicLibrary;
import at.meldalin.app.gui.data.TextComponents.TextFormater;
import at.meldalin.framework.gui.core.FocusInfo;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AttentionForm extends Element {

    private Font   font         = (Theme.smallResolution ? Theme.font : Theme.fontBold);
    /**
     * Text colour, white by default; paint applies it to every line.
     */
    private int    color        = 0xFFFFFF;
    private Vector lines;
    private String text;
    private Image  icon;
    private Image  background;
    private int    padding      = Theme.spacer << 1;
    private int    iconHeight;
    /**
     * Width the current lines were wrapped for; 0 means no wrap has happened yet.
     */
    private int    lastWidth;

    public AttentionForm() {
        super(3, 0, 0, 0, null);
    }

    public AttentionForm(String text, Image icon) {
        this.text = text;
        this.icon = icon;

        if (icon != null) {
            this.iconHeight = icon.getHeight();
        }

    }

    protected void paint(Graphics g, int absoluteStartX, int absoluteStartY) {

        int startX = this.posX + absoluteStartX;
        int startY = this.posY + absoluteStartY;

        // The gradient panel is only built outside low-memory mode; without it a rounded rectangle
        // in Theme.headerColor2 fills the same area, inset by padding on both sides.
        if (this.background != null) {
            g.drawImage(this.background, startX + this.padding, startY, Graphics.TOP | Graphics.LEFT);
        } else {
            g.setColor(Theme.headerColor2);
            g.fillRoundRect(startX + this.padding, startY, this.width - (this.padding << 1), this.height, 9, 9);
        }

        if (this.icon != null) {
            g.drawImage(this.icon, startX + ((this.width - this.icon.getWidth()) / 2), startY + padding, Graphics.TOP | Graphics.LEFT);
        }

        g.setFont(font);
        g.setColor(color);

        for (int i = 0; lines != null && i < lines.size(); i++) {
            // Each line is centred horizontally; line i sits below the icon at (font height +
            // spacer) * i + 2 * padding + iconHeight.
            g.drawString(this.lines.elementAt(i).toString(), startX + (this.width - this.font.stringWidth(this.lines.elementAt(i).toString())) / 2, startY + ((this.font.getHeight() + Theme.spacer) * i) + (this.padding << 1) + this.iconHeight, Graphics.TOP | Graphics.LEFT);
        }
    }


    protected final void onLayoutChanged() {
        // Nothing can be wrapped or sized before the element has a width.
        if (this.width == 0)
            return;

        if (this.text != null && this.width != this.lastWidth) {
            this.lines = TextFormater.getLines(text, this.font, this.width - this.padding * 2);

            this.lastWidth = this.width;

            // Height covers all lines plus three paddings and the icon; e.g. 3 lines, font height
            // 12, spacer 2, padding 4 and a 20-pixel icon give 3 * 14 + 12 + 20 = 74.
            setSelfsetsize(this.lines.size() * (this.font.getHeight() + Theme.spacer) + this.padding * 3 + this.iconHeight);
        }

        if (!Configuration.config.lowmemory) {
            // Rebuilds the panel only when it is missing or its width no longer matches the inner
            // width; a height change alone keeps the old image.
            if (this.background == null || this.background.getWidth() != (this.width - (this.padding << 1))) {
                // Leaves without a panel while height is still 0, so paint uses the rectangle
                // until a later layout.
                if (height == 0)
                    return;

                this.background = GraphicLibrary.getGradiantImage(Theme.popupFromRGB, Theme.popupToRGB, this.width - (this.padding << 1), height, 223);

                if (this.background != null) {
                    this.background = GraphicLibrary.cutEdges(this.background, 12, 12);
                }
            }
        }


    }

    public Element findNextFocusElement(int direction, FocusInfo info) {
        return null;
    }

    public boolean keyRepeated(int key) {
        return false;
    }

    public boolean keyReleased(int key) {
        return false;
    }

    public boolean keyPressed(int key) {
        return false;
    }

    public boolean doEvent(int event) {
        return false;
    }

    public void setText(String text) {
        this.text = text;
        // force the lines to be rebuilt for the new text
        this.lastWidth = 0;
        this.onLayoutChanged();
    }

    public void setFont(Font font) {
        // Takes effect on the next rewrap; the current lines keep the old font's breaks until the
        // width or text changes.
        this.font = font;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
