/*
 * Logs the user out and adds no body to the base class's sendData. Only a response other than 100
 * is read, as an error message. process() leaves the result to the base class.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;

public class LogoutRequest extends YJBasicRequest implements Constants
{
	
	public LogoutRequest(SyncDataStatus syncStatusListener)
	{
		super();
		this.syncStatusListener = syncStatusListener;
		reqtype = REQ_LOGOUT;
	}
	
	public void receiveData(MessageIO mio)
	{
		if (respcode != 100)
		{
			super.readErrorMessage(mio);
		}
	}

	public void process()
	{
		super.process();
	}
}
