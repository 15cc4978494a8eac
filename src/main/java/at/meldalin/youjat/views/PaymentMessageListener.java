/*
 * Handles a payment result by removing the top two views and, for a non-empty message, showing
 * that message in an OK popup.
 */
package at.meldalin.youjat.views;

import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.net.requests.PaymentRequest.PaymentListener;

final class PaymentMessageListener implements PaymentListener
{
	
	/**
	 * The ThemeApplyListener argument is not stored.
	 */
	PaymentMessageListener(ThemeApplyListener applyListener) {
	}
	
	public final void showUserMsg(String message)
	{
		YouJat.viewManager.removeNTopViews(2);
		// A null or empty message only removes the two views.
		if ((message != null) && (message.length() > 0))
		{
			YouJat.viewManager.addView(new Popup(message, Theme.haken_w, null, null, L.CMD_OK, 0, null));
		}
	}
	
}
