/*
 * Plain holder for one styled line: the constructor copies text, font, color and alignment into
 * public fields that package code reads and changes in place.
 */
package at.meldalin.app.gui.data;

import javax.microedition.lcdui.Font;

/**
 * TextEntry class
 * Holds the text, font, color and alignment of a single line of an NGTextItem.
 */
final class TextEntry {

    /**
     * Fields are public and non-final, so any class in the package may change them.
     */
    public String text;
    public Font font;
    public int color;
    public int alignment;

    public TextEntry(NGTextItem parent, String text, Font font, int color, int alignment) {
        this.text = text;
        this.font = font;
        this.color = color;
        this.alignment = alignment;
    }
}
