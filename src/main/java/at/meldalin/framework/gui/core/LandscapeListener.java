/*
 * Callback GUIManager invokes with orientation and display size on every orientation check.
 */
package at.meldalin.framework.gui.core;

public interface LandscapeListener {

    public void landscapeChanged(boolean landscape, int width, int height);
}
