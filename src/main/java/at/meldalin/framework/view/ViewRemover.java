/*
 * Ties one view to its manager so that calling remove takes exactly that view off the manager's
 * stack.
 */
package at.meldalin.framework.view;

class ViewRemover
{
    private final View view;
    private final ViewManager manager;

    public void remove() {
        this.manager.removeViewFromStack(this.view);
    }

    ViewRemover(ViewManager manager, View view) {
        this.manager = manager;
        this.view = view;
    }
}
