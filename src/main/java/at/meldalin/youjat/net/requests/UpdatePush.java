/*
 * Reacts to a server push that carries no data by requesting updates. process sends a new
 * UpdateRequest only when the client is online (onlineState 1) and the update time differs from
 * the last one handled. It then stores the current time as handled, so repeated pushes with an
 * unchanged time send nothing.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.client.BasicRequest;
import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.session.SessionManager;

/**
 * Pushed by the server; sends an UpdateRequest when the client is online and
 * the update time has changed.
 */
public class UpdatePush extends BasicRequest implements Constants {

	/**
	 * @overwrite receiveData in at.meldalin.netio.client.BasicRequest
	 */
	public void receiveData(MessageIO message) {
	}
	
	/**
	 * @overwrite process in at.meldalin.netio.client.BasicRequest
	 */
	public void process() {
        long updatetime;
        if ((SessionManager.clientstatus.onlineState == 1) && 
                ((updatetime = SessionManager.clientstatus.getUpdatetime()) != SessionManager.clientstatus.getLastupdatetime())) {
            // Update notwendig
            YouJat.netHandler.sendRequest(new UpdateRequest());
	        SessionManager.clientstatus.setLastupdatetime(updatetime);
        }
	}

}
