/*
 * When the upload request returns a big-object id other than -1, closes the EnterMessage view and
 * opens an Upload view carrying its attachment under that id. An id of -1 leaves the message view
 * open.
 */
package at.meldalin.youjat.views;

import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.net.requests.NewContentRequest.BigObjListener;

final class EnterMessageUploadListener implements BigObjListener {
    private final EnterMessage enterMessage;

    EnterMessageUploadListener(EnterMessage enterMessage) {
        this.enterMessage = enterMessage;
    }

    public void getBigObjID(int bigobjid) {
        if (bigobjid != -1) {
            this.enterMessage.removeView();
            YouJat.viewManager.addView(new Upload(EnterMessage.getAttachment(this.enterMessage), bigobjid, null));
        }
    }
}
