/*
 * Returns to the home view by clearing the view stack when the animation it is attached to is
 * removed.
 */
package at.meldalin.youjat.view;

import at.meldalin.framework.gui.data.Animation;
import at.meldalin.youjat.core.YouJat;

final class ShowHomeListener implements Animation.RemoveListener
{
    ShowHomeListener(YouJatView outer)
    {
    }

    public final void removed()
    {
        YouJat.viewManager.showHomeView();
    }
}
