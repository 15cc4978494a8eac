/*
 * Tells the server to update the status of one message, identified by its id. sendData writes only
 * that id, without calling the base sendData. On code 100 nothing more is read; otherwise the
 * error message is read.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;

import java.io.IOException;

public class UpdateSMSstatusRequest
        extends YJBasicRequest
        implements Constants {

    /*
     * Given Components
     */

    /**
     * ID of the inividual message to update
     */
    private int smsId;

    /**
     * Constructor for the UpdateSMSstatusRequest. Parameters are needed to create
     * the final message.
     *
     * @param Id ID of the message to update
     */
    public UpdateSMSstatusRequest(int Id) {
        this.smsId = Id;

        this.reqtype = REQ_SMSSTATUS;
    }

    /**
     * @throws IOException
     * @overwrite sendData in YJBasicRequest
     */
    public void sendData(MessageIO message) throws IOException {
        // write the message id
        message.writeInt(this.smsId);
    }

    /**
     * Reads the error message if the request failed.
     */
    public void receiveData(MessageIO message) {
        // A successful reply has no body for this request, so nothing is read, not even update or
        // billing data.
        if (this.respcode == 100) {
            return;
        } else {
            super.readErrorMessage(message);
            return;
        }
    }
}
