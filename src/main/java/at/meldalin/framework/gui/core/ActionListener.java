/*
 * Single-method callback that passes events to a view as bare int codes.
 */
package at.meldalin.framework.gui.core;

/**
 * Carries key codes and GUI event codes from an element or list to its view.
 */
public interface ActionListener {

    public void sendEvent(int event);
}
