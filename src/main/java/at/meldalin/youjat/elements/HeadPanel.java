/*
 * Paints the app header: a two-tone bar with the centred logo, a status icon and a loading
 * indicator. Offline, new-message and busy states are static flags, set through static setters and
 * shared by every HeadPanel. Each paint reads them, so a change shows on the next repaint. With
 * Configuration.config.isSE the icons go on the left edge, otherwise on the right.
 */
package at.meldalin.youjat.elements;

import at.meldalin.framework.gui.core.FocusInfo;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;

import javax.microedition.lcdui.Graphics;

public class HeadPanel extends Element {

    /**
     * Static, so setting a flag affects all panels, including ones created later.
     */
    private static boolean newMessage = false;

    private static boolean doingJob = false;

    private static boolean offline = false;

    private LoadingSmall loadingIcon = new LoadingSmall();

    public HeadPanel() {
        super(1, Theme.logoHeight + (Theme.spacer << 1), 0, 0, null);
    }

    protected void paint(Graphics g, int absX, int absY) {
        absX += posX;
        absY += posY;
        g.setColor(Theme.headerColor1);
        g.fillRect(absX, absY, width, height / 2);
        g.setColor(Theme.headerColor2);
        // The extra pixel covers odd heights, e.g. height 25 gives a 12-pixel top half and a lower
        // half from 12 to 25.
        g.fillRect(absX, absY + height / 2, width, height / 2 + 1);

        g.drawImage(Theme.logo_w, absX + width / 2, absY + height / 2, Graphics.VCENTER | Graphics.HCENTER);

        // Offline takes precedence, so the new-message icon is hidden while there is no
        // connection.
        if (offline) {
            if (Configuration.config.isSE) {
                g.drawImage(Theme.noconnection, absX + Theme.noconnection.getWidth(), absY + height / 2, Graphics.VCENTER | Graphics.HCENTER);
            } else {
                g.drawImage(Theme.noconnection, absX + width - Theme.noconnection.getWidth(), absY + height / 2, Graphics.VCENTER | Graphics.HCENTER);
            }
        } else if (newMessage) {
            if (Configuration.config.isSE) {
                g.drawImage(Theme.jat_s_rand, absX + Theme.jat_s_rand.getWidth(), absY + height / 2, Graphics.VCENTER | Graphics.HCENTER);
            } else {
                g.drawImage(Theme.jat_s_rand, absX + width - Theme.jat_s_rand.getWidth(), absY + height / 2, Graphics.VCENTER | Graphics.HCENTER);
            }
        }

        // The loading icon is placed about two icon widths in from the chosen edge, next to the
        // status icon.
        if (doingJob) {
            if (Configuration.config.isSE) {
                loadingIcon.paint(g, absX + Theme.loadingIconSize + Theme.jat_s_rand.getWidth(), absY + 2);
            } else {
                loadingIcon.paint(g, absX + width - Theme.loadingIconSize - (Theme.jat_s_rand.getWidth() << 1), absY + 2);
            }
        }
    }

    public boolean keyRepeated(int keyCode) {
        return false;
    }

    public boolean keyReleased(int keyCode) {
        return false;
    }

    public boolean keyPressed(int keyCode) {
        return false;
    }

    public boolean doEvent(int type) {
        return false;
    }

    public Element findNextFocusElement(int direction, FocusInfo fi) {
        return null;
    }

    /**
     * Static setters need no panel instance, and paint picks up the new value on its next call.
     */
    public static final void setNewMessage(boolean newMessage) {
        HeadPanel.newMessage = newMessage;
    }

    public static final void setDoingJob(boolean doingJob) {
        HeadPanel.doingJob = doingJob;
    }

    public static final void setOffline(boolean offline) {
        HeadPanel.offline = offline;
    }

}
