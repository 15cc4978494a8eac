/*
 * Sends a jatter's answer to an invitation. The jatter id and an action code, ACCEPT_INVITATION
 * (1) or DENY_INVITATION (2), follow the base header. On code 100 the reply holds update and
 * billing data, otherwise an error message, and process shows the result. The status listener
 * passed in is stored in the inherited syncStatusListener field.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;

import java.io.IOException;

/**
 * This class is responsable to inform the server whether an invited jatters
 * accepted an invitation or not.
 */
public class TreatInvitationRequest extends YJBasicRequest implements Constants {

    /**
     * Zustand des Jatters
     */
    public static final int ACCEPT_INVITATION = 1;
    public static final int DENY_INVITATION = 2;

    /*
     * Given Components
     */

    /**
     * JatterID
     */
    private int jatterId;

    /**
     * Action: Accept or deny invitation
     */
    private int action;

    /**
     * Constructor for the TreatInvitationRequest. Parameters are needed to
     * create the final message.
     * 
     * @param jatterId
     *            JatterID
     * @param action
     *            Action: accept or deny invitation
     */
    public TreatInvitationRequest(int jatterId, int action,
            SyncDataStatus syncStatusListener) {
        super();

        this.reqtype = REQ_TREATINV;

        this.syncStatusListener = syncStatusListener;

        this.jatterId = jatterId;
        // The action is stored as given; nothing here checks that it is 1 or 2, so any int reaches
        // the server.
        this.action = action;
    }

    /**
     * @throws IOException
     * @overwrite sendData in YJBasicRequest
     */
    public void sendData(MessageIO message) throws IOException {
        super.sendData(message);

        // write the jatter id and the action
        message.writeInt(this.jatterId);
        message.writeInt(this.action);
    }

    /**
     * Reads updates and billing infos on success, otherwise the error message.
     */
    public void receiveData(MessageIO message) {
        // A successful reply has no invitation-specific data, only the common update and billing
        // blocks.
        if (this.respcode == 100) {
            super.readUpdate(message);
            super.readBilling(message);
        } else {
            super.readErrorMessage(message);
        }
    }

    /**
     * @overwrite process in YJBasicRequest
     */
    public void process() {
        super.process();
        super.showResult();
    }

}
