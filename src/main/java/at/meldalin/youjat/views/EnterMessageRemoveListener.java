/*
 * Removes the EnterMessage view when the animation it is attached to calls removed().
 */
package at.meldalin.youjat.views;

import at.meldalin.framework.gui.data.Animation.RemoveListener;

final class EnterMessageRemoveListener implements RemoveListener {

	private final EnterMessage message;
	
	EnterMessageRemoveListener(final EnterMessage enterMessage) {
		message = enterMessage;
	}

	public final void removed() {
		message.removeView();
	}

}
