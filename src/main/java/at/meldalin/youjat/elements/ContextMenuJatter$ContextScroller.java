/*
 * Runs a looping scroll for a ContextMenuJatter. Below status 20 the view rests at offset 0, from
 * 20 to 80 it scrolls linearly to the content's bottom, and from 80 on it steps forward through
 * ContextMenu.flashImages. The flag starts true, so the backward flash in the first phase only
 * plays after one full scroll.
 */
package at.meldalin.youjat.elements;

import at.meldalin.framework.gui.data.Animation;

class ContextScroller extends Animation {

    private boolean returning;

    private final ContextMenuJatter owner;

    ContextScroller(ContextMenuJatter owner, int animationTime) {
        this.owner = owner;
        returning = true;
        setAnimationTimeInMs(animationTime);
        setDelay(1000);
        setInfinit(true);
    }

    public void doAnimation() {

        if (getCurrentStatus() < 20) {
            owner.setScrollOffset(0);
            if (!returning) {
                owner.setFlashIndex(ContextMenu.flashImages.length - 1 - getCurrentStatus() * 100 / 20 * ContextMenu.flashImages.length / 100);
            } else {
                owner.setFlashIndex(-1);
            }
        } else if (getCurrentStatus() < 80) {
            returning = false;
            // The integer math runs before the float cast, e.g. content 100, view 60, status 50
            // gives -40*3000/60/100 = -20, halfway down.
            owner.setScrollOffset((float) (-(owner.getContentHeight() - owner.getViewHeight()) * ((getCurrentStatus() - 20) * 100) / 60 / 100));
            owner.setFlashIndex(-1);
        } else {
            owner.setFlashIndex((getCurrentStatus() - 80) * 100 / 20 * ContextMenu.flashImages.length / 100);
        }
    }

}
