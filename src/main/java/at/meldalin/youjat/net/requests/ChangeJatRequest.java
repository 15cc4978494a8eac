/*
 * Changes a jat, such as its motto. On response 100 it reads the update and billing sections, and
 * on any other code it reads an error message. process() then applies and shows the result through
 * the base class.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;

import java.io.IOException;

/**
 * Request type 1007. After the base header the body is jatId, action, then motto, in that
 * order.
 */
public class ChangeJatRequest extends YJBasicRequest implements Constants
{
	private int jatId;
	private int action;
	private String motto;
	
	/**
	 * This is the only action defined here. sendData writes the motto whatever the action is.
	 */
	public static final int ACTION_CHGMOTTO = 1;
	
	public ChangeJatRequest(int jatId, int action, String motto, SyncDataStatus syncStatusListener)
	{
		super();
		this.syncStatusListener = syncStatusListener;
		this.action = action;
		reqtype = REQ_CHGJAT;
		this.jatId = jatId;
		this.motto = motto;
	}

	public void sendData(MessageIO mio) throws IOException
	{
		super.sendData(mio);
		mio.writeInt(jatId);
		mio.writeInt(action);
		mio.writeStringUTF8(motto);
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
			int temp = respcode;
			super.readErrorMessage(mio);
		}
	}

	public void process()
	{
		super.process();
		super.showResult();
	}
}
