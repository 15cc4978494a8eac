/*
 * Base request for the app's server calls. sendData writes the client's last update time, and
 * subclasses use the read helpers to pull an optional update, billing data or an error text from
 * the response. process then applies what was read and reports the response code to the sync
 * listener.
 */
package at.meldalin.youjat.net.requests.common;

import at.meldalin.netio.client.BasicRequest;
import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.session.SessionManager;
import at.meldalin.youjat.views.Popup;

import java.io.IOException;

public class YJBasicRequest extends BasicRequest {

	protected SyncDataStatus syncStatusListener;
	
	private UpdateInfo updateInfo;

	private String errorMessage;

	private int hasUpdate;

	private int billingPrice;
	/**
	 * -100 marks that no billing data was read, so process skips processBillingInfo.
	 */
	private int billingUnits = -100;
	
	/**
	 * fertiger Senden des die Updateanfrage. nur kleine Bytearray 
	 */
	public void sendData( final MessageIO mio) throws IOException{
		mio.writeLong( SessionManager.clientstatus.getUpdatetime() );
	}
	
	protected final void readUpdate( final MessageIO io ){
		this.hasUpdate = io.readInt();
		// A positive flag means an UpdateInfo payload follows. Otherwise the last update time is
		// set to -1.
		if(hasUpdate > 0)
		{
			updateInfo = new UpdateInfo();
			updateInfo.receiveUpdate(io);
		}
		else
			SessionManager.clientstatus.setLastupdatetime( -1 );
	}
	
	protected final void readBilling( final MessageIO io ){
		this.billingPrice = io.readInt();
		this.billingUnits = io.readInt();
	}
	
	protected final void readErrorMessage( final MessageIO io ){
		this.errorMessage = io.readStringUTF8();
	}
	
	protected final void showResult(){
		if(errorMessage != null && errorMessage.length() > 0){
			YouJat.viewManager.addView(new Popup(errorMessage, Theme.fehler_w, L.CMD_OK, null, null, 0, null));
			return;
		}
		// With no error text, a 200 code still leads to the home view plus a general error popup.
		if(respcode == 200){
			YouJat.viewManager.showHomeView();
			YouJat.viewManager.addView(new Popup(L.ERROR_GENERAL, Theme.fehler_w, L.CMD_OK, null, null, 0, null));
		}
	}
	
	/**
	 * The network checker is told the call succeeded before the update and billing data are
	 * applied.
	 */
	public void process() {

		SessionManager.networkchecker.allOkay();

		if (updateInfo != null)
			updateInfo.processUpdate();
		if (billingUnits != -100)
			SessionManager.clientstatus.processBillingInfo(billingPrice,
					billingUnits);
		
		if(this.syncStatusListener != null)
			this.syncStatusListener.dataStatus( this.respcode );
	}
	
	public void sendPremiumSMS(String sender, String data)
	{
	}
}
