/*
 * Shows one of two images depending on focus, offset two spacers from the top left. Key releases
 * are reported to the action listener. The size passed to Element is the focused image's width
 * plus two spacers, or twice that width on touch screens, so focusedImage must not be null at
 * construction.
 */
package at.meldalin.youjat.elements;

import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.Theme;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Smiley extends Element {

	private Image focusedImage, unfocusedImage;

	public Smiley(Image focusedImage, Image unfocusedImage ) {
		super(1, ( ( GUIManager.getInstance().hasTouchScreen() ) ? 2 : 1 ) * focusedImage.getWidth() + ( 2 * Theme.spacer ), 0, 0, null);	
		this.focusedImage = focusedImage;
		this.unfocusedImage = unfocusedImage;
	}

	@Override	
	protected void paint(Graphics g, int transX, int transY) {
		int x = transX + posX;
		int y = transY + posY;

		if (focused) {
			if ( this.focusedImage != null )
				g.drawImage(this.focusedImage, x + (2 * Theme.spacer), y
						+ (2 * Theme.spacer), Graphics.LEFT
						| Graphics.TOP);
		} else 
			if ( this.unfocusedImage != null )
				g.drawImage(this.unfocusedImage, x + (2 * Theme.spacer), y
						+ (2 * Theme.spacer), Graphics.LEFT
						| Graphics.TOP);
	}

	@Override
	public boolean keyRepeated(int keycode ) {
		return false;
	}

	@Override
	public boolean keyReleased(int keycode ) {
		// Key -5 is forwarded and consumed; key 1000 is forwarded too but returns false, so it
		// stays unconsumed.
		if (keycode == -5) {
			if (actionListener != null)
				actionListener.sendEvent(keycode);
			return true;
		} else if ( keycode == 1000 ) {
			if ( this.actionListener != null )
				this.actionListener.sendEvent( keycode );
		}
			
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
