/*
 * Each frame writes the element's animation offsets from the subclass formulas. The two sizes are
 * passed as width then height: under a horizontal parent the self size runs along x and goes
 * first, otherwise the foreign size does. The element must be attached through
 * Element.addAnimation before the first animate call.
 */
package at.meldalin.framework.gui.data;

public abstract class PositionAnimation extends Animation {

	public abstract int getAnimationXOffset(int foreignSize, int selfSize);

	public abstract int getAnimationYOffset(int foreignSize, int selfSize);

	public void doAnimation() {
		if (this.animatedElement.parent != null
				&& this.animatedElement.parent.horizontal) {
			this.animatedElement.setAnimationXOffset(getAnimationXOffset(this.animatedElement.getSelfsetsize(), this.animatedElement.getForeignsetsize()));
			this.animatedElement.setAnimationYOffset(getAnimationYOffset(this.animatedElement.getSelfsetsize(), this.animatedElement.getForeignsetsize()));
		} else {
			this.animatedElement.setAnimationXOffset(getAnimationXOffset(this.animatedElement.getForeignsetsize(), this.animatedElement.getSelfsetsize()));
			this.animatedElement.setAnimationYOffset(getAnimationYOffset(this.animatedElement.getForeignsetsize(), this.animatedElement.getSelfsetsize()));
		}

	}
}
