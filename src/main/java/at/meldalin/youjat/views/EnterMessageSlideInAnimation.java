/*
 * Gives the vertical offset for an EnterMessage slide-in; the horizontal offset is always zero.
 */
package at.meldalin.youjat.views;

import at.meldalin.framework.gui.data.PositionAnimation;

final class EnterMessageSlideInAnimation extends PositionAnimation {
    private final int slideDistance;

    EnterMessageSlideInAnimation(EnterMessage enterMessage, int overheadlength) {
        this.slideDistance = overheadlength;
    }

    public int getAnimationXOffset(int position, int width) {
        return 0;
    }

    public int getAnimationYOffset(int position, int height) {
        // Below status 30 the offset dips slightly upward. After that it moves down in proportion
        // to 36 plus the slide distance; with distance 20 at status 100 it is -5 + (int)(56 * 0.7)
        // = 34.
        if (getCurrentStatus() < 30) {
            return 0 - ((int) (14.0d * (((double) getCurrentStatus()) / 100.0d)));
        }
        return -5 + ((int) ((36.0d + ((double) this.slideDistance)) * (((double) (getCurrentStatus() - 30)) / 100.0d)));
    }
}
