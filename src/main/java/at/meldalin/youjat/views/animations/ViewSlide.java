/*
 * Computes a horizontal slide offset for a position animation, scaling the view width by
 * getCurrentStatus() divided by 100; the vertical offset stays zero.
 */
package at.meldalin.youjat.views.animations;

import at.meldalin.framework.gui.data.PositionAnimation;

public class ViewSlide extends PositionAnimation {

	// Constructor
	public ViewSlide(boolean entering, boolean mirrored) {
		setAnimationTimeInMs(500);
		setAnimationType(2);
		this.entering = entering;
		this.mirrored = mirrored;
	}

	private boolean entering;

	private boolean mirrored;

	public int getAnimationXOffset(int width, int height) {
		// mirrored: the offset runs from +/-width towards 0, otherwise from 0 towards -/+width
		if (mirrored)
		{
			if (entering)
			{
				// Multiplying before dividing keeps integer precision: width 200 at status 25
				// gives 200 - 50 = 150.
				return (width - ((width * getCurrentStatus()) / 100));
			} else
				return (-width + ((width * getCurrentStatus()) / 100));
		}
		if (entering)
		{
			// Entering slides left: width 240 at status 25 gives -60.
			return -((width) * getCurrentStatus()) / 100;
		} else
			 return width * getCurrentStatus() / 100;
	}

	public int getAnimationYOffset(int width, int height) {
		return 0;
	}

}
