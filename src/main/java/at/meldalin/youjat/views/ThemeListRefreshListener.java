/*
 * Fills the ChangeTheme list once the theme list request reports back, whatever the return code.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.elements.ThemeElement;

final class ThemeListRefreshListener implements SyncDataStatus {
    private final ChangeTheme changeTheme;

    ThemeListRefreshListener(ChangeTheme changeTheme) {
        this.changeTheme = changeTheme;
    }

    public void dataStatus(int retcode) {
        // Takes out the spacer and the loading element first, so the list holds only theme entries
        // afterwards.
        ChangeTheme.getThemeList(this.changeTheme).removeElement(ChangeTheme.getSpacer(this.changeTheme));
        ChangeTheme.getThemeList(this.changeTheme).removeElement(ChangeTheme.getLoadingElement(this.changeTheme));
        // The request's arrays are parallel and indexed by position. The loop runs over the id
        // count, so names, previews and statuses need at least that many entries, and each theme
        // is followed by a Spacer(2).
        for (int i = 0; i < ChangeTheme.getThemeListRequest(this.changeTheme).getThemeIds().length; i++) {
            ChangeTheme.getThemeList(this.changeTheme).addElement(new ThemeElement(ChangeTheme.getThemeListRequest(this.changeTheme).getPreviewImages()[i], ChangeTheme.getThemeListRequest(this.changeTheme).getThemeNames()[i], ChangeTheme.getThemeListRequest(this.changeTheme).getThemeIds()[i], ChangeTheme.getThemeListRequest(this.changeTheme).getThemeStatus()[i]));
            ChangeTheme.getThemeList(this.changeTheme).addElement(new Spacer(2));
        }
        // With no theme ids, only this focus call runs on the emptied list.
        ChangeTheme.getThemeList(this.changeTheme).setFocusToFirstElement();
    }
}
