package at.meldalin.framework.gui.data;

public abstract class SizeAnimation extends Animation {

	private int cachedForeignSize;

	private int cachedSelfSize;

	public abstract int getAnimationXSize(int foreignSize, int selfSize);

	public abstract int getAnimationYSize(int foreignSize, int selfSize);

	public void setAnimatedElement(Element aniamtedElement) {
		super.setAnimatedElement(aniamtedElement);
		// Sizes are cached when the element is attached, so each tick starts from the original
		// size instead of compounding.
		this.cachedForeignSize = aniamtedElement.getForeignsetsize();
		this.cachedSelfSize = aniamtedElement.getSelfsetsize();
	}

	public void doAnimation() {
		// Only the self size changes, and reInitSize relayouts through the parent. As in
		// PositionAnimation, the width comes first; a horizontal parent lays the self size along x.
		if (this.animatedElement.parent != null && this.animatedElement.parent.horizontal) {
			this.animatedElement.setSelfsetsize(getAnimationXSize(cachedSelfSize, cachedForeignSize));
		} else {
			this.animatedElement.setSelfsetsize(getAnimationYSize(cachedForeignSize, cachedSelfSize));
		}
		this.animatedElement.reInitSize();
	}

}
