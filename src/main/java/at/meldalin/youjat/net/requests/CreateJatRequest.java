/*
 * Creates a new jat with a name and a set of invitees. The invitees are either phone contacts or,
 * in mode 3, known jatter ids. The server's reply lists the jatters who still need an invitation.
 * process() opens SendInvitations for them, or the jat list when there are none.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.model.InvitedJatter;
import at.meldalin.youjat.model.PhoneContact;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;
import at.meldalin.youjat.views.MyJats;
import at.meldalin.youjat.views.createjat.SendInvitations;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class CreateJatRequest extends YJBasicRequest implements Constants
{
	private Vector contacts;
	private String jatName;
	/**
	 * Stays 0 when the two-argument constructor is used, which means contacts holds PhoneContact
	 * objects.
	 */
	private int mode;

	private InvitedJatter[] invitedJatters;
	
	public CreateJatRequest(Vector contacts, String jatName)
	{
		super();
		reqtype = REQ_CREATEJAT2;
		this.contacts = contacts;
		this.jatName = jatName;
	}	

	/**
	 * @param mode 3 invites known jatters, given by their ids (Integer) in place of the contacts
	 */
	public CreateJatRequest(Vector jatterIds, String jatName, int mode)
	{
		this(jatterIds, jatName);
		this.mode = mode;
	}

	public void sendData(MessageIO mio) throws IOException
	{
		super.sendData(mio);
		
		// contacts must not be null, because its size is read directly. The count is written
		// first, followed by one entry per element.
		mio.writeInt(contacts.size());
		for (Enumeration e = contacts.elements(); e.hasMoreElements();)
		{
			// In mode 3 each element is written as a single int. Otherwise it is written as MSISDN
			// then name, which is the reverse of the order ChangeJatter2JatRequest uses.
			if (mode == 3)
			{
				mio.writeInt(((Integer)e.nextElement()).intValue());
				continue;
			}
			PhoneContact contact = (PhoneContact)e.nextElement();
			mio.writeStringUTF8(contact.primaryMSISDN);
			mio.writeStringUTF8(contact.name);
		}
		
		mio.writeStringUTF8(jatName);
	}

	public void receiveData(MessageIO mio)
	{
		if (respcode == 100)
		{
			int len = mio.readInt();
			invitedJatters = new InvitedJatter[len];
			for (int i = 0; i < invitedJatters.length; i++)
			{
				invitedJatters[i] = new InvitedJatter(mio.readStringUTF8(), mio.readStringUTF8(), mio.readStringUTF8());
			}
			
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

		// An empty or missing list goes straight to MyJats. Otherwise SendInvitations is opened
		// with false, where ChangeJatter2JatRequest passes true.
		if (invitedJatters == null || invitedJatters.length == 0)
		{
			YouJat.viewManager.addView(new MyJats());
		}
		else
		{
			YouJat.viewManager.addView(new SendInvitations(invitedJatters, false));
		}

		super.showResult();
	}
}
