/*
 * Ends a theme download started by ThemeLoadThread. A finished download shows the accept popup
 * with the received bytes. Either outcome clears the busy flag that ThemeLoadThread set.
 */
package at.meldalin.youjat.views;

import at.meldalin.youjat.elements.ThemeElement;

final class ThemeDownloadListener
  implements DownloadTheme.DownloadListener
{
	
	private final ThemeLoadThread loader;
	
	ThemeDownloadListener(final ThemeLoadThread loadThread)
	{
		loader = loadThread;
	}
	
	public final void finished(byte[] data)
	{
		ChangeTheme.showAcceptPopup(ThemeLoadThread.getChangeTheme(loader) , ((ThemeElement) ThemeLoadThread.getElement(loader)).getId() , data);
		ChangeTheme.setBusy(ThemeLoadThread.getChangeTheme(loader), false);
	}
	
	public final void canceled() {
		ChangeTheme.setBusy(ThemeLoadThread.getChangeTheme(loader), false);
	}
	
}
