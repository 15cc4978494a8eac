/*
 * Turns elapsed time into a progress value from 0 to 100 for subclasses, which react in
 * doAnimation. setStartTime adds the delay, so setDelay must come before Element.addAnimation. The
 * duration must be non-zero before animate runs, since animate divides by it. Each animate call
 * recomputes status from the time stamp, reshapes and clamps it, and fires the remove listener
 * whenever the result is 100.
 */
package at.meldalin.framework.gui.data;

public abstract class Animation {
	private long startTime;

	private long duration;

	private int status;

	Element animatedElement;

	private int delay;

	private boolean infinit;

	private int animationType;

	private RemoveListener removeListener;

	public abstract void doAnimation();

	public void animate(long timeStamp) {

		this.status = (int) ((100 * (timeStamp - startTime)) / this.duration);
		switch (this.animationType) {
		case 1:
			this.status = (180 * this.status) / 100;
			// degrees to radians
			double angle = this.status / 57.29577951308232;
			this.status = (int) (Math.sin(angle / 2) * Math
					.sin(angle / 2) * 4 * 180 / Math.PI);
			break;
		case 2:
			// Quadratic ease-in: 50 becomes 2500/60 = 41, then 41*100/166 = 24, while 100 still
			// ends at 100.
			this.status = (this.status * this.status) / 60;
			this.status = (this.status * 100) / 166;
			break;
		case 3:
			// Mirrors case 2 into an ease-out, so 50 gives 100 - 24 = 76.
			this.status = 100 - this.status;
			this.status = (this.status * this.status) / 60;
			this.status = (this.status * 100) / 166;
			this.status = 100 - this.status;
			break;
		}
		if (this.infinit) {
			this.status %= 100;
		}
		// A negative value during the delay becomes 0, and only a finite animation can reach 100
		// and fire the listener.
		this.status = this.status >= 100 ? (this.infinit ? 99 : 100)
				: this.status < 0 ? 0 : this.status;
		this.doAnimation();
		if (this.status == 100 && this.removeListener != null) {
			removeListener.removed();
		}
	}

	public int getCurrentStatus() {
		return this.status;
	}

	public void setStartTime(long time) {
		this.startTime = time + delay;
	}

	public void setAnimationTimeInMs(int time) {
		this.duration = time;
	}

	public void setAnimatedElement(Element element) {
		this.animatedElement = element;
	}

	public boolean getInfinit() {
		return this.infinit;
	}

	public void setInfinit(boolean infinit) {
		this.infinit = infinit;
	}

	public void setAnimationType(int type) {
		this.animationType = type;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}
	
	public void setRemoveListener(RemoveListener removeListener){
		this.removeListener = removeListener;
	}

	public interface RemoveListener {
		
		public void removed();

	}

}
