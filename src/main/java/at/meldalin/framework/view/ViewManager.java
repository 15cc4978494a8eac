package at.meldalin.framework.view;

import at.meldalin.framework.gui.core.BackStack;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.Animation;

import java.util.Enumeration;

/**
 * Keeps views on a back stack of at most 10 and keeps the gui manager's layers in step with it.
 * The top view's layer is always added, and a retained view's layer sits above the layer of the
 * view below it.
 */
public class ViewManager
{
    protected BackStack viewStack;

    GUIManager guiManager;

    private View mainView;

    public ViewManager(GUIManager gm) {
        this.viewStack = new BackStack(10);
        this.guiManager = gm;
    }

    /**
     * The previous top is hidden. Its layer stays in the gui manager only when the new view is
     * retained, so it remains visible behind it.
     */
    public synchronized void addView(View view) {
        View last = (View) this.viewStack.last();
        if (last != null) {
            last.setVisible(false);
            if (!view.isRetained()) {
                this.guiManager.removeTopLayer();
            }
        }

        // A new remover per push binds the view to this manager.
        view.setRemoveViewListener(new ViewRemover(this, view));

        if (this.viewStack.push(view)) {
            // if push returns true the view stack is full and the
            // bottom view will be deleted, so delete the layer
            // from the gui manager
            this.guiManager.removeBottomLayer();
        }

        // The layer is added after the push, so on overflow removeBottomLayer drops the evicted
        // bottom view's layer and not the new one.
        this.guiManager.addNewLayer(view.getLayer());
        view.setVisible(true);
        this.guiManager.registerViewKeyListener(view);
    }

    public synchronized void addViewWithAnimation(View view, Animation in, Animation out) {
        this.addViewWithAnimation(view, in, out, false);
    }

    /**
     * Pushes the view and plays in on it; the covered view plays out and its layer goes when out
     * ends. With removeViewAfter the covered view then leaves the stack as well.
     */
    public synchronized void addViewWithAnimation(View view, Animation in, Animation out, boolean removeViewAfter) {
        View last = (View) this.viewStack.last();
        this.addView(view);
        if (last != null) {
            if (!view.isRetained()) {
                // the covered view stays below the new one until out ends
                this.guiManager.addNewLayer(last.getLayer(), view.getLayer());
            }
            out.setRemoveListener(new AnimatedViewRemover(this, last, removeViewAfter));
            last.addAnimation(out);
        }
        view.addAnimation(in);
    }

    /**
     * Pops the top view at once and plays out on it; its layer goes when out ends. The view
     * underneath plays in.
     */
    public synchronized void removeViewWithAnimation(View view, Animation out, Animation in) {
        if (this.viewStack.last() != view) {
            this.removeViewFromStack(view);
            return;
        }
        this.viewStack.pop();
        view.deleteRemoveViewListener();
        view.setVisible(false);
        View next = (View) this.viewStack.last();
        if (next == null && this.mainView != null) {
            this.viewStack.push(next = this.mainView);
            this.mainView.setRemoveViewListener(new ViewRemover(this, this.mainView));
        }
        if (next != null) {
            if (!view.isRetained()) {
                this.guiManager.addNewLayer(next.getLayer(), view.getLayer());
            }
            next.setVisible(true);
            this.guiManager.registerViewKeyListener(next);
            next.addAnimation(in);
        }
        out.setRemoveListener(new ViewLayerRemover(this, view));
        view.addAnimation(out);
    }

    /**
     * Takes every view of exactly this class off the stack.
     */
    public synchronized void removeViewType(Class c) {
        for (int i = this.viewStack.size() - 1; i >= 0; i--) {
            if (i < this.viewStack.size() && this.viewStack.elementAt(i).getClass() == c) {
                this.removeViewFromStack((View) this.viewStack.elementAt(i));
            }
        }
    }

    /**
     * Nothing happens on an empty stack. If the last view is popped and a main view is set, the
     * main view is pushed again.
     */
    public synchronized void removeTopView() {
        View topView = (View) this.viewStack.pop();
        if (topView != null) {
            // The listener is cleared first, so a later removeView on the popped view cannot touch
            // the stack again.
            topView.deleteRemoveViewListener();

            topView.setVisible(false);
            this.guiManager.removeTopLayer();

            View nextView = (View) viewStack.last();
            if (nextView != null) {
                nextView.setVisible(true);
                this.guiManager.registerViewKeyListener(nextView);

                // if the removed view was retained, the layer of the
                // view below it is still in the gui manager
                if (!topView.isRetained()) {
                    this.guiManager.addNewLayer(nextView.getLayer());
                }
            } else if (this.mainView != null) {
                this.addView(this.mainView);
            }
        }
    }

    /**
     * If n is larger than the stack, the remaining calls pop and push the main view again, if one
     * is set.
     */
    public synchronized void removeNTopViews(int n) {
        for (int i = 0; i < n; i++) {
            this.removeTopView();
        }
    }

    public synchronized void removeBottomViews() {
        this.removeBottomViews(0);
    }

    /**
     * Removes views from the bottom, oldest first, until exclude + 2 remain. For example, exclude
     * 0 with 5 views removes 3 and leaves 2.
     */
    public synchronized void removeBottomViews(int exclude) {
        while (this.viewStack.size() > exclude + 2) {
            View view = (View) this.viewStack.elementAt(0);
            view.deleteRemoveViewListener();
            view.setVisible(false);
            this.guiManager.removeLayer(view.getLayer());
            this.viewStack.removeElementAt(0);
        }
    } 

    /**
     * pos is taken before removal. Afterwards index pos holds the view that was directly above,
     * and pos-1 the view below.
     */
    final void removeViewFromStack(View view) {
        int pos = this.viewStack.indexOf(view);

        if (this.viewStack.last() == view) {
            this.removeTopView();
        } else {
            // remove view from stack
            if (this.viewStack.removeElement(view)) {
                // view was on stack, do the necessary steps
   
                // remove layer from gui manager
                this.guiManager.removeLayer(view.getLayer());

                // remove all duplicate entries on the stack
                while (this.viewStack.removeElement(view)) {
                    // A view pushed more than once appears several times, and each copy's layer is
                    // removed.
                    this.guiManager.removeLayer(view.getLayer());
                }

                // detach the remove listener from the view
                view.deleteRemoveViewListener();

                // if this view was retained, the view under it must
                // be removed from gui manager
                if (view.isRetained() && pos > 0) {
                    this.guiManager.removeLayer(((View) this.viewStack.elementAt(pos-1)).getLayer());
                }

                View v;
                if ((v = (View) this.viewStack.elementAt(pos)) != null) {
                    // view that was above the removed view
                    if (v.isRetained()) {
                        // check if something is under this view
                        if (pos > 0) {
                            // add view next to the retained view
                            this.guiManager.addNewLayer(((View) this.viewStack.elementAt(pos-1)).getLayer(), v.getLayer());
                            // remove layer (view) from gui manager
                            this.guiManager.removeLayer(view.getLayer());
                        } else if (this.mainView != null) {
                            // Nothing lies under the retained view, so the main view is put at the
                            // bottom to show behind it.
                            this.viewStack.insertElementAt(this.mainView, 0);
                            this.guiManager.insertLayer(this.mainView.getLayer(), 0);
                        }
                    }
                }
            }
        }
    }

    public View getLastView() {
        return (View) this.viewStack.last();
    }

    public void setMainView(View view) {
        this.mainView = view;
    }

    /**
     * Every view on the stack is told, including hidden ones.
     */
    public void changeTheme() {
        Enumeration e = this.viewStack.elements();
        while (e.hasMoreElements()) {
            View v = (View) e.nextElement();
            v.themeChanged();
        }
    }
}
