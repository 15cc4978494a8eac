/*
 * Opens a new ChangeTheme view when event type -5 arrives and ignores every other event type; the
 * Settings argument is not kept.
 */
package at.meldalin.youjat.views;

import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.youjat.core.YouJat;

final class ChangeThemeActionListener implements ActionListener {
    ChangeThemeActionListener(Settings settings) {
    }

    public void sendEvent(int eventtyp) {
        if (eventtyp == -5) {
            YouJat.viewManager.addView(new ChangeTheme(false, null));
        }
    }
}
