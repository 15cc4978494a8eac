/*
 * Draws a white header card with one title line cut to fit the width, an underline running to two
 * thirds of the width, and a corner image at its top right. onLayoutChanged computes the side
 * inset and the cut title from the current width, so it must run before paint can show the title;
 * until then displayText is empty. The card never takes focus or keys: every key handler and
 * doEvent return false, and findNextFocusElement returns null.
 */
package at.meldalin.youjat.elements;

import at.meldalin.app.gui.data.TextComponents.TextFormater;
import at.meldalin.framework.gui.core.FocusInfo;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.Theme;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class NGNewsHeader extends Element
{
    private String header;
    private String displayText = "";
    private int inset = 0;
    private Image cornerImage;

    public NGNewsHeader(String header)
    {
	// Fixed height of seven spacers plus one line of the medium plain font.
	super(1, Theme.spacer * 7 + GUIManager.plainmedium.getHeight(), 0, 0,  null);
	this.header = header;
	try
	{
	    cornerImage = Image.createImage("/icons/ecke_rund.png");
	}
	catch (IOException e) {e.printStackTrace();}
    }

    protected void paint(Graphics g, int xOff, int yOff)
    {
	int x = posX + xOff;
	int y = posY + yOff;

	g.setColor(0x00ffffff);
	// Together the two fills leave the top-right square, one corner image high and wide,
	// unpainted, and the corner image drawn last fills that corner.
	g.fillRect(x + inset, y, 1 +  width - cornerImage.getWidth() - (inset << 1), height);
	g.fillRect(x + inset, y + cornerImage.getHeight(), width - (inset << 1), height - cornerImage.getHeight());
	g.setColor(0);
	g.setFont(GUIManager.plainmedium);
	if (displayText != null)
	{
	    // Überschrift links
	    g.drawString(displayText, x + inset + Theme.spacer * 3, y + Theme.spacer * 3, 20);
	}
	// Linie unten
	g.drawLine(x + inset + Theme.spacer * 3, y + (Theme.spacer << 2) + GUIManager.plainmedium.getHeight(), x + width * 66 / 100, y + (Theme.spacer << 2) + GUIManager.plainmedium.getHeight());
	// Anchor 24 is TOP | RIGHT, so the corner image's right edge lines up with the right inset.
	g.drawImage(cornerImage, x + width - inset, y, 24);
    }

    protected final void onLayoutChanged()
    {
	// Integer division comes first: width 239 gives 2 * 5 = 10, and any width under 100 gives no
	// inset.
	inset = (width / 100) * 5; // 5% Einrückung links und rechts
	// The title may use the width minus two spacers and the corner image width.
	displayText = TextFormater.cutText(header, GUIManager.plainmedium, width - ((Theme.spacer << 1) + cornerImage.getWidth()));
    }

    public boolean keyRepeated(int keyCode)
    {
	return false;
    }

    public boolean keyReleased(int keyCode)
    {
	return false;
    }

    public boolean keyPressed(int keyCode)
    {
	return false;
    }

    public Element findNextFocusElement(int direction, FocusInfo focusInfo)
    {
	return null;
    }

    public boolean doEvent(int eventid)
    {
	return false;
    }
}
