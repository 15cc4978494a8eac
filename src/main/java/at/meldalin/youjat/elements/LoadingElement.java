/*
 * An element that draws a 65-pixel rounded square centered in its area, with its own
 * LoadingAnimation on top of it. It reports every key as unhandled and returns null when asked for
 * a next focus element.
 */
package at.meldalin.youjat.elements;

import at.meldalin.framework.gui.core.FocusInfo;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.Theme;

import javax.microedition.lcdui.Graphics;

public class LoadingElement extends Element {

	public LoadingElement() {
		super(1, 65, 0, 0, null);
		// A new animation rather than the shared one from getInstance.
		addAnimation(new LoadingAnimation());
	}

	protected void paint(Graphics g, int x, int y) {
		int xPos = posX+x;
		int yPos = posY+y;
		
		g.setColor(Theme.buttonBorderColorUnfocused);
		g.fillRoundRect(xPos+(width-65)/2, yPos+(height-65)/2, 65, 65, 12, 12);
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

	public boolean doEvent(int keyCode) {
		return false;
	}
	
	public Element findNextFocusElement(int dir, FocusInfo info) {
		return null;
	}


}
