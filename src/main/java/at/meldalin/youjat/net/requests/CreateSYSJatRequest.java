/*
 * Asks the server to create a jat from a system jat id, which is the only field written after the
 * base header. A 100 response carries the update and billing sections, and any other code carries
 * an error message. process() leaves the outcome to the base class and shows it.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;

import java.io.IOException;

public class CreateSYSJatRequest extends YJBasicRequest implements Constants
{
	private int sysJatId;
	
	public CreateSYSJatRequest(int sysJatId, SyncDataStatus syncStatusListener)
	{
		super();
		this.sysJatId = sysJatId;
		this.syncStatusListener = syncStatusListener;
		reqtype = REQ_CREATESYSJAT;
	}
	
	public void sendData(MessageIO mio) throws IOException
	{
		super.sendData(mio);
		mio.writeInt(sysJatId);
	}

	public void receiveData(MessageIO mio)
	{
		if (respcode == 100)
		{
			super.readUpdate(mio);
			
			super.readBilling(mio);
		}
		else
		{
			super.readErrorMessage(mio);
		}
	}

	public void process()
	{
		super.process();
		super.showResult();
	}
}
