/*
 * Handles a login push from the server, which has no body. It wipes the local session, then clears
 * the SMS activation fields both in memory and in storage, using -1 as the unset value. It returns
 * to the home view with a confirmation popup, resets the update time, and starts a new session by
 * sending a fresh InitRequest.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.client.BasicRequest;
import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.rms.CommonRMS;
import at.meldalin.youjat.session.NACManager;
import at.meldalin.youjat.session.SessionManager;
import at.meldalin.youjat.views.Popup;

public class LoginPush extends BasicRequest implements Constants
{
	public void receiveData(MessageIO mio) { }
	
	public void process()
	{
		// Stored data, NACs and the session are cleared before the SMS fields are reset one by
		// one.
		CommonRMS.deleteAll(false);
		NACManager.deleteNACs();
		SessionManager.resetSession();
		
		SessionManager.clientstatus.smsNr = null;
		CommonRMS.changeconfig("smsNr", "");
		SessionManager.clientstatus.smsMsg = null;
		CommonRMS.changeconfig("smsMsg", "");
		SessionManager.clientstatus.userMsg = null;
		CommonRMS.changeconfig("userMsg", "");
		Configuration.config.smsCheckDelayCount = -1;
		CommonRMS.changeconfig("smsCheckDelayCount", Configuration.config.smsCheckDelayCount+"");
		Configuration.config.retryCount = -1;
		CommonRMS.changeconfig("retryCount", Configuration.config.retryCount+"");
		Configuration.config.smsCheckDelayTime = -1;
		CommonRMS.changeconfig("smsCheckDelayTime", Configuration.config.smsCheckDelayTime+"");
		
		YouJat.viewManager.showHomeView();
		YouJat.viewManager.addView(new Popup(L.INFOPOP_AUTH_OK, Theme.haken_w, null, null, L.CMD_OK, 0, null));
		
		// The update time is reset to 0 before the InitRequest goes out. The same call later opens
		// the follow-up UpdateRequest.
		SessionManager.clientstatus.setUpdatetime(0L);
		
		HeadPanel.setDoingJob(true);
		// This repeats the session start that NetworkListener sends on status 103, with the same
		// installation ids.
		YouJat.netHandler.sendRequest(new InitRequest(SessionManager.clientstatus.getInstallationID(), Configuration.config.optInstID));
	}
}
