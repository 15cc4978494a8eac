/*
 * Keeps a list of option buttons added in alphabetical order and lets the phone keypad jump
 * between them by first letter. Each added button's first letter, with four accented letters
 * folded to a base letter, is mapped to its list index in letterPositions. Repeated releases of
 * keys 2 to 9 cycle through that key's letters, and stopScrollKey moves focus to the first button
 * recorded for the current letter. Up and down arrow images above and below the list show that
 * more content lies in that scroll direction.
 */
package at.meldalin.youjat.elements;

import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.framework.gui.data.ListElement;
import at.meldalin.youjat.common.Theme;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class ABCList extends ListElement {

    /**
     * Indexed by letter, 0 for a up to 25 for z; each entry holds the list index of the first
     * button recorded for that letter, or -1 when none was.
     */
    private int[] letterPositions = {-1, -1, -1, -1, -1,
                                     -1, -1, -1, -1, -1,
                                     -1, -1, -1, -1, -1,
                                     -1, -1, -1, -1, -1,
                                     -1, -1, -1, -1, -1,
                                     -1                   };

    /**
     * Starts just below 'a' so any first letter passes the ordering test in addElement; after that
     * it holds the last recorded letter.
     */
    private char lastLetter = '`';

    private int lastKey;
    /**
     * Position within the current key's letter group; it is reset when a different key arrives,
     * which also keeps it in range, since key 7 can leave it at 3 while key 2's group has only
     * three entries.
     */
    private int cycleIndex;
    /**
     * Letter indices per keypad key, e.g. key 2 covers a, b, c (0 to 2) and key 9 covers w to z
     * (22 to 25).
     */
    private int[] keyGroup2 = {0, 1, 2};
    private int[] keyGroup3 = {3, 4, 5};
    private int[] keyGroup4 = {6, 7, 8};
    private int[] keyGroup5 = {9, 10, 11};
    private int[] keyGroup6 = {12, 13, 14};
    private int[] keyGroup7 = {15, 16, 17, 18};
    private int[] keyGroup8 = {19, 20, 21};
    private int[] keyGroup9 = {22, 23, 24, 25};

    public ABCList(ActionListener listener) {
        // Off high displays the second argument is three times the chosen font's height plus four
        // spacers; with a font height of 12 and spacer 2 that is 3 * (12 + 8) = 60, the same as
        // the high-display value.
        super(
                (Theme.highDisplay ? 2 : 1),
                (Theme.highDisplay ? 60 : 3 * ((Theme.smallResolution ? Theme.font : Theme.fontBold).getHeight() + (Theme.spacer << 2))),
                30,
                45,
                2,
                false,
                true,
                -1,
                listener
        );
    }

    public ABCList(int x, int y, int width, int height, int layoutMode, boolean horizontal, boolean hasBG, int bG,
            ActionListener listener) {
        super(x, y, width, height, layoutMode, horizontal, hasBG, bG, listener);
    }

    protected final void paintBackground(Graphics g, int offX, int offY) {

        // A non-zero scroll offset means the list has moved from its start, so an up arrow is
        // drawn above the list, two spacers in from its right edge.
        if (this.scrollOffset != 0) {
            g.drawImage(
                    Theme.pfeilo_orange,
                    offX + this.width - 2 * Theme.spacer - Theme.pfeilo_orange.getWidth(),
                    offY -
                            Theme.pfeilo_orange.getHeight() -
                            (Theme.spacer << 1),
                    Graphics.TOP | Graphics.LEFT
            );
        }

        // A down arrow below the list appears when the content is larger than the visible area,
        // has not scrolled so far that contentSize + scrollOffset equals selfSize, and there are
        // more than three elements.
        if (this.contentSize + this.scrollOffset != this.selfSize && this.contentSize > this.selfSize) {
            if (this.size() > 3) {
                g.drawImage(
                        Theme.pfeilu_orange,
                        offX + this.width - 2 * Theme.spacer - Theme.pfeilu_orange.getWidth(),
                        offY + this.height + (Theme.spacer << 1),
                        Graphics.TOP | Graphics.LEFT
                );
            }
        }
    }

    public void addElement(OptionButton button) {

        // The button is added even when it has no text, so later indices, taken as size() - 1,
        // stay aligned with the list.
        super.addElement(button);

        String text;

        char tempChar;

        int index;

        if ((text = button.getOptionText()) == null || text.length() == 0) {
            return;
        }

        tempChar = text.toLowerCase().charAt(0);

        if (tempChar == '\u00e4') {
            tempChar = 'a';
        } else if (tempChar == '\u00f6') {
            tempChar = 'o';
        } else if (tempChar == '\u00fc') {
            tempChar = 'u';
        } else if (tempChar == '\u00df') {
            tempChar = 's';
        }

        // A letter is recorded only if it comes after the last recorded one, so only the first
        // button per letter is kept and out-of-order entries are ignored; e.g. adding Anna, Bob,
        // ben records a at 0 and b at 1, and ben leaves b at 1. Digits and other characters fall
        // outside 0..25.
        if ((index = tempChar - 'a') >= 0 && index <= 25 && (tempChar > lastLetter)) {
            this.letterPositions[index] = this.size() - 1;

            lastLetter = tempChar;
        }
    }

    public boolean keyReleased(int key) {
        // The parent list handles its own keys first; only keys it leaves unused reach the letter
        // jump.
        if (super.keyReleased(key)) {
            return true;
        }

        boolean used = true;

        if (lastKey != key) {
            this.cycleIndex = 0;
        }

        lastKey = key;

        switch (key) {
            case Canvas.KEY_NUM2:
                // Pressing 2 three times focuses the first a, b, then c button and wraps back to
                // a; the index advances even when a letter has no button, so that press changes
                // nothing visible.
                this.stopScrollKey(this.keyGroup2[this.cycleIndex]);
                this.cycleIndex++;
                if (this.cycleIndex >= this.keyGroup2.length) {
                    this.cycleIndex = 0;
                }
                break;
            case Canvas.KEY_NUM3:
                this.stopScrollKey(this.keyGroup3[this.cycleIndex]);
                this.cycleIndex++;
                if (this.cycleIndex >= this.keyGroup3.length) {
                    this.cycleIndex = 0;
                }
                break;
            case Canvas.KEY_NUM4:
                this.stopScrollKey(this.keyGroup4[this.cycleIndex]);
                this.cycleIndex++;
                if (this.cycleIndex >= this.keyGroup4.length) {
                    this.cycleIndex = 0;
                }
                break;
            case Canvas.KEY_NUM5:
                this.stopScrollKey(this.keyGroup5[this.cycleIndex]);
                this.cycleIndex++;
                if (this.cycleIndex >= this.keyGroup5.length) {
                    this.cycleIndex = 0;
                }
                break;
            case Canvas.KEY_NUM6:
                this.stopScrollKey(this.keyGroup6[this.cycleIndex]);
                this.cycleIndex++;
                if (this.cycleIndex >= this.keyGroup6.length) {
                    this.cycleIndex = 0;
                }
                break;
            case Canvas.KEY_NUM7:
                this.stopScrollKey(this.keyGroup7[this.cycleIndex]);
                this.cycleIndex++;
                if (this.cycleIndex >= this.keyGroup7.length) {
                    this.cycleIndex = 0;
                }
                break;
            case Canvas.KEY_NUM8:
                this.stopScrollKey(this.keyGroup8[this.cycleIndex]);
                this.cycleIndex++;
                if (this.cycleIndex >= this.keyGroup8.length) {
                    this.cycleIndex = 0;
                }
                break;
            case Canvas.KEY_NUM9:
                this.stopScrollKey(this.keyGroup9[this.cycleIndex]);
                this.cycleIndex++;
                if (this.cycleIndex >= this.keyGroup9.length) {
                    this.cycleIndex = 0;
                }
                break;
            // Keys other than 2 to 9 report as unused, though lastKey and cycleIndex have already
            // been updated.
            default:
                used = false;
        }
        return used;
    }

    private void stopScrollKey(int group) {
        int index = this.letterPositions[group];

        // -1 means no button was recorded for this letter, so focus stays where it is.
        if (index == -1) {
            return;
        }

        Element element = (Element) this.elements.elementAt(index);

        if (element != null) {
            element.setFocus();
        }
    }
}
