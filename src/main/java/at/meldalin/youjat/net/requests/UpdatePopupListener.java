/*
 * Handles the user's choice in the update question popup created by InitRequest. Commands -5 and
 * -6 send a DO UPDATE message with the language and installation id, open the string returned by
 * getQuestionTitle as a URL, and close the popup. Command -7 sends NO UPDATE and ends the session
 * when InitRequest marks the question as default; otherwise it just closes the popup. Any other
 * command is ignored.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.session.SessionManager;
import at.meldalin.youjat.views.Popup;

/**
 * Determines the effect of user actions in the update popup
 */
final class UpdatePopupListener implements Popup.PopupListener {
    /**
     * Reference to the request used
     */
    private final InitRequest initRequest;

    /**
     * Creates an UpdatePopupListener object.
     * 
     * @param initRequest
     *            InitRequest for reference of the popup and title strings
     */
    UpdatePopupListener(InitRequest initRequest) {
        this.initRequest = initRequest;
    }

    /**
     * @overwrite popupPressed() in at.meldalin.youjat.views.Popup.PopupListener
     */
    public final void popupPressed(int PopupID, int Command) {
        switch (Command) {
        case -5:
        case -6: {
            YouJat.netHandler.sendMessage(20, "DO UPDATE " //$NON-NLS-1$
                            + Configuration.config.lang
                            + " " //$NON-NLS-1$
                            + SessionManager.clientstatus.getInstallationID(),
                            1, 40);
            // The popup's title string is used as the address to open, so the update popup must be
            // built with a URL as its title.
            YouJat.midlet.openURL(InitRequest
                    .getQuestionTitle(this.initRequest), true);
            InitRequest.getQuestionPopup(this.initRequest).removeView();
            return;
        }
        case -7: {
            if (InitRequest.isQuestionDefault(this.initRequest) == true) {
                YouJat.netHandler.sendMessage(20,
                        "NO UPDATE " + Configuration.config.lang //$NON-NLS-1$
                                + " " //$NON-NLS-1$
                                + SessionManager.clientstatus
                                        .getInstallationID(), 1, 40);
                try {
                    // Waits 300 ms between queuing the NO UPDATE message and ending the session.
                    // An interruption is only printed, and the session still ends.
                    Thread.sleep(300L);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                SessionManager.endSession();
            } else {
                InitRequest.getQuestionPopup(this.initRequest).removeView();
            }
            return;
        }
        }
    }
}
