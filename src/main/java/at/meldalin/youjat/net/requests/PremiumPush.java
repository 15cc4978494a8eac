/*
 * Handles a message the server pushes without being asked. receiveData reads a text and billing
 * data. process removes the topmost loading popup, runs the base processing and, if the text is
 * non-empty, shows it in an OK popup.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;
import at.meldalin.youjat.views.Popup;

/**
 * Pushed from server; shows the received message in a popup.
 */
public class PremiumPush extends YJBasicRequest implements Constants {
    
    private String message;
    
    /**
     * @overwrite receiveData in YJBasicRequest
     */
    public void receiveData(MessageIO message) {
        this.message = message.readStringUTF8();
        super.readBilling(message);
    }
    
    /**
     * @overwrite process in YJBasicRequest
     */
    public void process() {
        YouJat.viewManager.removeTopLoadingPopup();
        super.process();
        // An empty or missing text shows no popup, but the loading popup is still removed.
        if (this.message != null && this.message.length() > 0) {
            YouJat.viewManager.addView(new Popup(this.message, Theme.haken_w, null, null, L.CMD_OK, 0, null));
        }
    }
}
