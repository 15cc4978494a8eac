/*
 * Handles the popup that offers theme themeId. Button -6 makes it the session's current theme,
 * writes it to the config and confirms it with the server. Button -7 shows a loading popup and
 * reloads the session's current theme on a ThemeLoaderThread. Other buttons do nothing.
 */
package at.meldalin.youjat.views;

import at.meldalin.youjat.common.L;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.net.requests.PaymentRequest;
import at.meldalin.youjat.net.requests.ThemeConfirmRequest;
import at.meldalin.youjat.rms.CommonRMS;
import at.meldalin.youjat.session.SessionManager;

final class ThemeApplyListener implements Popup.PopupListener
{
	
	private final int themeId;
	private final ChangeTheme changeTheme;
	
	ThemeApplyListener( final ChangeTheme changeTheme , final int themeId)
	{
		this.changeTheme = changeTheme;
		this.themeId       = themeId;
	}
	
	public final void popupPressed( final int id , final int button)
	{
		switch (button)
		{
			case -6:
				SessionManager.clientstatus.setCurrentThemeID(themeId);
				CommonRMS.changeconfig( "currentTheme" , String.valueOf( themeId  + "" ) );
				
				ChangeTheme.getPopup(changeTheme).removeView();

				// In sponsor mode the theme goes through a payment for the selected sponsor, and
				// PaymentMessageListener shows the result; otherwise a plain ThemeConfirmRequest
				// is sent.
				if (ChangeTheme.isSponsorMode(changeTheme))
				{
					YouJat.netHandler.sendRequest(new PaymentRequest(0, ChangeTheme.getSelectedSponsor(changeTheme).ID, null, new PaymentMessageListener(this)));
				}
				else
				{
					YouJat.netHandler.sendRequest(new ThemeConfirmRequest(themeId));
				}
				
				break;
			case -7:
				// The loading popup is stored on the ChangeTheme before the thread starts, because
				// ThemeLoaderThread removes it through getLoadingPopup when it is done.
				YouJat.viewManager.addView(ChangeTheme.setLoadingPopup(changeTheme, new LoadingPopup(L.CHG_THEME_LOADING , changeTheme )));
				ThemeLoaderThread themeloader = new ThemeLoaderThread(this);

				themeloader.start();
				
				ChangeTheme.getPopup(changeTheme).removeView();
		}
	}
	
	/**
	 * Lets ThemeLoaderThread reach the ChangeTheme through the listener it holds.
	 */
	static ChangeTheme getChangeTheme(final ThemeApplyListener applyListener) {
		return applyListener.changeTheme;
	}
}
