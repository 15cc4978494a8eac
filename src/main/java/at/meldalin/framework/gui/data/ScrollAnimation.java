/*
 * Drives a list's scrolling on each animation tick; the list creates and attaches it once in
 * beginnScrolling. While key-repeat scrolling is active, it moves scrollOffset by a growing step
 * through setScrolldiff, and when it hits an edge it pins the offset there and starts edge
 * handling. Otherwise it hands the tick to the list's onReset for delta scrolling. It reads and
 * writes the list's scroll fields directly.
 */
package at.meldalin.framework.gui.data;

public class ScrollAnimation extends Animation {
    private final ListElement owner;
    private int lastStatus;

    public ScrollAnimation(ListElement owner) {
        super();
        this.owner = owner;
        setAnimationTimeInMs(300);
        setInfinit(true);
    }

    public void doAnimation() {
        if (owner.scrollActive) {
            // Clears any queued delta so only the key-repeat step moves the list.
            owner.scrollDelta = 0;
            // Animation
            if (lastStatus != getCurrentStatus()) {
                int resit;
                switch (owner.repeatScrollDirection) {
                    case ListElement.ANI_SCROLLDOWN:
                    case ListElement.ANI_SCROLLRIGHT:
                        // Repeating down shrinks the offset through ANI_SCROLLUP; any result other
                        // than 1 or -1 means the end was reached, so the offset is pinned to the
                        // last page.
                        if ((resit = owner.setScrolldiff(owner.smoothScrollPosition, ListElement.ANI_SCROLLUP, false)) != 1 && resit != -1) {
                            // TODO verwendet ergebnis von setscrolldiff um
                            // genau zu
                            // setzen
                            owner.scrollOffset = -(owner.contentSize - owner.selfSize);
                            owner.beginScrollKey(-2);
                            owner.scrollEdgeReached = owner.scrollChildren(-2, owner.scrollActive);
                        }
                        break;
                    case ListElement.ANI_SCROLLUP:
                    case ListElement.ANI_SCROLLLEFT:
                        if ((resit = owner.setScrolldiff(owner.smoothScrollPosition, ListElement.ANI_SCROLLDOWN, false)) != 1 && resit != -1) {
                            // TODO verwendet ergebnis von setscrolldiff um
                            // genau zu
                            // setzen
                            owner.scrollOffset = 0;
                            owner.beginScrollKey(-1);
                            owner.scrollEdgeReached = owner.scrollChildren(-1, owner.scrollActive);
                        }
                        break;
                }
                // The step speeds up by 4 per changed frame, for example 10, 14, 18, until it is
                // capped at smoothScrollSpeed (70 by default).
                owner.smoothScrollPosition += 4;
                if (owner.smoothScrollPosition > owner.smoothScrollSpeed) {
                    owner.smoothScrollPosition = owner.smoothScrollSpeed;
                }
                lastStatus = getCurrentStatus();
            }
            ListElement.finishPendingFocus(owner);
        } else {
            // End neutral animation when end reached
            owner.onReset();
        }
    }
}
