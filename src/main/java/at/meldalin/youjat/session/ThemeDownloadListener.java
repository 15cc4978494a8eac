/*
 * Receives the end of a theme download started by ThemeLoader. On finish it applies the downloaded
 * bytes, sets the loader's theme ID as current on the loader's client status and saves it as the
 * currentTheme config value. Cancel does nothing.
 */
package at.meldalin.youjat.session;

import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.rms.CommonRMS;
import at.meldalin.youjat.views.DownloadTheme;

/**
 * Listener for the download theme class
 */
final class ThemeDownloadListener implements DownloadTheme.DownloadListener {
    private final ThemeLoader themeLoader;

    ThemeDownloadListener(final ThemeLoader themeLoader) {
        this.themeLoader = themeLoader;


    }
    public final void finished(final byte[] theme) {

        Theme.setObjectFromByteArray(theme);
        ThemeLoader.getClientStatus(themeLoader).setCurrentThemeID(ThemeLoader.getThemeId(themeLoader));
        CommonRMS.changeconfig("currentTheme",
                                ThemeLoader.getThemeId(themeLoader) + "");
    }

    public final void canceled() {
    }
}
