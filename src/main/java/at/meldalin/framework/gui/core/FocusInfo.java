/*
 * One-way flag for a single focus traversal: nothing here clears it, so each traversal needs a new
 * instance.
 */
package at.meldalin.framework.gui.core;

/**
 * Holds, for one focus traversal, whether the focus was already passed on.
 */
public class FocusInfo {

    private boolean focusPassed;

    public void setFocusPassed() {
        focusPassed = true;
    }

    public boolean isFocusPassed() {
        return focusPassed;
    }
}
