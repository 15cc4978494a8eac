/*
 * Sends a text message to a jat and reacts to the server's answer. The constructor switches on the
 * HeadPanel busy flag, and process is the only method here that switches it off again. sendData
 * records the client's update time, then writes the jat id and the text after the base header.
 * receiveData reads update and billing data on code 100, and on codes 213 and 214 it also deletes
 * the jat from the session. process then compares the recorded update time with the current one to
 * decide whether to reset the last update time.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;
import at.meldalin.youjat.session.SessionManager;

import java.io.IOException;

/**
 * This Request is used to send a new Message to a jat.
 */
public class NewMessageRequest extends YJBasicRequest implements Constants {
    
    private int jatId;
    private String message;
    private long updateTime;

    /**
     * Constructor for the NewMessageRequest. Parameters are needed to create
     * the final message.
     * 
     * @param jatId The id of the jat you want to send your message to
     * @param message The message you want to send
     */
    public NewMessageRequest(int jatId, String message) {
        // The busy indicator is set at construction, not when sending, so it shows from the moment
        // the request is created until process runs.
        HeadPanel.setDoingJob(true);
        this.reqtype = REQ_NEWMSG;
        this.jatId = jatId;
        this.message = message;
    }

    
    /**
     * Sends the data with message.writeInt(...)
     * @overwrite sendData in YJBasicRequest
     */
    public final void sendData(MessageIO message) throws IOException {
    	super.sendData(message);
    	// The snapshot is taken after the superclass has written the header; process later
    	// compares against it.
    	this.updateTime = SessionManager.clientstatus.getUpdatetime();
        
        // write the jat id and the message text
        message.writeInt(this.jatId);
        message.writeStringUTF8(this.message);
    }

    /**
     * Reads updates and billing infos on success, otherwise the error message.
     */
    public final void receiveData(MessageIO message) {
        
        switch (this.respcode) {
	        case 100: {
                                super.readUpdate(message);
	        					super.readBilling(message);
	        				}
	        				break;
	        // on these response codes the jat is removed locally
	        case 213: 
	        case 214:{
	        							super.readErrorMessage(message);
	                                    SessionManager.deleteJatByID(this.jatId);
	                                }
	                                break;
	        default: {
	                    super.readErrorMessage(message);
	                }
        }
    }

    /**
     * process recieved data
     * @overwrite process in YJBasicRequest
     */
    public void process() {
    	super.process();
    	
        super.showResult();
		
		HeadPanel.setDoingJob(false);
		
		// If the update time still equals the value recorded in sendData, setting the last update
		// time to -1 makes the next UpdatePush find a difference and send an UpdateRequest, unless
		// the update time is itself -1.
		if (this.updateTime == SessionManager.clientstatus.getUpdatetime()) {
            SessionManager.clientstatus.setLastupdatetime(-1L);
		}
	
    }
}
