/*
 * Sends request type 1033 with a jat's text content. On response code 100 it reads back a
 * big-object id, followed by update and billing data. The constructor turns on the head panel's
 * busy state, and process turns it off before handing the id to the optional listener. Codes 213
 * and 214 also delete the jat locally by its id.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;
import at.meldalin.youjat.session.SessionManager;

import java.io.IOException;

public class NewContentRequest extends YJBasicRequest implements Constants {
	/**
	 * bigObjId stays -1 unless a code 100 response was read, so on any other code the listener
	 * receives -1.
	 */
	private int jatId, contentMode, bigObjId = -1;
	private String content;
	private NewContentRequest.BigObjListener listener; 
	
	public NewContentRequest(int _jatId, String _content, NewContentRequest.BigObjListener _listener) {
		super();
		HeadPanel.setDoingJob(true);
		listener = _listener;
		reqtype = 1033;
		jatId = _jatId;
		content = _content;
		if (_content != null) {
			contentMode = 1;
		}
	}

	public final void sendData(MessageIO out) throws IOException {
		super.sendData(out);
		
		// write content mode
		out.writeInt(contentMode);
		
		// The jat id and text are written only when content was given, since a null content leaves
		// contentMode at 0.
		if (contentMode == 1) {
			// write jatId and text
			out.writeInt(jatId);
			out.writeStringUTF8(content);
		}
		
		// write big obj mode
		out.writeInt(0);
	}

	public final void receiveData(MessageIO in) {
		if (respcode == 100) {
			bigObjId = in.readInt();
			super.readUpdate(in);
			super.readBilling(in);
		} else if (respcode == 213 ||
				respcode == 214) {
			super.readErrorMessage(in);
			// delete the jat completely
			SessionManager.deleteJatByID(jatId);
		} else {
			super.readErrorMessage(in);
		}
	}

	public void process() {
		super.process();
		super.showResult();
		// remove the spinner ;)
		HeadPanel.setDoingJob(false);
		if(listener!=null){
			listener.getBigObjID(bigObjId);
		}
	}

	public interface BigObjListener {
		void getBigObjID(int id);
	}
}
