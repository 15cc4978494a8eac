/*
 * Applies a theme on its own thread by trying three sources in turn. First come the built-in
 * resources, then theme bytes persisted under the theme ID plus ChangeTheme.THEME_PERSIST_OFFSET,
 * and last a download view. The first two finish inside run. The download path adds a
 * DownloadTheme view and leaves the rest to ThemeDownloadListener, which reads the ID and the
 * client status through the static accessors. Both the stored and the downloaded path record the
 * theme ID as current and write it to config.
 */
package at.meldalin.youjat.session;

import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.rms.CommonRMS;
import at.meldalin.youjat.rms.PersistManager;
import at.meldalin.youjat.views.ChangeTheme;
import at.meldalin.youjat.views.DownloadTheme;

/**
 * Loads the themes for clients
 */
final class ThemeLoader extends Thread {
    private final int themeId;
    private final ClientStatus clientStatus;

    ThemeLoader(final ClientStatus clientStatus, final int theme) {
        super();
        this.clientStatus = clientStatus;
        this.themeId = theme;
    }

    public final void run() {
        if (!Theme.loadThemeFromDefaultResources(themeId)) {
            byte[] theme = null;

            // check for theme file in rms
            if ((theme =
                    PersistManager.loadData(
                            themeId + ChangeTheme.THEME_PERSIST_OFFSET)) != null) {


                Theme.setObjectFromByteArray(theme);
                // This path updates SessionManager's shared client status, while the download path
                // updates the one passed to the constructor.
                SessionManager.clientstatus.setCurrentThemeID(
                        themeId);
                CommonRMS.changeconfig("currentTheme", themeId + "");
            } else {
                // download the theme
                DownloadTheme dt = new DownloadTheme(
                        themeId, true,
                        (new ThemeDownloadListener(this)));
                // adds view;
                YouJat.viewManager.addView(dt);
            }

        }

    }

    /**
     * Static accessors that give ThemeDownloadListener read access to the private fields.
     */
    static int getThemeId(final ThemeLoader themeLoader) {
        return themeLoader.themeId;
    }

    static ClientStatus getClientStatus(final ThemeLoader themeLoader) {
        return themeLoader.clientStatus;
    }

}
