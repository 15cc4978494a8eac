/*
 * Animation remove listener that only takes the view's layer out of the GUI manager, leaving list
 * offsets and the view untouched.
 */
package at.meldalin.framework.view;

import at.meldalin.framework.gui.data.Animation.RemoveListener;

final class ViewLayerRemover implements RemoveListener {
    private final View view;

    private final ViewManager manager;

    ViewLayerRemover(ViewManager manager, View view) {
        this.manager = manager;
        this.view = view;
    }

    public final void removed() {
        manager.guiManager.removeLayer(view.getLayer());

    }
}
