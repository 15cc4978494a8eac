package at.meldalin.youjat.views.createjat;

import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.service.ApplicationService;
import at.meldalin.youjat.views.Popup;
import at.meldalin.youjat.views.animations.ViewSlide;

/**
 * A thread reading the user's contacts. Afterwards shows the contact list, a permission popup or a popup
 * telling that no contacts were found.
 */
final class ContactReaderThread extends Thread {

	/** Field for the jat creation view. */
	private final CreateJat jat;

	/**
	 * Creates a thread reading the user's contacts.
	 * 
	 * @param jat
	 *            - CreateJat.
	 */
	ContactReaderThread(CreateJat jat) {
		super();
		this.jat = jat;
	}

	/**
	 * Starts the reading of the user's contacts, if possible. Builds the contact list screen.
	 */
	public final void run() {
		try {
			// Waits 500 ms before reading. An interrupt only cuts the wait short.
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}
		// sometimes aborted really fast ...
		if (CreateJat.isAborted(jat)) {
			return;
		}
		// Clears a service-wide abort left from an earlier cancel, so it does not stop this read.
		ApplicationService.aborted = false;
		boolean reading = ApplicationService.readContacts(CreateJat.getContacts(jat));
		// Checked again because the user may cancel during the read.
		if (CreateJat.isAborted(jat)) {
			return;
		}
		// A true result shows permission popup 513, and its -6 or -5 answer restarts loading in
		// CreateJat.
		if (reading) {
			YouJat.viewManager.addView(CreateJat.setPermissionPopup(jat, new Popup(L.POP_ALLOW_INFO, Theme.fehler_w, L.CMD_CONTINUE,
					L.CMD_CANCEL, null, Constants.POP_ALLOW_INFO, jat)));
		} else {
			// With no contacts, the view closes and the no-contact popup uses id 0.
			if (CreateJat.getContacts(jat).size() > 0) {
				CreateJat.showContactList(jat);
				if (!Configuration.config.lowmemory) {
					// When memory is not low, the loading popup slides out instead of being
					// removed at once.
					CreateJat.getLoadingPopup(jat).addRemoveAnimation(new ViewSlide(true, false));
				} else {
					CreateJat.getLoadingPopup(jat).removeView();
				}
			} else {
				CreateJat.getLoadingPopup(jat).removeView();
				jat.removeView();
				YouJat.viewManager.addView(CreateJat.setWarningPopup(jat, new Popup(L.POP_NOCONTACT, Theme.fehler_w, null, null, L.CMD_OK,
						0, jat)));
			}

		}
	}
}
