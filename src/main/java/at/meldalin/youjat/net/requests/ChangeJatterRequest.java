package at.meldalin.youjat.net.requests;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;

import java.io.IOException;

/**
 * Request type 1023 changes one attribute of a jatter per request. jatterId is written before
 * action.
 */
public class ChangeJatterRequest extends YJBasicRequest implements Constants
{
	private int jatterId;
	private int action;
	private String nickname;
	private int color;
	private double positionX;
	private double positionY;
	private int adsControl;
	
	public static final int ACTION_CHGNICK = 1;
	public static final int ACTION_CHGCOLOR = 2;
	public static final int ACTION_CHGPOSITION = 3;
	public static final int ACTION_CHGADSCONTROL = 4;
	
	public ChangeJatterRequest(int jatterId, int action, String nickname, int color, double positionX, double positionY, int adsControl, SyncDataStatus syncStatusListener)
	{
		super();
		reqtype = 1023;
		this.syncStatusListener = syncStatusListener;
		this.jatterId = jatterId;
		this.action = action;
		this.nickname = nickname;
		this.color = color;
		this.positionX = positionX;
		this.positionY = positionY;
		this.adsControl = adsControl;
	}

	public void sendData(MessageIO mio) throws IOException
	{
		super.sendData(mio);
		mio.writeInt(jatterId);
		mio.writeInt(action);
		// Only the field for the chosen action is written: a string, an int, two doubles (X then
		// Y) or an int. An unknown action sends nothing more, and the unused fields are never
		// sent.
		switch (action)
		{
			case ACTION_CHGNICK: mio.writeStringUTF8(nickname); break;
			case ACTION_CHGCOLOR: mio.writeInt(color); break;
			case ACTION_CHGPOSITION: mio.writeDouble(positionX); mio.writeDouble(positionY); break;
			case ACTION_CHGADSCONTROL: mio.writeInt(adsControl); break;
		}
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
