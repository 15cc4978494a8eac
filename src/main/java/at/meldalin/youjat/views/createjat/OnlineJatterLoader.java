/*
 * Background thread that waits half a second, fetches online jatters through ApplicationService
 * and passes them to populateJatters for its InviteOnline owner.
 */
package at.meldalin.youjat.views.createjat;

import at.meldalin.youjat.service.ApplicationService;

final class OnlineJatterLoader extends Thread {

	private final InviteOnline owner;

	OnlineJatterLoader(InviteOnline owner) {
		super();
		this.owner = owner;
	}

	public final void run() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e1) {
			//ignore!
		}
		InviteOnline.populateJatters(owner, ApplicationService.getOnlineJatter());
	}
}
