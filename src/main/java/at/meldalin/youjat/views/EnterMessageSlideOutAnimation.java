/*
 * Gives the vertical offset for an EnterMessage slide-out, mirroring the slide-in; the horizontal
 * offset is always zero.
 */
package at.meldalin.youjat.views;

import at.meldalin.framework.gui.data.PositionAnimation;

final class EnterMessageSlideOutAnimation extends PositionAnimation {
    private final int slideDistance;

    EnterMessageSlideOutAnimation(EnterMessage enterMessage, int overheadlength) {
        this.slideDistance = overheadlength;
    }

    public int getAnimationXOffset(int position, int width) {
        return 0;
    }

    public int getAnimationYOffset(int position, int height) {
        // At status 0 the offset starts at 31 plus the distance. With distance 20 it reaches 51 -
        // 55 = -4 at status 69, then climbs from -5 at status 70 to 0 at 100.
        if (getCurrentStatus() < 70) {
            return 31 + this.slideDistance - ((int) ((36.0d + ((double) this.slideDistance)) * (1.4285714285714286d * (((double) getCurrentStatus()) / 100.0d))));
        }
        return -14 + ((int) (14.0d * (((double) getCurrentStatus()) / 100.0d)));
    }
}
