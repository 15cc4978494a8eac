package at.meldalin.framework.debug;

/**
 * This listener receives the contents of a Debug buffer (error, debug or
 * state) when the buffer is full.
 */
public interface DebugListener {

    /**
     * Receives the buffered text plus the entry that overflowed it.
     */
    public void errorIsFull(String message);

    public void debugIsFull(String message);

    public void stateIsFull(String message);
}
