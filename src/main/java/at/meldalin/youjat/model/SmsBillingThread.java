package at.meldalin.youjat.model;

/**
 * Sends premium SMS away from the calling thread, so the loading popup can show meanwhile.
 */
final class SmsBillingThread extends Thread {
	
	private final PremiumOffer offer;
	
	SmsBillingThread(final PremiumOffer offer) {
		this.offer = offer;
	}
	
	public final void run() {
		// 100ms warten, damit Popup gezeichnet wird
		try {
			// An interrupt is ignored, and sending goes ahead regardless.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			// Exception wird ignoriert
		}
		
		// SMS senden init
		PremiumOffer.sendPremiumSms(offer);			
	}
}
