/*
 * Moves an EnterMessage only vertically as the animation status rises; the horizontal offset stays
 * 0.
 */
package at.meldalin.youjat.views;

import at.meldalin.framework.gui.data.PositionAnimation;

final class EnterMessageEnterAnimation extends PositionAnimation
{
	
	EnterMessageEnterAnimation( final EnterMessage enterMessage)
	{
	}
	
	public final int getAnimationXOffset(int i, int j)
	{
		return 0;
	}
	
	public final int getAnimationYOffset(int i, int j)
	{
		// Traced for j = 200: status 10 gives -20, status 30 gives 0, status 65 gives 107 and
		// status 100 gives 215 (j + 15).
		if(getCurrentStatus() < 30) {
			return j - j * (100 + getCurrentStatus()) / 100;
		}
		return (j + 15) * (getCurrentStatus() - 30) / 70;
	}
	
}
