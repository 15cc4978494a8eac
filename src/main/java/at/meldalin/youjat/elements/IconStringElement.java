package at.meldalin.youjat.elements;

import at.meldalin.app.gui.data.TextComponents.TextFormater;
import at.meldalin.framework.gui.core.FocusInfo;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.Theme;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Icon on the left and wrapped text beside it on a white strip inset by a side margin, with
 * vertical borders on both sides.
 */
public class IconStringElement extends Element {

    private Vector lines;

    /** The text which should be displayed. */
    private String text;

    /** The font for displaying the text. */
    private Font font = Theme.font;

    /** The color for displaying the text. */
    private int color = 0x000000;

    /** The padding from the border. */
    private int padding = Theme.spacer << 1;

    /** The sidemargin from the border. */
    private int sideMargin;

    private Image icon;

    /**
     * Fixed slot width, 32 on high displays and 14 otherwise, independent of the actual icon size.
     */
    private int iconSize = Theme.highDisplay ? 32 : 14;

    private boolean underlined;

    /**
     * Creates an IconStringElement.
     * 
     * @param text
     *            The text to display.
     */
    public IconStringElement(Image smiley, String text, boolean underlined) {
        super(3, 0, 0, 0, null);
        this.icon = smiley;
        this.text = text;
        this.underlined = underlined;
    }

    protected void paint(Graphics g, int absX, int absY) {
        absX += posX;
        absY += posY;

        g.setColor(0xffffff);
        g.fillRect(absX + sideMargin, absY, width - 2 * sideMargin, height);

        g.drawImage(icon, absX + sideMargin + iconSize / 2 + padding, absY + padding, Graphics.TOP | Graphics.HCENTER);

        g.setFont(font);
        g.setColor(color);
        int i = 0;
        // i is declared outside the loop so the underline can use the line count afterwards.
        for (; lines != null && i < lines.size(); i++)
            g.drawString((String) lines.elementAt(i), padding + absX + sideMargin + iconSize + (Theme.spacer << 1), -4 + padding + absY + font.getHeight()
                    * i, Graphics.TOP | Graphics.LEFT);

        g.setColor(Theme.buttonBorderColorUnfocused);
        g.drawLine(absX + sideMargin, absY, absX + sideMargin, absY + height);
        g.drawLine(absX + width - sideMargin, absY, absX + width - sideMargin, absY + height);

        if (underlined) {
            // The underline sits where a next line would start, just below the last line. With no
            // lines it sits at the first line's position.
            g.drawLine(padding + absX + sideMargin + iconSize + (Theme.spacer << 1), -4 + padding + absY + font.getHeight() * i,
                            absX + width - sideMargin - (padding << 1), -4 + padding + absY + font.getHeight() * i);
        }

    }

    public boolean keyRepeated(int keyCode) {
        return false;
    }

    public boolean keyReleased(int keyCode) {
        return false;
    }

    public boolean keyPressed(int keyCode) {
        return false;
    }

    public boolean doEvent(int type) {
        return false;
    }

    /**
     * Sets a new text for this StringElement.
     * 
     * @param text
     *            The new text.
     */
    public void setText(String text) {
        this.text = text;
        onLayoutChanged();
    }

    /**
     * Sets a new font for this StringElement.
     * 
     * @param font
     *            The new font.
     */
    public void setFont(Font font) {
        // Does not re-wrap; the new font only affects wrapping after the next setText or layout.
        this.font = font;
    }

    /**
     * Sets a new color for this StringElement.
     * 
     * @param color
     *            The new color.
     */
    public void setColor(int color) {
        this.color = color;
    }

    protected final void onLayoutChanged() {
        // Divides before multiplying, so it moves in steps of 5. Example: width 239 gives 10,
        // width 99 gives 0.
        sideMargin = (width / 100) * 5; // calc percent of side margin

        if (text != null && width > 0) {
            // Wrap width subtracts three paddings, the icon slot and both side margins.
            lines = TextFormater.getLines(text, font, width - (padding * 3) - iconSize - 2 * sideMargin);
            if (lines != null) {
                // Height is one font height plus one spacer per line. With null text or zero width
                // the size is left unchanged.
                setSelfsetsize(lines.size() * (font.getHeight() + Theme.spacer));
            }
        }
    }

    public Element findNextFocusElement(int direction, FocusInfo fi) {
        return null;
    }
}
