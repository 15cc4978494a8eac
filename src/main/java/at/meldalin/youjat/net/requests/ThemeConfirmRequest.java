/*
 * Tells the server which theme the client now uses by sending its id after the base header. On
 * code 100 it reads update and billing data, otherwise the error message, and process only shows
 * the result.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;

import java.io.IOException;

/**
 * This request confirms a theme as new active theme.
 */
public class ThemeConfirmRequest
		extends YJBasicRequest
		implements Constants {

	/*
	 * Given components
	 */

	/**
	 * ID of the theme
	 */
	private int themeId;

	/**
	 * 
	 * @param themeId ID of the theme to confirm
	 */
	public ThemeConfirmRequest(int themeId) {
		super();

		this.reqtype = REQ_THEMECONFIRM;
		this.themeId = themeId;
	}

	/**
	 * @overwrite sendData in YJBasicRequest
	 */
	public void sendData(MessageIO message) throws IOException {
		super.sendData(message);

		message.writeInt(this.themeId);
	}

	/**
	 * @overwrite receiveData in YJBasicRequest
	 */
	public void receiveData(MessageIO message) {
		// No theme data comes back; a successful reply carries only the common update and billing
		// blocks.
		if (this.respcode == 100) {
			super.readUpdate(message);
			super.readBilling(message);
		} else {
            super.readErrorMessage(message);
		}
	}

	/**
	 * @overwrite process in YJBasicRequest
	 */
	public void process() {
		super.process();
		super.showResult();
	}

}
