/*
 * Takes the picture bytes chosen for a message and stores them as the EnterMessage attachment. It
 * relabels the add-picture button, and the first time a picture is ever added it shows an advice
 * popup.
 */
package at.meldalin.youjat.views;

import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.rms.CommonRMS;

final class EnterMessagePictureListener implements CaptureSnapshotView.FileListListener {
    private final EnterMessage enterMessage;

    EnterMessagePictureListener(EnterMessage enterMessage) {
        this.enterMessage = enterMessage;
    }

    public void setContent(byte[] file) {
        EnterMessage.setAttachment(this.enterMessage, file);
        // The button may be absent, and a null file leaves its label unchanged.
        if (EnterMessage.getAddPicButton(this.enterMessage) != null && EnterMessage.getAttachment(this.enterMessage) != null) {
            EnterMessage.getAddPicButton(this.enterMessage).setButtonText(L.CHGPIC);
        }
        // The flag is set in memory and also saved through CommonRMS as "1", so the advice is
        // shown only while it is still unset.
        if (!Configuration.config.firstPicDone) {
            YouJat.viewManager.addView(new Popup(L.PICADVICE, Theme.news_w, null, null, L.CMD_OK, 0, null));
            Configuration.config.firstPicDone = true;
            CommonRMS.changeconfig("firstPicDone", "1");
        }
    }
}
