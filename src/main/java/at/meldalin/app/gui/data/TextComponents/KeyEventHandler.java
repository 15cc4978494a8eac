/*
 * Turns raw key presses into multi-tap events held in one shared KeyEvent. A press of the same key
 * within repeatWindow milliseconds raises the repetition count. A different key first commits the
 * pending event through sendKey and then starts a new one. Every press also sends a preview to the
 * listener. A KeyTimerThread is started with this handler, and the static accessors expose and
 * zero the timing fields for other code in the package.
 */
package at.meldalin.app.gui.data.TextComponents;

public class KeyEventHandler {

	private long repeatWindow;
	private long lastPressTime;
	private long lastReleaseTime;
	private long longPressTime;
	/**
	 * The single event object reused for every press; listeners get this same instance, so they
	 * must read it before returning because the next press mutates it.
	 */
	private KeyEvent lastEvent;
	private KeyEventListener listener;
	private KeyTimerThread timeoutThread;

	public KeyEventHandler(KeyEventListener listener) {
		repeatWindow = 1000L;
		longPressTime = 1100L;
		lastEvent = new KeyEvent();
		timeoutThread = new KeyTimerThread(this);
		timeoutThread.start();

		if (listener != null)
			this.listener = listener;
		else
			throw new IllegalArgumentException("KeyEventListener == null");
	}

	public void keyPressed(int keyCode) {
		// lastPressTime starts at 0 and finish() sets it back to 0, so the first press after
		// either always falls outside the window and gets repetition 0. Example: '2' at t=0, '2'
		// at t=400 gives repetition 1; '3' at t=600 sends keyCode 2 with repetition 1, then resets
		// to keyCode 3 with repetition 0.
		if (System.currentTimeMillis() - lastPressTime < repeatWindow) {
			if (lastEvent.keyCode == keyCode) {
				lastEvent.repetition++;
			} else {
				listener.sendKey(lastEvent);
				lastEvent.repetition = 0;
			}
		} else {
			lastEvent.repetition = 0;
		}
		lastEvent.keyCode = keyCode;
		listener.sendPreviewKey(lastEvent);
		// The time is read after the listener calls, so time spent in the listeners does not count
		// against the repeat window.
		lastPressTime = System.currentTimeMillis();
	}

	public void keyReleased(int keyCode) {
		lastReleaseTime = System.currentTimeMillis();
	}

	/**
	 * Zeroing lastPressTime makes the next press start a fresh event whatever key it is.
	 */
	public void finish() {
		lastPressTime = 0L;
		lastReleaseTime = 0L;
	}

	static long getLastPressTime(KeyEventHandler handler) {
		return handler.lastPressTime;
	}

	static long getRepeatWindow(KeyEventHandler handler) {
		return handler.repeatWindow;
	}

	static long getLastReleaseTime(KeyEventHandler handler) {
		return handler.lastReleaseTime;
	}

	static long getLongPressTime(KeyEventHandler handler) {
		return handler.longPressTime;
	}

	static KeyEvent getLastEvent(KeyEventHandler handler) {
		return handler.lastEvent;
	}

	static KeyEventListener getListener(KeyEventHandler handler) {
		return handler.listener;
	}

	// The time argument is ignored; the value is always reset to 0
	static long resetLastPressTime(KeyEventHandler handler, long time) {
		return handler.lastPressTime = 0L;
	}

	static long resetLastReleaseTime(KeyEventHandler handler, long time) {
		return handler.lastReleaseTime = 0L;
	}
}
