/*
 * Result of a pointer hit test: the element hit, plus a key code to dispatch for it, or null to
 * fire.
 */
package at.meldalin.framework.gui.core;

import at.meldalin.framework.gui.data.Element;

public class PointInfo {

    public Element pointableElement;

    public Integer keyCode;

    public PointInfo(Element pE, Integer keyCode) {
        pointableElement = pE;
        this.keyCode = keyCode;
    }
}
