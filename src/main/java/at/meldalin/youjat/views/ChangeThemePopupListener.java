/*
 * Closes the ChangeTheme popup on button -6 or -7; -6 then opens a new PaymentList view, and any
 * other button is ignored.
 */
package at.meldalin.youjat.views;

import at.meldalin.youjat.core.YouJat;

final class ChangeThemePopupListener implements Popup.PopupListener
{
	
	private final ChangeTheme changeTheme;
	
	ChangeThemePopupListener( final ChangeTheme changeTheme )
	{
		this.changeTheme = changeTheme;
	}

	public final void popupPressed( final int id , final int button)
	{
		if (button == -6)
		{
			ChangeTheme.getPopup(changeTheme).removeView();
			YouJat.viewManager.addView(new PaymentList());
			return;
		}

		if (button == -7) {
			ChangeTheme.getPopup(changeTheme).removeView();
		}
	}
	
}
