/*
 * Draws the rounded white cap that closes a list at its top or bottom edge, and reports every key
 * as not handled. The top variant draws a bordered box twice the element height, starting at its
 * top. The bottom variant clips to the element and starts the same box height + 1 pixels above it,
 * so only the lower rounded edge shows.
 */
package at.meldalin.youjat.elements;

import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.Theme;

import javax.microedition.lcdui.Graphics;

public class ListEnding extends Element {
	private boolean atTop;
	private int margin;

	public ListEnding(ActionListener act, boolean enter) {
		super(1, 7, 0, 0, act);
		atTop = enter;
		// Five percent of the display width with integer division: 240 gives 240/100 = 2, times 5
		// = 10.
		margin = GUIManager.getInstance().displayWidth / 100 * 5;
	}

	protected void paint(Graphics g, int x, int y) {
		int xPos = posX+x;
		int yPos = posY+y;
		if (atTop) {
			g.setColor(0xFFFFFF);
			g.fillRoundRect(xPos + margin, yPos, width - 2 * margin, 2 * height, 12, 12);
			g.setColor(Theme.buttonBorderColorUnfocused);
			g.drawRoundRect(xPos + margin, yPos, width - 2 * margin, 2 * height, 12, 12);
		} else {
			g.setClip(xPos, yPos, width, height);
			g.setColor(0xFFFFFF);
			g.fillRoundRect(xPos + margin, yPos - height - 1, width - 2 * margin, 2 * height, 12, 12);
			g.setColor(Theme.buttonBorderColorUnfocused);
			g.drawRoundRect(xPos + margin, yPos - height - 1, width - 2 * margin, 2 * height, 12, 12);
		}
	}

	public boolean keyPressed(int keyCode) {
		return false;
	}

	public boolean keyReleased(int keyCode) {
		return false;
	}

	public boolean keyRepeated(int keyCode) {
		return false;
	}

	public boolean doEvent(int keyCode) {
		return false;
	}

}
