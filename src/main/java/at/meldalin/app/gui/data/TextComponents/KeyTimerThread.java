/*
 * Polls a KeyEventHandler every 20 ms and, once the repeat window has passed since a nonzero
 * last-press time, sends the last key event to the handler's listener. The event is flagged as a
 * long press if the last release is older than the long-press time, which also holds while the
 * release time is still zero. Both timestamps are then cleared.
 */
package at.meldalin.app.gui.data.TextComponents;

final class KeyTimerThread extends Thread {
    private final KeyEventHandler handler;

KeyTimerThread(final KeyEventHandler handler) {
    this.handler = handler;
}

public final void run() {
    while( true ) {
        if( System.currentTimeMillis() - KeyEventHandler.getLastPressTime(handler) > KeyEventHandler.getRepeatWindow(handler) && KeyEventHandler.getLastPressTime(handler) != 0 ) {
            if(System.currentTimeMillis() - KeyEventHandler.getLastReleaseTime(handler) > KeyEventHandler.getLongPressTime(handler)) {
                KeyEventHandler.getLastEvent(handler).longKeyPress = true;
                KeyEventHandler.getListener(handler).sendKey(KeyEventHandler.getLastEvent(handler));
                KeyEventHandler.getLastEvent(handler).longKeyPress = false;
            }
            else {
                KeyEventHandler.getListener(handler).sendKey( KeyEventHandler.getLastEvent(handler) );
            }
            // Zeroing the press time keeps the same event from being sent again on the next poll,
            // because the outer test needs a nonzero press time.
            KeyEventHandler.resetLastPressTime(handler, 0);
            KeyEventHandler.resetLastReleaseTime(handler, 0);
        }

        try {
            KeyTimerThread.sleep( 20 );
        }
        catch(final InterruptedException pException) {
            pException.printStackTrace();
        }
    }
}
}
