/*
 * Handles the answer to the native textbox info popup. Any button marks the info as shown, and
 * only the -6 and -7 keys store the auto-open setting and close the popup.
 */
package at.meldalin.youjat.elements;

import at.meldalin.youjat.rms.CommonRMS;
import at.meldalin.youjat.views.Popup;

final class NativeTextboxPopupListener implements Popup.PopupListener {
	private final T9CaseListener caseListener;

	NativeTextboxPopupListener(final T9CaseListener caseListener) {
		this.caseListener = caseListener;
	}

	public final void popupPressed(final int popupid, final int buttonPressed) {
		// This runs before the button check, so a press of any other key still marks the info as
		// shown while the popup stays open.
		CommonRMS.changeconfig("nat_txt_info_shown", "true");
		if (buttonPressed == -6) {// YES
			CommonRMS.changeconfig("auto_native_textbox_enabled", "true");
			T9CaseListener.getPopup(caseListener).removeView();
		} else if (buttonPressed == -7) {// NO
			CommonRMS.changeconfig("auto_native_textbox_enabled", "false");
			T9CaseListener.getPopup(caseListener).removeView();
		}
	}
}
