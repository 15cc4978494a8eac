/*
 * Scrolls a ContextMenu and plays its flash images in a repeating cycle with a 1000 ms delay,
 * writing through the menu's static accessors. Status below 20 holds at the top, 20 to 79 scrolls,
 * and 80 or more plays the flash forward.
 */
package at.meldalin.youjat.elements;

import at.meldalin.framework.gui.data.Animation;

public class ContextMenu$ContextScroller extends Animation {

	private boolean returning;
	private final ContextMenu menu;

	ContextMenu$ContextScroller(ContextMenu contextMenu, int time) {
		menu = contextMenu;
		returning = true;
		setAnimationTimeInMs(time);
		setDelay(1000);
		setInfinit(true);
	}

	public void doAnimation() {
		if (getCurrentStatus() < 20) {
			ContextMenu.setScrollOffset(menu, 0);
			// Starts true, so the first hold shows no flash; after a scroll clears it, every later
			// hold plays the flash in reverse.
			if (returning == false) {
				ContextMenu.setFlashIndex(menu, ContextMenu.flashImages.length - 1 - (getCurrentStatus()
						* 100 / 20) * ContextMenu.flashImages.length / 100);
			} else {
				ContextMenu.setFlashIndex(menu, -1);
			}
		} else if (getCurrentStatus() < 80) {
			returning = false;
			// Scrolls linearly through the overflow: with menu height 140 and visible height 80,
			// status 50 gives -30.
			ContextMenu.setScrollOffset(menu, -(ContextMenu.getMenuHeight(menu)
					- ContextMenu.getVisibleHeight(menu))
					* ((getCurrentStatus() - 20) *
					100) / 60 / 100);
			ContextMenu.setFlashIndex(menu, -1);
		} else {
			ContextMenu.setFlashIndex(menu, ((getCurrentStatus() - 80) *
					100 / 20)
					* ContextMenu.flashImages.length / 100);
		}
	}
}
