/*
 * Draws a solid-colour header with one bold, large title centred both ways. The element height
 * comes from Theme.fontNormalBold plus Theme.fontSmall and three spacers, but the title is drawn
 * in GUIManager.boldlarge. onLayoutChanged cuts the title to the element width. setText reruns it.
 */
package at.meldalin.youjat.elements;

import at.meldalin.app.gui.data.TextComponents.TextFormater;
import at.meldalin.framework.gui.core.FocusInfo;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.Theme;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class HeaderElementTwitter extends Element {

    private String text;

    private String displayText;

    private static Font boldFont = GUIManager.boldlarge;

    private int backgroundColor;

    public HeaderElementTwitter(String text, int color) {
        super(1, Theme.spacer * 3 + Theme.fontNormalBold.getHeight() + Theme.fontSmall.getHeight(), 0, 0, null);
        this.text = text;
        this.backgroundColor = color;
    }

    protected void paint(Graphics g, int absX, int absY) {
        absX += posX;
        absY += posY;
        g.setColor(backgroundColor);
        g.fillRect(absX, absY, width, height);
        g.setColor(0xffffff);
        g.setFont(boldFont);
        if (displayText != null) {
            // Vertical centring uses the element height minus the bold font height, halved.
            g.drawString(displayText, absX + (width - boldFont.stringWidth(displayText)) / 2, absY + (height - boldFont.getHeight()) / 2, Graphics.TOP
                    | Graphics.LEFT);
        }
    }

    protected final void onLayoutChanged() {
        // Before layout the width is 0, so nothing is cut and paint draws no title until a real
        // width arrives.
        if (text != null && width > 0) {
            displayText = TextFormater.cutText(text, boldFont, width);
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

    public Element findNextFocusElement(int direction, FocusInfo fi) {
        return null;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        onLayoutChanged();
    }

}
