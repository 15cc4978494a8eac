/*
 * Draws a bar that takes no focus, with a user icon, a fixed label and then the given users'
 * nicknames side by side, each in its own colour. One gradient background is kept in a static
 * field and shared by every instance. onLayoutChanged rebuilds it when the width changes and
 * low-memory mode is off; otherwise paint fills a flat rounded rectangle. All key handlers return
 * false and findNextFocusElement returns null.
 */
package at.meldalin.youjat.elements;

import at.meldalin.app.gui.data.Library.GraphicLibrary;
import at.meldalin.framework.gui.core.FocusInfo;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.model.JatterJatStatus;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class OnlineButton extends Element
{
    private static int padding = 2 * Theme.spacer;
    private static Image background;
    private JatterJatStatus[] users;

    public OnlineButton(JatterJatStatus[] users)
    {
	// The height is one line of Theme.font plus padding above and below.
	super(1, Theme.font.getHeight() + 2 * padding, 0, 0, null);
	this.users = users;
    }

    @Override
    protected void paint(Graphics g, int xOff, int yOff)
    {
	int x = posX + xOff;
	int y = posY + yOff;

	if (background != null)
	{
	    g.setColor(Theme.buttonBorderColorUnfocused);
	    g.drawRoundRect(x + padding, y, width - (padding << 1), height, 12, 12);
	    // The gradient sits one pixel inside the border at the top and left, and is one pixel
	    // smaller than the border box on each axis.
	    g.drawImage(background, x + padding + 1, y + 1, 20);
	}
	else
	{
	    g.setColor(Theme.buttonUnfocusedFromRGB);
	    g.fillRoundRect(x + padding, y, width - (padding << 1), height, 12, 12);
	}
	g.drawImage(Theme.user_s, x + (padding << 1), y + (height - Theme.user_s.getHeight()) / 2, 20);
	g.setColor(0x00000000);
	g.setFont(Theme.font);
	g.drawString(L.ONLINE, x + (padding * 3) + Theme.user_s.getWidth(), y + (height - Theme.font.getHeight()) / 2, 20);
	// The first nickname starts right after the label, with no gap.
	int pos = x + (padding * 3) + Theme.user_s.getWidth() + Theme.font.stringWidth(L.ONLINE);

	if (users == null)
	{
	    return;
	}
	for (int i = 0; i < users.length; i++)
	{
	    g.setColor(users[i].color);
	    g.drawString(users[i].nickname, pos, y + padding, 20);
	    // Each name moves pos on by its own width plus one space.
	    pos += Theme.font.stringWidth(users[i].nickname + " ");
	    // Ends before the first following name wider than x + width - pos, so later names are dropped,
	    // not clipped.
	    if (i + 1 < users.length && Theme.font.stringWidth(users[i + 1].nickname) > x + width - pos)
	    {
		return;
	    }
	}
    }

    protected final void onLayoutChanged()
    {
	// Because background is static, a layout at a different width replaces it for every instance.
	// Only the width is compared, not the height.
	if (!Configuration.config.lowmemory && (background == null || background.getWidth() != (width - (padding << 1) - 1)))
	{
	    Image tmp = GraphicLibrary.getGradiantImage(Theme.buttonUnfocusedFromRGB, Theme.buttonUnfocusedToRGB, width - (padding << 1) - 1, height - 1);
	    background = GraphicLibrary.cutEdges(tmp, 12, 12);
	}

    }

    public boolean keyPressed(int i)
    {
	return false;
    }

    public boolean keyReleased(int i)
    {
	return false;
    }

    public Element findNextFocusElement(int i, FocusInfo focusInfo)
    {
	return null;
    }

    public boolean keyRepeated(int i)
    {
	return false;
    }

    public boolean doEvent(int i)
    {
	return false;
    }
}
