/*
 * Removal callback whose onRemove asks the view manager to take the stored view off its stack; it
 * holds no other state.
 */
package at.meldalin.framework.view;

final class RemoveViewAfterAnimation implements RemoveViewListener {

    private final View view;

    private final ViewManager manager;

    RemoveViewAfterAnimation(ViewManager manager, View view) {
        this.manager = manager;
        this.view = view;
    }

    public final void onRemove() {
        manager.removeViewFromStack(view);
    }

}
