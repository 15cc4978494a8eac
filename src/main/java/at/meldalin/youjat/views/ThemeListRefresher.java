/*
 * Fills the ChangeTheme list once the theme list request reports. It removes the spacer and the
 * loading placeholder, adds a ThemeElement and a Spacer(2) for each theme, and then moves focus to
 * the first element.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.elements.ThemeElement;

final class ThemeListRefresher implements SyncDataStatus
{
	
	private final ChangeTheme changeTheme;
	
	ThemeListRefresher(final ChangeTheme changeTheme)
	{
		this.changeTheme = changeTheme;
	}
	
	/**
	 * The status value is not checked, so any report rebuilds the list; with no theme ids, only
	 * the placeholders are removed.
	 */
	public final void dataStatus( final int status)
	{
		ChangeTheme.getThemeList(changeTheme).removeElement(ChangeTheme.getSpacer(changeTheme));
		ChangeTheme.getThemeList(changeTheme).removeElement(ChangeTheme.getLoadingElement(changeTheme));
		// The preview, name, id and status arrays are read in parallel by i, so each must be at
		// least as long as the id array.
		for (int i = 0; i < ChangeTheme.getThemelistRequest(changeTheme).getThemeIds().length; i++)
		{
			ChangeTheme.getThemeList(changeTheme).addElement(new ThemeElement(ChangeTheme.getThemelistRequest(changeTheme).getPreviewImages()[i], 
					ChangeTheme.getThemelistRequest(changeTheme).getThemeNames()[i], 
					ChangeTheme.getThemelistRequest(changeTheme).getThemeIds()[i], ChangeTheme.getThemelistRequest(changeTheme).getThemeStatus()[i]));


			ChangeTheme.getThemeList(changeTheme).addElement(new Spacer(2));
		}
		ChangeTheme.getThemeList(changeTheme).setFocusToFirstElement();
	}
	
}
