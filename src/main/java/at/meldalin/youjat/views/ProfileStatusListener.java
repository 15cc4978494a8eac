/*
 * Shows the profile confirmation popup when the answer is 100 and the error popup for any other
 * answer; the ProfilePopup argument is not stored.
 */
package at.meldalin.youjat.views;

import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;

final class ProfileStatusListener implements SyncDataStatus {
    ProfileStatusListener(ProfilePopup profilePopup) {
    }

    public void dataStatus(int answer) {
        if (answer == 100) {
            YouJat.viewManager.addView(new Popup(L.PROFILE_POP_OK, Theme.haken_w, null, null, L.CMD_OK, 0, null));
        } else {
            YouJat.viewManager.addView(new Popup(L.PROFILE_POP_NOK, Theme.fehler_w, null, null, L.CMD_OK, 0, null));
        }
    }
}
