/*
 * Reports the status of one or more NAC entries to the server. One constructor takes a Vector of
 * NACStatus objects, the other a single NACStatus. sendData writes both in the same
 * count-then-pairs format, so the server sees no difference. On code 100 the reply holds update
 * and billing data, otherwise an error message.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.model.NACStatus;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Sends one or more NAC statuses to the server.
 */
public class UpdateNACStatusRequest
		extends YJBasicRequest
		implements Constants {
	
	/*
	 * Given Components
	 */
	
	/**
	 * NACStatuses
	 */
	private Vector statuses;
	
	private NACStatus nacStatus;
	
	/**
	 * @param statuses Vector of NACStatus objects
	 */
	public UpdateNACStatusRequest(Vector statuses) {
		super();
		
		this.statuses = statuses;

		this.reqtype = REQ_UPDNAC;
		
	}
	
	public UpdateNACStatusRequest(NACStatus nacStatus) {
		super();
		
		this.nacStatus = nacStatus;

		this.reqtype = REQ_UPDNAC;
		
	}
	
	/**
	 * Sends:<br>
	 * - {@link #statuses statuses}
	 * @overwrite sendData in YJBasicRequest
	 */
	public void sendData(MessageIO message) throws IOException {
		super.sendData(message);
		
		// The Vector takes precedence, and the single-status path runs only when statuses is null,
		// which the second constructor guarantees. For example, a Vector with two entries writes
		// 2, then nacID and status for each entry.
		if (this.statuses != null) {
			message.writeInt(this.statuses.size());
		
			Enumeration e = this.statuses.elements();
			while (e.hasMoreElements()) {
				NACStatus temp = (NACStatus)e.nextElement();
				message.writeInt(temp.nacID);
				message.writeInt(temp.status);
			}
		} else {
			message.writeInt(1);
			message.writeInt(this.nacStatus.nacID);
			message.writeInt(this.nacStatus.status);
		}
	}
	
	/**
	 * @overwrite receiveData in YJBasicRequest
	 */
	public void receiveData(MessageIO message) {
		if (this.respcode == 100) {
			super.readUpdate(message);
			super.readBilling(message);
		} else {
            super.readErrorMessage(message);
		}
	}
}
