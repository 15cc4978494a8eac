package at.meldalin.framework.gui.core;

/**
 * Listener für den GUI Thread. Dieser Listener wird benachrichtigt, wenn seit dem eingestellten Timeout
 * keine Benutzereingabe erfolgt ist.
 *
 */
public interface PaintThread$IdleListener {
	/**
	 * Called on the paint thread, at most once between two wakeUp calls.
	 */
	public void idle();
}
