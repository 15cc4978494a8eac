/*
 * Describes one premium purchase option and runs its billing according to type. SERVERPAYMENT
 * shows a loading popup and sends a PaymentRequest whose listener closes the popup on reply. CALL
 * dials the destination and confirms to the server unless the call fails. HTTPREQUEST opens the
 * destination URL. PREMIUMSMS shows a loading popup and starts an SmsBillingThread, which calls
 * sendPremiumSms to send the messages and confirm. loadingPopup is shared by doBilling,
 * cancelLoading, getLoadingPopup and sendPremiumSms, and it is set only in the SERVERPAYMENT and
 * PREMIUMSMS branches.
 */
package at.meldalin.youjat.model;

import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.net.requests.PaymentRequest;
import at.meldalin.youjat.service.ApplicationService;
import at.meldalin.youjat.views.LoadingPopup;
import at.meldalin.youjat.views.Popup;

/******************************************************************
 * 
 * PremiumOffer
 * 
 * Repräsentiert ein Angebot beim Premiumverfahren
 * 
 *****************************************************************/

public class PremiumOffer implements LoadingPopup.LoadingListener{
	
	public String name;
	/**
	 * Holds one of the four constants below and selects the branch in doBilling.
	 */
	public int type;
		public static final int SERVERPAYMENT = 0;
		public static final int PREMIUMSMS = 1;
		public static final int CALL = 2;
		public static final int HTTPREQUEST = 3;
	/**
	 * Used only for PREMIUMSMS: the number of times content is sent to destination.
	 */
	public int numOfSMS;
	public String content;
	public String destination;
	public String userMsg;
	public String transactionID;
	public String amount;
	public String description;
	
	private LoadingPopup loadingPopup;

	public PremiumOffer(String transactionID, String name, int type, int numOfSMS, String content, String destination,String userMsg, String amount, String description) {
		this.name = name;
		this.type = type;
		this.numOfSMS = numOfSMS;
		this.content = content;
		this.destination = destination;
		this.userMsg = userMsg;
		this.transactionID = transactionID;
		this.amount = amount;
		this.description = description;
	}
	
	/**
	 * Startet den Abbuchungsvorgang, je nach Art
	 */
	public void doBilling() {
		
		String tmpMsg;
		boolean serverConfirm;
		
		// There is no default branch, so a type outside the four constants does nothing.
		switch(this.type) {
			case SERVERPAYMENT: {
				// Server zur Abbuchung auffordern
				this.loadingPopup = new LoadingPopup(L.PAYMENTLIST_PERFORM_BILLING, this);
				YouJat.viewManager.addView(loadingPopup);
				// The PaymentResultListener receives the server reply, removes the loading popup
				// and shows any returned message.
				ApplicationService.sendControlledRequests( new PaymentRequest(
						1, 
						-1,
						transactionID,
						// Listener, der den Erhalt der Antwort meldet
						new PaymentResultListener(this)));
				break;
			}
			case CALL: {
				serverConfirm = true;
				
				// A true result means the call could not be started; the top two views are removed
				// either way before any error popup appears.
				boolean callFailed = YouJat.midlet.initiatePhoneCall(this.destination);
				YouJat.viewManager.removeNTopViews(2);

				if( callFailed ) {
					// Gab es Probleme, die einen Anruf verhindern,
					// dann wird die Meldung dazu ausgegeben
					tmpMsg = L.PAYMENTLIST_PREMCALLFAILED;
					// The failure message ends with the number that could not be called.
					tmpMsg += destination;

					// Popup, dass der Versuch fehlgeschlagen ist
					YouJat.viewManager.addView(new Popup(
							tmpMsg,
							Theme.fehler_w,
							null,
							null,
							L.CMD_OK,
							0,
							null));

					serverConfirm = false;
				} 

				// Confirmation is sent with a null listener, so no popup follows the server reply.
				if( serverConfirm ) {
					ApplicationService.sendControlledRequests( new PaymentRequest(
							1, 
							-1,
							transactionID, 
							null));
				}
				break;
			}
			case HTTPREQUEST: {
				// URl öffnen
				YouJat.midlet.openURL(destination, true);
				YouJat.viewManager.removeNTopViews(2);
				break;
			}
			case PREMIUMSMS: {
				// SMS Abbuchung durchgeführt
				// Popup anzeigen
				YouJat.viewManager.removeNTopViews(2);
				// The popup is added after the two views are cleared so that it ends up on top;
				// the thread waits 100 ms so it can be drawn first.
				this.loadingPopup = new LoadingPopup(L.PAYMENTLIST_PERFORM_BILLING, this);
				YouJat.viewManager.addView(this.loadingPopup);

				// Sending runs on its own thread, so doBilling returns without waiting for the
				// SMS.
				SmsBillingThread smsBillingThread = new SmsBillingThread(this);
				smsBillingThread.start();
				break;
			}
		}

	}

	/**
	 * Called from the LoadingPopup when the user cancels; it cancels pending requests of type
	 * REQ_PAYMENT. loadingPopup must already be set, which only the SERVERPAYMENT and PREMIUMSMS
	 * branches do.
	 */
	public void cancelLoading() {

		loadingPopup.removeView();
		YouJat.netHandler.cancelRequestByType(Constants.REQ_PAYMENT);
	}

	/**
	 * Static package-level accessor, used by PaymentResultListener to reach the popup.
	 */
	static LoadingPopup getLoadingPopup(PremiumOffer offer) {
		return offer.loadingPopup;
	}

	/**
	 * Attempts every message even after a failure. For example, with 3 messages where the second
	 * fails, all three are tried, the error popup is shown and nothing is confirmed. With numOfSMS
	 * 0 nothing is sent and success is reported.
	 */
	static void sendPremiumSms(PremiumOffer offer) {
		boolean errorOccured = false;

		for(int idxSMSSend = 0; idxSMSSend < offer.numOfSMS; idxSMSSend++) {
			if( !ApplicationService.sendSMS(offer.destination, offer.content)) {
				errorOccured = true;
			}
		}

		// SMS Senden fehlgeschlagen
		if( errorOccured ) {
			// Popup anzeigen
			offer.loadingPopup.removeView();
			YouJat.viewManager.addView(new Popup(
					L.PAYMENTLIST_PREMSMSFAILED,
					Theme.fehler_w,
					null,
					null,
					L.CMD_OK,
					0,
					null));
		} else {
			// SMS senden war erfolgreich
			// Dies dem Server melden
			ApplicationService.sendControlledRequests( new PaymentRequest(
					1, 
					-1,
					offer.transactionID, 
					null));
		}
	}


}
