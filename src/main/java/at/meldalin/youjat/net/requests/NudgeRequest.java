/*
 * Asks the server to nudge a set of jatters and hands back what it reports about them. sendData
 * writes a count followed by one int per id. On code 100, receiveData reads a count and three
 * strings per jatter into InvitedJatter objects, followed by update and billing data. process
 * passes the array to an optional NudgeListener before showing the result.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.model.InvitedJatter;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class NudgeRequest extends YJBasicRequest implements Constants {

	/*
	 * Given Components
	 */

	private NudgeListener listener;
	
	/**
	 * The KeyIDs of all Jatters to be nudged.
	 */
	private Vector jatterIds;

	/*
	 * Generated Components
	 */

	/**
	 * Infos about the Jatters
	 */
	private InvitedJatter[] invitedJatters;


	/**
	 * 
	 * @param jatterIds the IDs of the Jatters to be nudged
	 * @param listener receives the infos about the Jatters, may be null
	 */
	public NudgeRequest(Vector jatterIds, NudgeListener listener) {
		this.listener = listener;
		this.reqtype = REQ_NUDGE2;
		this.jatterIds = jatterIds;
	}

	/**
	 * Sends:<br>
	 * - Amount of Jatters that are in the Vector {@link #jatterIds jatterIds}<br>
	 * - {@link #jatterIds jatterIds}
	 * @overwrite sendData in YJBasicRequest
	 */
	public void sendData(MessageIO message) throws IOException {
		super.sendData(message);
		// The count must match the number of ints that follow it. Every element of jatterIds must
		// be an Integer, or the cast below throws ClassCastException. An empty Vector sends just
		// 0.
		message.writeInt(this.jatterIds.size());
		Enumeration e = this.jatterIds.elements();
		while (e.hasMoreElements())
			message.writeInt(((Integer) e.nextElement()).intValue());
	}

	/**
	 * Receives:<br>
	 * - If Successful: Number of jatters<br>
	 * - For each Jatter: three strings<br>
	 * - Updates and Billing Infos<br>
	 * - If Failed: Error message<br>
	 * @overwrite receiveData in YJBasicRequest
	 */
	public void receiveData(MessageIO message) {
		if (this.respcode == 100) {
			// The array length comes straight from the wire; a count of 0 gives an empty array,
			// and the loop then reads no strings.
			this.invitedJatters = new InvitedJatter[message.readInt()];
            for (int i = 0; i < this.invitedJatters.length; ++i) {
                this.invitedJatters[i] = new InvitedJatter(
                        message.readStringUTF8(),
                        message.readStringUTF8(),
                        message.readStringUTF8());
            }
            super.readUpdate(message);
			super.readBilling(message);
		} else {
            super.readErrorMessage(message);
		}
	}

	/**
	 * process recieved data
	 * @overwrite process in YJBasicRequest
	 */
	public void process() {
		super.process();
		// On any code other than 100, invitedJatters is never assigned, so the listener receives
		// null.
		if (this.listener != null) this.listener.sendNudge(this.invitedJatters);
		super.showResult();
	}

	/**
	 * Receives the infos about the nudged Jatters.
	 */
	public interface NudgeListener {

		public void sendNudge(InvitedJatter[] invitedJatters);
		
	}

}
