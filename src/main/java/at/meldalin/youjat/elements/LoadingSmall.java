/*
 * Draws one small loading frame per paint call at the given top-left point, cycling through frames
 * 1 to 12, so its speed follows how often it is repainted.
 */
package at.meldalin.youjat.elements;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LoadingSmall {
	private int frame = 1;
	public LoadingSmall() {
		
	}
	
	public void paint(Graphics g, int x, int y) {
		Image loading;
		try {
			loading = Image.createImage("/icons/ladensmall_" + (frame) + ".png");
			g.drawImage(loading, x, y, Graphics.TOP | Graphics.LEFT);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// After frame 12 it wraps back to 1.
		frame++;
		if (frame == 13) frame = 1; 
	}
}
