/*
 * Draws a three-step progress strip: three circles in a row, followed by the text for the current
 * step. Reached steps are filled black, and upcoming ones white. Only the current circle shows its
 * digit. The step comes from outside through setStatus. The element ignores keys and is skipped by
 * focus navigation.
 */
package at.meldalin.youjat.elements;

import at.meldalin.framework.gui.core.FocusInfo;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.Theme;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Tour123Element extends Element {
    private int step = 1;
    private String firstText, secondText, thirdText;
    /**
     * This is static, so it holds the theme font from when the class loaded.
     */
    private static Font font = Theme.font;
    
    public Tour123Element(String firstText, String secondText, String thirdText) {
        // The height is one line of the font plus 4 px; the circles are squares of the font
        // height.
        super(1, font.getHeight() + 4, 0, 0, null);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    protected void paint(Graphics g, int pxmod, int pymod) {
        int x = posX + pxmod;
        int y = posY + pymod;

        g.setFont(font);
        g.setColor(0x000000);
        // The first circle is always filled black, because step 1 counts as reached whatever the
        // status is.
        g.fillRoundRect(x + (Theme.spacer << 1), y, font.getHeight(), font.getHeight(), 90, 90);
        if(step == 1) {
            g.setColor(0xffffff);
            // The digit is centered horizontally inside the circle by offsetting it by half of the
            // spare width.
            g.drawString("1", x + (Theme.spacer << 1)+ (font.getHeight() - font.stringWidth("1")) / 2, y, Graphics.LEFT | Graphics.TOP);
        }
        
        if(step < 2)
            g.setColor(0xffffff);
        else
            g.setColor(0x000000);
        
        // Circle n starts at 2 spacers + (n-1)*(font height + spacer). For example, with font 14
        // and spacer 2, the circles start at x+4, x+20 and x+36.
        g.fillRoundRect(x + Theme.spacer * 3 + font.getHeight(), y, font.getHeight(), font.getHeight(), 90, 90);
        if(step == 2) {
            g.setColor(0xffffff);
            g.drawString("2", x + Theme.spacer * 3 + font.getHeight() + (font.getHeight() - font.stringWidth("2")) / 2, y, Graphics.LEFT | Graphics.TOP);
        }
        
        if(step < 3)
            g.setColor(0xffffff);
        else
            g.setColor(0x000000);
        
        g.fillRoundRect(x + (Theme.spacer << 2) + (font.getHeight() <<1), y, font.getHeight(), font.getHeight(), 90, 90);
        if(step == 3) {
            g.setColor(0xffffff);
            g.drawString("3", x + (Theme.spacer << 2) + (font.getHeight() <<1)+ (font.getHeight() - font.stringWidth("3")) / 2, y, Graphics.LEFT | Graphics.TOP);
        }
        
        g.setColor(0x000000);
        // The text starts at 7 spacers + 3 font heights (x+56 in the example above), which leaves
        // three spacers after the last circle.
        if(step == 1)
            g.drawString(firstText, x + Theme.spacer * 7 + font.getHeight() * 3, y, Graphics.LEFT | Graphics.TOP);
        if(step == 2)
            g.drawString(secondText, x + Theme.spacer * 7 + font.getHeight() * 3, y, Graphics.LEFT | Graphics.TOP);
        if(step == 3)
            g.drawString(thirdText, x + Theme.spacer * 7 + font.getHeight() * 3, y, Graphics.LEFT | Graphics.TOP);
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

    public boolean doEvent(int eventId) {
        return false;
    }

    public int getStatus() {
        return step;
    }

    public void setStatus(int status) {
        // The value is stored without a range check. Values outside 1 to 3 draw no digit and no
        // text, and every circle is filled by comparison.
        step = status;
    }

    /**
     * Not focusmanaged
     */
    public Element findNextFocusElement(int type, FocusInfo info) {
        return null;
    }
}
