/*
 * Loads the theme picked in a ChangeTheme list on its own thread. It ends either in an accept
 * popup or in a DownloadTheme view whose listener later shows that popup.
 */
package at.meldalin.youjat.views;

import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.elements.ThemeElement;
import at.meldalin.youjat.rms.PersistManager;

/**
 * Resolves the chosen theme: built-in resources first, then stored data under id plus
 * THEME_PERSIST_OFFSET, otherwise a download.
 */
final class ThemeLoadThread extends Thread
{
	
	/**
	 * Must be a ThemeElement, because run casts it to read the theme id.
	 */
	private final Element element;
	private final ChangeTheme changeTheme;
	
	ThemeLoadThread(ChangeTheme changeTheme, Element element)
	{
		this.changeTheme = changeTheme;
		this.element = element;
	}
	
	public final void run()
	{
		if (!Theme.loadThemeFromDefaultResources(((ThemeElement)element).getId()))
		{
			byte[] themeData = PersistManager.loadData(((ThemeElement)element).getId() + ChangeTheme.THEME_PERSIST_OFFSET);
			if (themeData == null)
			{
				// Theme weder in den Ressourcen noch gespeichert: herunterladen
				ChangeTheme.getLoadingPopup(changeTheme).removeView();
				
				// Busy stays set until ThemeDownloadListener reports finished or canceled.
				ChangeTheme.setBusy(changeTheme, true);
				
				ThemeDownloadListener downloadListener = new ThemeDownloadListener(this);
				// DownloadStatusListener stores finished downloads under the same id plus offset
				// key read above, so a later pick of this theme takes the stored-data branch.
				ChangeTheme.setDownloadTheme(changeTheme, new DownloadTheme( ((ThemeElement)element).getId() , false , downloadListener));
				
				YouJat.viewManager.addView(ChangeTheme.getDownloadTheme(changeTheme));
			}
			else
			{
				ChangeTheme.showAcceptPopup(changeTheme, ((ThemeElement)element).getId(), themeData);
			}
		}
		else
		{
			// A built-in theme needs no bytes, so null is passed as the data.
			ChangeTheme.showAcceptPopup(changeTheme, ((ThemeElement)element).getId(), null);
		}
	}
	
	static Element getElement(final ThemeLoadThread loadThread) {
		return loadThread.element;
	}
	
	static ChangeTheme getChangeTheme(final ThemeLoadThread loadThread) {
		return loadThread.changeTheme;
	}
	
}
