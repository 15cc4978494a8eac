package at.meldalin.youjat.model;

import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.net.requests.PaymentRequest;
import at.meldalin.youjat.views.Popup;

/**
 * Receives the server's answer to a SERVERPAYMENT billing started by the given offer.
 */
final class PaymentResultListener implements PaymentRequest.PaymentListener {

	private final PremiumOffer offer;

	PaymentResultListener(final PremiumOffer offer) {
		this.offer = offer;
	}

	/**
	 * Meldet erhalt der Nachricht vom Server und zeigt auf Wunsch das Popup
	 */
	public final void showUserMsg(String msg)  {
		
		// Removes the offer's loading popup and then two more views. A popup follows only for a
		// non-empty message, so an empty reply shows nothing.
		PremiumOffer.getLoadingPopup(offer).removeView();
		YouJat.viewManager.removeNTopViews(2);

		// Ist eine Nachricht enthalten?
		if(msg != null && msg.length() > 0) {
			// Popup initialisieren
			YouJat.viewManager.addView(new Popup(
					msg,
					Theme.haken_w,
					null,
					null,
					L.CMD_OK,
					0,
					null));
		}
	}
}
