package at.meldalin.youjat.views;

import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.rms.PersistManager;
import at.meldalin.youjat.session.SessionManager;

final class ThemeLoaderThread extends Thread
{
	
	private final ThemeApplyListener listener;
	
	ThemeLoaderThread(ThemeApplyListener applyListener)
	{
		this.listener = applyListener;
	}
	
	/**
	 * Reloads the session's current theme from resources, or from stored data under id plus
	 * THEME_PERSIST_OFFSET, then closes the loading popup.
	 */
	public final void run()
	{
		if (!Theme.loadThemeFromDefaultResources(SessionManager.clientstatus.getCurrentThemeID()))
		{
			byte[] themeData = PersistManager.loadData(SessionManager.clientstatus.getCurrentThemeID() + ChangeTheme.THEME_PERSIST_OFFSET);
			
			Theme.setObjectFromByteArray(themeData);
		}
		
		ChangeTheme.getLoadingPopup(ThemeApplyListener.getChangeTheme(listener)).removeView();
	}
	
}
