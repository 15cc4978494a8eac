/*
 * Animation whose effect is painted directly: doAnimation does nothing, subclasses draw in paint,
 * and a caller-set flag says whether to draw before painting.
 */
package at.meldalin.framework.gui.data;

import javax.microedition.lcdui.Graphics;

public abstract class DrawAnimation extends Animation {

	private boolean drawBeforePaint;

	public abstract void paint(Graphics g, int absX, int absY, int width,
			int height);

	public void doAnimation() {
	}

	public boolean getDrawBeforePaint() {
		return this.drawBeforePaint;
	}

	public void setDrawBeforePaint(boolean b) {
		this.drawBeforePaint = b;
	}
}
