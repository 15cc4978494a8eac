/*
 * Single-method callback; both stack-removal classes here implement onRemove.
 */
package at.meldalin.framework.view;

interface RemoveViewListener {

    void onRemove();

}
