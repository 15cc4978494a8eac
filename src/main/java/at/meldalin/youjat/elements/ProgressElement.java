/*
 * Draws a horizontal bar inset by eight spacers on each side: a white rounded track, its border,
 * and a fill whose width is progress percent of the inner width. setProgress and addProgress store
 * the value and send READY to the listener whenever the result is 100 or more, so each such call
 * past 100 sends it again.
 */
package at.meldalin.youjat.elements;

import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.Theme;

import javax.microedition.lcdui.Graphics;

public class ProgressElement extends Element {

	private int progress;

	public static final int READY = 1598;
	
	public ProgressElement() {
		super(1, 10, 0, 0, null);
	}

	public ProgressElement(ActionListener listener) {
		super(1, 10, 0, 0, listener);
	}

	protected void paint(Graphics g, int transX, int transY) {
		int x = transX + posX;
		int y = transY + posY;

		g.setColor(0xffffff);
		// Spacer shifted left by 3 is eight spacers of inset; the width subtracts sixteen to cover
		// both sides.
		g.fillRoundRect(x + (Theme.spacer << 3), y, width
				- (Theme.spacer << 4), height, 12, 12);

		g.setColor(Theme.buttonBorderColorUnfocused);
		g.drawRoundRect(x + (Theme.spacer << 3), y, width
				- (Theme.spacer << 4), height, 12, 12);

		// Example: width 200 and spacer 2 give a 168 pixel track, so 50 percent fills (168 - 3) *
		// 50 / 100 = 82 pixels, with integer division truncating.
		g.fillRoundRect(x + (Theme.spacer << 3) + 2, y + 2, (width
				- (Theme.spacer << 4) - 3) * this.getProgress() / 100,
				height - 3, 12, 12);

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

	public int getProgress() {
		return this.progress;
	}

	public void setProgress( int value ) {
		this.progress = value;
		if ( this.actionListener != null && this.progress >= 100 )
			this.actionListener.sendEvent(READY);
	}
	
	public void addProgress( int value ) {
		this.progress += value;
		if ( this.actionListener != null && this.progress >= 100 )
			this.actionListener.sendEvent(READY);
	}
	
}
