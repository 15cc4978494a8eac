/*
 * When a text input switches to T9 mode, shows a yes/no popup about the native textbox unless the
 * stored key nat_txt_info_shown reads "true". The popup is kept so NativeTextboxPopupListener can
 * reach it through getPopup.
 */
package at.meldalin.youjat.elements;

import at.meldalin.app.gui.data.TextComponents.TextInput;
import at.meldalin.app.gui.data.TextComponents.TextInput.CaseListener;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.rms.CommonRMS;
import at.meldalin.youjat.views.Popup;

public class T9CaseListener implements CaseListener {

	private Popup popup;
	
	public void currentCase(int mode) {
		if ( mode == TextInput.MODE_T9 ) {
			// A missing key counts as not shown, so the popup appears on every T9 switch until the
			// key reads "true".
			if ( CommonRMS.readconfig( "nat_txt_info_shown" ) == null || ! CommonRMS.readconfig( "nat_txt_info_shown" ).equals( "true" ) )
				YouJat.viewManager.addView( popup = new Popup( L.POP_NATIVE_TEXTBOX_INFO, Theme.frage_w,
						L.CMD_YES, L.CMD_NO, "", 0, new NativeTextboxPopupListener( this ) ) );
		}		
	}

	static Popup getPopup(final T9CaseListener caseListener) {
		return caseListener.popup;
	}
}
