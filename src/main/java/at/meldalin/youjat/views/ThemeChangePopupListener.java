/*
 * Handles the buttons of the theme-change popup for one theme id. Direction -7 shows a loading
 * popup, starts a ThemeLoadThread and closes the popup. Direction -6 makes the theme current,
 * saves it to the config and closes the popup, then sends a payment request in sponsor mode or a
 * theme confirmation otherwise.
 */
package at.meldalin.youjat.views;

import at.meldalin.youjat.common.L;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.net.requests.PaymentRequest;
import at.meldalin.youjat.net.requests.ThemeConfirmRequest;
import at.meldalin.youjat.rms.CommonRMS;
import at.meldalin.youjat.session.SessionManager;

final class ThemeChangePopupListener implements Popup.PopupListener {
    private final ChangeTheme changeTheme;
    private final int themeId;

    ThemeChangePopupListener(ChangeTheme changeTheme, int themeId) {
        this.changeTheme = changeTheme;
        this.themeId = themeId;
    }

    public void popupPressed(int popupId, int direction) {
        switch (direction) {
            case -7:
                // The loading popup is stored on the ChangeTheme before the thread starts, and the
                // thread is given this listener.
                YouJat.viewManager.addView(ChangeTheme.setLoadingPopup(this.changeTheme, new LoadingPopup(L.CHG_THEME_LOADING, this.changeTheme)));
                new ThemeLoadThread(this).start();
                ChangeTheme.getPopup(this.changeTheme).removeView();
                return;
            case -6:
                // Both the session's client status and the stored "currentTheme" setting get the
                // id, for example the string "42" for id 42.
                SessionManager.clientstatus.setCurrentThemeID(this.themeId);
                CommonRMS.changeconfig("currentTheme", new StringBuffer().append(this.themeId).append("").toString());
                ChangeTheme.getPopup(this.changeTheme).removeView();
                // In sponsor mode the payment goes to the selected sponsor's ID, and its reply is
                // handled by a PaymentMessageListener built from this listener.
                if (ChangeTheme.isSponsorMode(this.changeTheme)) {
                    YouJat.netHandler.sendRequest(new PaymentRequest(0, ChangeTheme.getSelectedSponsor(this.changeTheme).ID, null, new PaymentMessageListener(this)));
                    return;
                } else {
                    YouJat.netHandler.sendRequest(new ThemeConfirmRequest(this.themeId));
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Exposes the ChangeTheme to holders of this listener, such as the ThemeLoadThread and
     * PaymentMessageListener built from it.
     */
    static ChangeTheme getChangeTheme(ThemeChangePopupListener listener) {
        return listener.changeTheme;
    }
}
