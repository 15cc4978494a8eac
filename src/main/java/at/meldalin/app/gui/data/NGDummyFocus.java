package at.meldalin.app.gui.data;

import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.data.Element;

import javax.microedition.lcdui.Graphics;

public class NGDummyFocus extends Element {

	private int color = -1;
	private String text = null;

	private NGDummyFocus(int mode, int x, int width, int height,
			ActionListener actionListener) {
		// The mode, width and height arguments are not passed on; every instance starts at y 0
		// with zero width and height.
		super(1, x, 0, 0, actionListener);
	}
	public NGDummyFocus(ActionListener actionListener) {
		this(1, 0,0,0, actionListener);
	}
	public NGDummyFocus(int x, int color, ActionListener actionListener) {
		this(1, x, 0,0, actionListener);
		this.color = color;
	}
	/**
	 * @param x
	 * @param color
	 * @param actionListener
	 * @param string
	 */
	public NGDummyFocus(int x, int color,
			ActionListener actionListener, String string) {
		this(1, x, 0,0, actionListener);
		this.color = color;
		this.text = string;
	}
	/* (non-Javadoc)
	 * @see at.meldalin.framework.gui.data.Element#keyRepeated(int)
	 */
	public boolean keyRepeated(int keyCode) {
		return false;
	}

	/* (non-Javadoc)
	 * @see at.meldalin.framework.gui.data.Element#doEvent(int)
	 */
	public boolean doEvent(int eventcode) {
		return false;
	}

	/* (non-Javadoc)
	 * @see at.meldalin.framework.gui.data.Element#keyReleased(int)
	 */
	public boolean keyReleased(int keyCode) {		
		return false;
	}

	/* (non-Javadoc)
	 * @see at.meldalin.framework.gui.data.Element#keyPressed(int)
	 */
	public boolean keyPressed(int keyCode) {
		return false;
	}

	/* (non-Javadoc)
	 * @see at.meldalin.framework.gui.data.Element#paint(javax.microedition.lcdui.Graphics, int, int)
	 */
	protected void paint(Graphics g, int viewX, int viewY) {
		// -1 is the marker for "no color given" and suppresses all drawing.
		if (color != -1) {
			int x=posX+viewX;
			int y=posY+viewY;
			if (focused) g.setColor(0x8EC8); else g.setColor(color);
			g.fillRect(x, y, width, height);
			g.setColor(0xFFFFFF);
			g.drawRect(x, y, width, height);
			if (text != null) {
				g.drawString(text, x, y, 0);
			}
		}
	}

}
