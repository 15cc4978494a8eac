/*
 * Behaves like RemoveViewAfterAnimation: onRemove has the manager take its stored view off the
 * stack.
 */
package at.meldalin.framework.view;

final class RemoveViewCallback implements RemoveViewListener {

    private final View view;

    private final ViewManager manager;

    RemoveViewCallback(ViewManager manager, View view) {
        this.manager = manager;
        this.view = view;
    }

    public final void onRemove() {
        manager.removeViewFromStack(view);
    }

}
