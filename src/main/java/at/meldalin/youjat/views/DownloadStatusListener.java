/*
 * Tracks a theme download for a DownloadTheme view. A 1002 report updates its status text and
 * progress bar. On completion the theme is stored, the view is closed and the bytes go to an
 * optional listener.
 */
package at.meldalin.youjat.views;

import at.meldalin.youjat.common.L;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.rms.PersistManager;

final class DownloadStatusListener implements SyncDataStatus
{
	
	private final DownloadTheme theme;
	private final DownloadTheme.DownloadListener listener;
	
	DownloadStatusListener( final DownloadTheme downloadTheme , final DownloadTheme.DownloadListener downloadListener) {
		theme = downloadTheme;
		listener = downloadListener;	
	}
	
	public final void dataStatus(int status)
	{
		// 1001 means done. The theme is stored under its id plus THEME_PERSIST_OFFSET, the key
		// ThemeLoadThread and ThemeLoaderThread read back.
		if (status == 1001)
		{
			PersistManager.saveData(DownloadTheme.getThemeRequest(theme).getThemeId() + ChangeTheme.THEME_PERSIST_OFFSET, 
					DownloadTheme.getThemeRequest(theme).getTheme());
			
			theme.removeView();
			// The listener is optional, so a download started without one is still stored and its
			// view still closed.
			if (listener != null)
			{
				listener.finished(DownloadTheme.getThemeRequest(theme).getTheme());
			}
		}
		else if (status == 1002)
		{
			// Sizes are shown in whole kB by integer division: 51200 of 102400 bytes reads "50",
			// ONLINE1, "100 kB".
			DownloadTheme.getStatusText(theme).setText(String.valueOf(new StringBuffer().append(DownloadTheme.getThemeRequest(theme).getDataLoaded() / 1024).append(L.ONLINE1).append(DownloadTheme.getThemeRequest(theme).getThemeSize() / 1024).append(" kB")));
			
			// The float cast keeps the fraction: 51200 of 102400 gives 0.5, so the bar is set to
			// 50.
			float f = (float) DownloadTheme.getThemeRequest(theme).getDataLoaded() / DownloadTheme.getThemeRequest(theme).getThemeSize();
			
			DownloadTheme.getProgressElement(theme).setProgress((int)(f * 100.0F));
		}
	}
	
}
