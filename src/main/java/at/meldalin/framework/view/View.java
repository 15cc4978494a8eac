package at.meldalin.framework.view;

import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.data.Animation;
import at.meldalin.framework.gui.data.Animation.RemoveListener;
import at.meldalin.framework.gui.data.Layer;
import at.meldalin.framework.gui.data.ListElement;

import java.util.Vector;

/**
 * Base of every screen. Each view owns one layer that holds its widget list, and as a
 * RemoveListener it takes itself off the stack when a remove animation reports removal.
 */
public abstract class View
    implements ActionListener, RemoveListener
{
    /**
     * on this list all widgets of the view should be added
     */
    public ListElement list;

    /**
     * the view itself is a layer
     */
    protected Layer layer;

    /**
     * used to remove the view
     */
    private ViewRemover removeViewListener;

    /**
     * see setRetained/isRetained
     */
    private boolean retained;

    public View() {
        this.layer = new Layer(2, true, false, 0, this);
        this.list  = new ListElement(4, 0, 0, 0, 1, false, false, 0, this);
        // Adding the list to the layer ties every widget added to the list to this view's layer.
        this.layer.addElement(this.list);
    }
    
    /**
     * Package-private, so only ViewManager sets the remover, and it does so on each push.
     */
    final void setRemoveViewListener(ViewRemover remover) {
        this.removeViewListener = remover;
    }
    
    public void deleteRemoveViewListener() {
        this.removeViewListener = null;
    }

    /**
     * removes the view through its remove listener, if one is set
     */
    public void removeView() {
        // Does nothing once the manager has taken the view off the stack, because the manager
        // clears the listener first.
        if (this.removeViewListener != null) {
            removeViewListener.remove();
        }
    }

    /**
     * tells the view that this view should be still visible
     * in the background if another view is put on the stack
     */
    protected final void setRetained(boolean b) {
        this.retained = b;
    }

    protected final boolean isRetained() {
        return this.retained;
    }

    public abstract void setVisible(boolean visible);

    public Layer getLayer() {
        return this.layer;
    }

    public abstract void sendEvent(int reason);

    /**
     * When this animation reports removal, removed() runs and removes the whole view.
     */
    public void addRemoveAnimation(Animation anim) {
        anim.setRemoveListener(this);
        list.addAnimation(anim);
    }

    public void addAnimation(Animation anim) {
        list.addAnimation(anim);
    }

    public Vector getAnimations() {
        return this.list.getAnimations();
    }

    public void removed() {
        this.removeView();
    }

    public void removeAllAnimation() {
        this.list.removeAllAnimations();
    }

    public void themeChanged() {
        this.list.themeChanged();
    }
}
