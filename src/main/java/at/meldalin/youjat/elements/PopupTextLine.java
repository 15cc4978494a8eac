/*
 * Draws one line of white text centred horizontally in the element width, with no focus or input
 * handling. The font is bold unless Theme.smallResolution is set and is chosen per instance at
 * construction.
 */
package at.meldalin.youjat.elements;

import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.Theme;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class PopupTextLine extends Element {

	private String text;

	private Font font;

	public PopupTextLine(String text) {
		// Sized from plainsmall plus one spacer, even though paint uses the font chosen below.
		super(1, 
			Theme.spacer + GUIManager.plainsmall.getHeight(), 0, 0, null );
		this.text = text;
		this.font = Theme.smallResolution ? Theme.font : Theme.fontBold;
	}

	protected void paint(Graphics g, int transX, int transY) {
		int x = transX + posX;
		int y = transY + posY;

		g.setFont( this.font );
		g.setColor( 0xffffff );
		// Centring uses the measured string width: with width 200 and text width 80, the text
		// starts 60 pixels in.
		g.drawString( this.text, x + ((this.width - this.font.stringWidth(text)) / 2), y, Graphics.TOP | Graphics.LEFT );
	}
	
	@Override
	public boolean keyRepeated(int keycode ) {
		return false;
	}

	@Override
	public boolean keyReleased(int keycode ) {
		return false;
	}

	@Override
	public boolean keyPressed(int keycode ) {
		return false;
	}

	public boolean doEvent(int eventid ) {
		return false;
	}

}
