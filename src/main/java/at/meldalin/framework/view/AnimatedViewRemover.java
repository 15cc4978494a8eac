/*
 * Animation remove listener that takes the view's layer out of the GUI manager, zeroes its list's
 * animation offsets, and removes the view only if the flag says so.
 */
package at.meldalin.framework.view;

import at.meldalin.framework.gui.data.Animation.RemoveListener;

final class AnimatedViewRemover implements RemoveListener {

    private final View view;

    private final boolean removeViewAfter;

    private final ViewManager manager;

    AnimatedViewRemover(ViewManager manager, View view, boolean removeViewAfter) {

        this.manager = manager;
        this.view = view;
        this.removeViewAfter = removeViewAfter;
    }

    public final void removed() {

        manager.guiManager.removeLayer(view.getLayer());
        // Zeroing both offsets leaves no animation shift on the list.
        view.list.setAnimationXOffset(0);
        view.list.setAnimationYOffset(0);

        if (this.removeViewAfter) {
            view.removeView();
        }

    }

}
