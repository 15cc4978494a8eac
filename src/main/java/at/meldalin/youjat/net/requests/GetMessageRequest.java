/*
 * Fetches one page of a jat's older messages, keyed by the jat id and the time of its last known
 * message. The reply holds a count of messages, each parsed by JatMessage, then a more-available
 * flag, then the update and billing sections. process() passes the messages and the flag to the
 * jat.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.model.Jat;
import at.meldalin.youjat.model.JatMessage;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;

import java.io.IOException;
import java.util.Vector;

public class GetMessageRequest extends YJBasicRequest implements Constants
{
	private Jat jat;
	private long lastMessageTime;
	private Vector messages;
	private boolean hasMore;
	
	public GetMessageRequest(Jat jat)
	{
		super();
		reqtype = REQ_GETMSG;
		this.jat = jat;
		// The time is taken when the request is built, so messages the jat gets later do not
		// change what is asked for.
		lastMessageTime = jat.getLastMessageTime();
	}

	public void sendData(MessageIO mio) throws IOException
	{
		super.sendData(mio);
		mio.writeInt(jat.getID());
		mio.writeLong(lastMessageTime);
	}

	public void receiveData(MessageIO mio)
	{
		if (respcode == 100)
		{
			int len = mio.readInt();
			
			// With a count of 0 the messages stay null, and addOldMessages gets null along with
			// the hasMore flag.
			if (len > 0)
			{
				messages = new Vector(len);
				for (int i = 0; i < len; i++)
				{
					JatMessage message = new JatMessage();
					message.getResponse(mio);
					messages.addElement(message);
				}
			}
			
			hasMore = mio.readBoolean();
			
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
		
		jat.addOldMessages(messages, hasMore);
		
		super.showResult();
	}
}
