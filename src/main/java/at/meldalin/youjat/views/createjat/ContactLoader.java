/*
 * Background thread that reads phone-book contacts into a CreateJat view after a half-second pause
 * and then picks what to show. If readContacts returns true, it shows a permission popup. If
 * contacts came back, it shows the contact list and slides the creator in. Otherwise it removes
 * the loading popup and the creator view and shows a no-contact warning.
 */
package at.meldalin.youjat.views.createjat;

import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.service.ApplicationService;
import at.meldalin.youjat.views.Popup;
import at.meldalin.youjat.views.animations.ViewSlide;

final class ContactLoader extends Thread {

	private final CreateJat creator;

	ContactLoader(CreateJat creator) {
		super();
		this.creator = creator;
	}

	public final void run() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e1) {
			//ignore!
		}
		if (!CreateJat.isAborted(creator)) {
			// Clears the service-wide abort flag before reading, so an earlier abort does not stop
			// this read.
			ApplicationService.aborted = false;
			boolean info = ApplicationService.readContacts(CreateJat.getContacts(creator));
			// Checked again after the read so that no view is added once the creator was aborted
			// during loading.
			if (!CreateJat.isAborted(creator)) {
				if (info) {
					YouJat.viewManager.addView(CreateJat.setPermissionPopup(creator, new Popup(L.POP_ALLOW_INFO, Theme.fehler_w, L.CMD_CONTINUE, L.CMD_CANCEL, null, Constants.POP_ALLOW_INFO, creator)));
				} else {
					if (CreateJat.getContacts(creator).size() > 0) {
						CreateJat.showContactList(creator);
						if (!CreateJat.isAborted(creator)) {
							YouJat.viewManager.addViewWithAnimation(creator, new ViewSlide(true, true), new ViewSlide(true, false), true);
						}
					} else {
						CreateJat.getLoadingPopup(creator).removeView();
						creator.removeView();
						YouJat.viewManager.addView(CreateJat.setWarningPopup(creator, new Popup(L.POP_NOCONTACT, Theme.fehler_w, null, null, L.CMD_OK, 0, creator)));
					}
				}
			}
		}
	}
}
