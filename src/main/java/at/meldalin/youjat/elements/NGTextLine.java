/*
 * Draws one line of text on a white strip inset from both sides, with two vertical bars in the
 * given colour at the inset edges. The text is either centred on the full width or left-aligned
 * three spacers past the inset. onLayoutChanged sets the inset from the width. Releasing key code
 * -3 or -4 forwards that code to the action listener, if one was given. The text is never cut to
 * fit, and setText only shows on the next paint.
 */
package at.meldalin.youjat.elements;

import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.Theme;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class NGTextLine extends Element
{
    private String text;
    private Font font = GUIManager.plainsmall;
    private int inset = 0;
    private int color;
    private boolean centered;

    public NGTextLine(ActionListener actionListener, String text, int color, boolean centered)
    {
	super(1, Theme.spacer + GUIManager.plainsmall.getHeight(), 0, 0,  actionListener);
	this.text = text;
	this.color = color;
	this.centered = centered;
    }

    protected void paint(Graphics g, int xOff, int yOff)
    {
	int x = posX + xOff;
	int y = posY + yOff;

	g.setColor(0x00ffffff);
	g.fillRect(x + inset, y, width - 2 * inset, height);
	g.setColor(0);
	g.setFont(font);
	if (centered)
	{
	    // Centring uses the whole width, not the inset area, so the text's midpoint lands at x +
	    // width / 2.
	    g.drawString(text, x + width / 2 - font.stringWidth(text) / 2, y + Theme.spacer, 20);
	}
	else
	{
	    g.drawString(text, x + inset + Theme.spacer * 3, y + Theme.spacer, 20);
	}
	// Balken links und rechts in der übergebenen Farbe
	g.setColor(color);
	g.drawLine(x + inset, y, x + inset, y + height);
	g.drawLine(x + width - inset, y, x + width - inset, y + height);
    }

    protected final void onLayoutChanged()
    {
	inset = (width / 100) * 5; // 5% Einrückung links und rechts
    }

    public boolean keyRepeated(int keyCode)
    {
	return false;
    }

    public boolean keyReleased(int keyCode)
    {
	switch (keyCode)
	{
	    case -4:
	    case -3:
		// Without a listener the key falls through and false is returned, so the key is not
		// consumed.
		if (actionListener != null)
		{
		    actionListener.sendEvent(keyCode);
		    return true;
		}
		break;
	}
	return false;
    }

    public boolean keyPressed(int keyCode)
    {
	return false;
    }

    public boolean doEvent(int eventid)
    {
	return false;
    }

    public String getText()
    {
        return this.text;
    }

    public void setText(String text)
    {
        this.text = text;
    }
}
