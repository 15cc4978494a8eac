/*
 * Callbacks from KeyEventHandler: a preview on each press, and sendKey when another key commits
 * the pending event.
 */
package at.meldalin.app.gui.data.TextComponents;

public interface KeyEventListener {

	public abstract void sendPreviewKey(KeyEvent keyevent);

	public abstract void sendKey(KeyEvent keyevent);
}
