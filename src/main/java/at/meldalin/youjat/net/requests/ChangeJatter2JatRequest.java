/*
 * Changes which jatters belong to a jat. It can exit by jatter id, invite known jatters by id
 * (action 3), or invite phone contacts with a message. The action chosen here decides the body
 * layout in sendData and whether receiveData expects a list of invited jatters. process() opens
 * the invitations view only when that list is non-empty.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.model.InvitedJatter;
import at.meldalin.youjat.model.PhoneContact;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;
import at.meldalin.youjat.views.createjat.SendInvitations;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class ChangeJatter2JatRequest extends YJBasicRequest implements Constants
{
	private int action;
	private int jatId;
	private Vector jatterIds;
	private Vector contacts;
	
	private InvitedJatter[] invitedJatters;
	private String message;
	
	public static final int ACTION_INVITE = 1;
	public static final int ACTION_EXIT = 2;
	
	public ChangeJatter2JatRequest(int action, int jatId, Vector jatterIds, Vector contacts, String message, SyncDataStatus syncStatusListener)
	{
		super();
		reqtype = REQ_CHGJATTER2JAT2;
		this.syncStatusListener = syncStatusListener;
		this.action = action;
		this.jatId = jatId;
		this.jatterIds = jatterIds;
		this.contacts = contacts;
		this.message = message;
	}

	/**
	 * Action 3 invites known jatters by their ids. The flag is not sent.
	 */
	public ChangeJatter2JatRequest(int action, int jatId, Vector jatterIds, Vector contacts, boolean flag, SyncDataStatus syncStatusListener)
	{
		// The flag is dropped and the message is null. That does no harm, because sendData writes
		// no message for actions 2 and 3.
		this(action, jatId, jatterIds, contacts, (String)null, syncStatusListener);
	}

	public void sendData(MessageIO mio) throws IOException
	{
		super.sendData(mio);
		mio.writeInt(action);
		mio.writeInt(jatId);
		
		// Exit and the invitation by id (3) send a count followed by one int per jatter ID, so every
		// element must be an Integer. A null vector is sent as count 0.
		if (action == ACTION_EXIT || action == 3)
		{
			if (jatterIds != null)
			{
				mio.writeInt(jatterIds.size());
				for (Enumeration e = jatterIds.elements(); e.hasMoreElements();)
					mio.writeInt( ((Integer)e.nextElement()).intValue() );
			}
			else
			{
				mio.writeInt(0);
			}
		}
		else if (action == ACTION_INVITE)
		{
			// Phone invite layout: a count, then name and MSISDN for each contact, then the
			// message. For two contacts that is int 2, four strings, then the message. A null
			// vector sends count 0 but still sends the message.
			if (contacts != null)
			{
				mio.writeInt(contacts.size());
				for (Enumeration e = contacts.elements(); e.hasMoreElements();)
				{
					PhoneContact contact = (PhoneContact)e.nextElement();
					mio.writeStringUTF8(contact.name);
					mio.writeStringUTF8(contact.primaryMSISDN);
				}
			}
			else
			{
				mio.writeInt(0);
			}
			mio.writeStringUTF8(message);
		}
	}

	public void receiveData(MessageIO mio)
	{
		if (respcode == 100)
		{
			// Only an invite response starts with the invited-jatter list, so it has to be read
			// before the update and billing sections that follow it in the stream.
			if (action == ACTION_INVITE)
			{
				int len = mio.readInt();
				invitedJatters = new InvitedJatter[len];
				for (int i = 0; i < invitedJatters.length; i++)
				{
					// The three strings are read in constructor argument order, because Java
					// evaluates arguments left to right.
					invitedJatters[i] = new InvitedJatter(mio.readStringUTF8(), mio.readStringUTF8(), mio.readStringUTF8());
				}
			}
			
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
		
		// SendInvitations is shown only when the server returned at least one invited jatter. It
		// is added before showResult runs.
		if (action == ACTION_INVITE && invitedJatters != null && invitedJatters.length > 0)
		{
			YouJat.viewManager.addView(new SendInvitations(invitedJatters, true));
		}
		
		super.showResult();
	}
}
