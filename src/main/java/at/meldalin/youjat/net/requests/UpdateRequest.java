/*
 * Asks the server for pending updates with an empty body; on code 100 it reads update and billing
 * data. On failure it resets the last update time to -1, so the next UpdatePush finds it different
 * from the update time, unless that time is itself -1. process always marks the client online and
 * clears the offline and busy indicators.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;
import at.meldalin.youjat.session.SessionManager;

import java.io.IOException;

/**
 * Requests the current updates from the server.
 */
public class UpdateRequest
		extends YJBasicRequest {
	
	public UpdateRequest() {
		super();
		this.reqtype = Constants.REQ_UPDATE;
	}
	
	/**
	 * nothing to send
	 * @overwrite sendData in YJBasicRequest
	 */
	public void sendData(MessageIO message) throws IOException {
		super.sendData(message);
	}
	
	/**
	 * @overwrite receiveData in YJBasicRequest
	 */
	public void receiveData(MessageIO message) {
		if (this.respcode == 100) {
            super.readUpdate(message);
            super.readBilling(message);
        } else {
            super.readErrorMessage(message);
            SessionManager.clientstatus.setLastupdatetime(-1L);
        }
	}
	
	/**
	 * @overwrite process in YJBasicRequest
	 */
	public void process() {
		super.process();
		// This runs after failures too, so a failed update still switches the client to online.
		SessionManager.clientstatus.onlineState = 1;
		HeadPanel.setOffline(false);
		HeadPanel.setDoingJob(false);
	}

}
