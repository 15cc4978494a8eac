/*
 * An endless animation with a one-second cycle that draws a frame image centered in the given
 * area, picking the frame from the animation's current status.
 */
package at.meldalin.youjat.elements;

import at.meldalin.framework.gui.data.DrawAnimation;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LoadingAnimation extends DrawAnimation {

	private static LoadingAnimation instance;

	/** One shared animation; each element it is added to takes it over. */
	public static LoadingAnimation getInstance() {
		if (instance == null)
			instance = new LoadingAnimation();
		return instance;
	}

	public LoadingAnimation() {
		super();
		setAnimationTimeInMs(1000);
		setInfinit(true);
	}
	
	public void paint(Graphics g, int x, int y, int w, int h) {
		Image loading;
		try {
			// Frame number = 11*status/100 + 1, so a status of 50 gives laden_6.png. The image is
			// read from resources on every paint; if that fails, the stack trace is printed and
			// nothing is drawn.
			loading = Image.createImage("/icons/laden_" + ((11*getCurrentStatus()/100)+1) + ".png");
			g.drawImage(loading, x+w/2, y+h/2, Graphics.HCENTER | Graphics.VCENTER);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
