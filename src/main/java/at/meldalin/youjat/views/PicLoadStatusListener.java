/*
 * Refills a background list when a picture request reports status 1001; every other status is
 * ignored. The list is cleared and the picture held by the content view's request is placed
 * between two spacers of size 15. If that request has no picture, a centred error string follows
 * the first spacer instead. The picture is read through a static ContentView accessor, so the
 * request must already hold its result when the status arrives.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.PlainImage;
import at.meldalin.youjat.elements.StringElement;

import javax.microedition.lcdui.Image;

/**
 * Displays the loaded picture to the screen
 *
 */
final class PicLoadStatusListener implements SyncDataStatus {

    private final BackGroundList backgroundList;
    private final at.meldalin.youjat.views.ContentView contentView;

    PicLoadStatusListener(final at.meldalin.youjat.views.ContentView contentView, final BackGroundList backgroundList) {
        this.contentView = contentView;
        this.backgroundList = backgroundList;
    }

    public final void dataStatus(int status) {
        if (status == 1001) {
            // Clearing first means a repeated 1001 replaces the content instead of stacking a
            // second copy.
            backgroundList.removeAllElements();
            backgroundList.addElement(new Spacer(15, true, true));

            Image pic = at.meldalin.youjat.views.ContentView.getContentRequest(contentView).getPic();
            if (pic != null) {

                // The element height is taken from the picture, so the list lays out to the
                // image's full height.
                backgroundList.addElement(new PlainImage(1, pic.getHeight(), 0, 0, null, pic, true, true));
                backgroundList.addElement(new Spacer(15, true, true));

                // Focus is moved only in the success branch; on error it stays where it was.
                backgroundList.setFocusToFirstElement();
            } else {
                StringElement se = new StringElement(L.ERROR_PICLOADING, GUIManager.boldmedium, 0, 0);
                se.setCenterText(true);
                backgroundList.addElement(se);
            }
        }
    }
}
