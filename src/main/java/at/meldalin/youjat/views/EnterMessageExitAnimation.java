/*
 * Moves an EnterMessage out only vertically as the status rises, without horizontal movement.
 */
package at.meldalin.youjat.views;

import at.meldalin.framework.gui.data.PositionAnimation;

final class EnterMessageExitAnimation extends PositionAnimation {

	EnterMessageExitAnimation(EnterMessage enterMessage) {
	}

	public final int getAnimationXOffset(int i, int j) {
		return 0;
	}

	public final int getAnimationYOffset(int i, int j)
	{
		// Traced for j = 200: status 0 gives 200, status 35 gives 93, status 70 gives -60 and
		// status 100 gives 0.
		if(getCurrentStatus() < 70) {
				return j - ( j + 15 ) * (getCurrentStatus()) / 70;
		}
		return j * (-100 + getCurrentStatus()) / 100;
	}

}
