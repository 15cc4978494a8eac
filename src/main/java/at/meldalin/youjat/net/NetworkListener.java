/*
 * Handles connection status changes and server pushes for the network layer. Status 102 marks the
 * client offline and starts a reconnect. Status 103 marks it online and opens the session by
 * sending an InitRequest. The connectionLost flag links the two cases, so the lost-connection
 * popup appears once per outage.
 */
package at.meldalin.youjat.net;

import at.meldalin.netio.client.BasicRequest;
import at.meldalin.netio.client.BigObjectUploader;
import at.meldalin.netio.client.NetListener;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.net.requests.InitRequest;
import at.meldalin.youjat.net.requests.LoginPush;
import at.meldalin.youjat.net.requests.PremiumPush;
import at.meldalin.youjat.net.requests.UpdatePush;
import at.meldalin.youjat.session.SessionManager;
import at.meldalin.youjat.views.Popup;

public class NetworkListener implements NetListener
{
	private boolean connectionLost = false;
	
	public void statusChanged(int status)
	{
		System.out.println("NetListener status: "+status);
		switch (status)
		{
		// Connection lost. The popup is only added on the first 102 after a successful connect,
		// and the flag stays set until the next 103 clears it.
		case 102:
				HeadPanel.setOffline(true);
				
				if (!connectionLost) {
					YouJat.viewManager.addView(new Popup(L.POP_CONNLOST, Theme.fehler_w, null, null, L.CMD_OK, 0, null));
					
				}
				connectionLost = true;
				SessionManager.clientstatus.onlineState = 3;
			YouJat.netHandler.tryConnect();
			// After each reconnect attempt, the calling thread is held for two seconds before it
			// returns.
			try {Thread.sleep(2000);} catch (InterruptedException e) { }
			break;
		case 103:
			SessionManager.clientstatus.onlineState = 2;
			HeadPanel.setOffline(false);
			connectionLost = false;
			// This stops the NetworkChecker timeout that was pending for the connect, before the
			// init request starts a new one.
			SessionManager.networkchecker.allOkay();
			HeadPanel.setDoingJob(true);
			// The handshake can finish before startApp has stored the NetHandler it is creating.
			while (YouJat.netHandler == null) {
				try {Thread.sleep(50);} catch (InterruptedException e) { }
			}
			// here we send our first request, the init request
			YouJat.netHandler.sendRequest(new InitRequest(SessionManager.clientstatus.getInstallationID(), Configuration.config.optInstID));
			break;
		case 101:
			break;
		}
	}
	
	public void requestWasSent(int reqtype) {
	}
	
	public BasicRequest procServerRequest(int reqtype)
	{
		// Builds the request object for a push type sent by the server. Any push type not listed
		// here returns null.
		switch (reqtype)
		{
			case Constants.PUSH_PREMIUM:
				return new PremiumPush();
				
			case Constants.PUSH_UPDATE:
				return new UpdatePush();
				
			case Constants.PUSH_LOGIN:
				return new LoginPush();
		}
		return null;
	}

	public void newVersionAvailable(int major,int minor,String url,String changes,boolean force) {
	}
	public void bigobjectUploadStatusChanged(BigObjectUploader uploader,int percent) {
	}
}
