/*
 * Handles status codes from a theme download. Code 1001 saves the theme, tells the optional
 * listener and closes the DownloadTheme view. Code 1002 refreshes the progress text and the
 * progress bar from the request's loaded and total byte counts, and other codes are ignored.
 */
package at.meldalin.youjat.views;

import at.meldalin.youjat.common.L;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.rms.PersistManager;

final class DownloadThemeStatusListener implements SyncDataStatus {
    private final DownloadTheme downloadTheme;
    private final DownloadTheme.DownloadListener listener;

    DownloadThemeStatusListener(DownloadTheme downloadTheme, DownloadTheme.DownloadListener listener) {
        this.downloadTheme = downloadTheme;
        this.listener = listener;
    }

    public void dataStatus(int retcode) {
        if (retcode == 1001) {
            // download finished: theme data is stored under its id plus a fixed record offset
            PersistManager.saveData(DownloadTheme.getThemeRequest(this.downloadTheme).getThemeId() + 1201000, DownloadTheme.getThemeRequest(this.downloadTheme).getTheme());
            // The listener may be null, in which case the theme is saved and the view closed
            // without notifying anyone.
            if (this.listener != null) {
                this.listener.finished(DownloadTheme.getThemeRequest(this.downloadTheme).getTheme());
            }
            this.downloadTheme.removeView();
        } else if (retcode == 1002) {
            // download progress update
            DownloadTheme.getStatusText(this.downloadTheme).setText(new StringBuffer().append(DownloadTheme.getThemeRequest(this.downloadTheme).getDataLoaded() / 1024).append(L.ONLINE1).append(DownloadTheme.getThemeRequest(this.downloadTheme).getThemeSize() / 1024).append(" kB").toString());
            // Percentage is computed in float and then truncated. For example, 51200 of 204800
            // bytes gives 0.25 * 100 = 25, while the text above shows 50 and 200 kB through
            // integer division by 1024.
            DownloadTheme.getProgressElement(this.downloadTheme).setProgress((int) ((((float) DownloadTheme.getThemeRequest(this.downloadTheme).getDataLoaded()) / ((float) DownloadTheme.getThemeRequest(this.downloadTheme).getThemeSize())) * 100.0f));
        }
    }
}
