package at.meldalin.app.gui.data;

import javax.microedition.lcdui.Font;

/**
 * TextRun class
 * Holds the text, font and offsets of a single line of an NGTextItem.
 */
final class TextRun {

    /**
     * Fields are public and non-final, so any class in the package may change them.
     */
    public String text;
    public Font font;
    public int offsetX;
    public int offsetY;

    public TextRun(NGTextItem parent, String text, Font font, int offsetX, int offsetY) {
        this.text = text;
        this.font = font;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
