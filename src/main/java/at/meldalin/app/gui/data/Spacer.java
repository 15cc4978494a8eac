/*
 * Provides an element that only takes up layout space and paints a solid rectangle when built with
 * a colour. It never handles keys or commands, and it joins focus traversal only when made
 * focusable through a constructor or setFocusable.
 */
package at.meldalin.app.gui.data;

import at.meldalin.framework.gui.core.FocusInfo;
import at.meldalin.framework.gui.data.Element;

import javax.microedition.lcdui.Graphics;

public class Spacer extends Element {

    private int color;
    private boolean hasColor;
    private boolean focusable = false;

    public Spacer(int initx, int inity, int width, int height) {
        super(initx, inity, width, height, null);
    }

    /**
     * This and the two-int constructor pass x as 1 and width and height as 0. Only the colour
     * constructors set hasColor.
     */
    public Spacer(int inity, int color) {
        this(1, inity, 0, 0, color);
    }

    public Spacer(int inity) {
        this(1, inity, 0, 0);
    }

    /**
     * scrollable is an inherited field, assigned after the base constructor runs.
     */
    public Spacer(int inity, boolean scrollable) {
        this(1, inity, 0, 0);
        this.scrollable = scrollable;
    }

    public Spacer(int inity, boolean scrollable, boolean focusable) {
        this(1, inity, 0, 0);
        this.scrollable = scrollable;
        this.focusable = focusable;
    }

    public Spacer(int initx, int inity, int width, int height, int col) {
        this(initx, inity, width, height);

        color = col;
        hasColor = true;
    }

    /**
     * Without a colour nothing is drawn, so the spacer is transparent.
     */
    protected void paint(Graphics graphics, int x, int y) {
        if (hasColor) {
            graphics.setColor(color);
            graphics.fillRect(posX + x, posY + y, width, height);
        }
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

    public boolean doEvent(int command) {
        return false;
    }

    /**
     * Returning null makes a non-focusable spacer report no focus target. The inherited search
     * runs only when focusable is true.
     */
    public Element findNextFocusElement(int direction, FocusInfo focusInfo, boolean nextDirection, boolean virgin) {
        if (focusable) {
            return super.findNextFocusElement(direction, focusInfo, nextDirection, virgin);
        } else {
            return null;
        }
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }
}
