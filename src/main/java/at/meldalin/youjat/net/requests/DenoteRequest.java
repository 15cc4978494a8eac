/*
 * Sends request type 1037 carrying one jatter id after the base request data, with the given
 * listener stored as the sync status listener.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;

import java.io.IOException;

public class DenoteRequest extends YJBasicRequest implements Constants {
    private int jatterId;
    
    public DenoteRequest(int jatterId, SyncDataStatus statusListener) {
        this.syncStatusListener = statusListener;
        this.jatterId = jatterId;
        this.reqtype = 1037;
    }
    
    public void sendData(MessageIO out) throws IOException {
        super.sendData(out);
        out.writeInt(jatterId);
    }
    
    /**
     * A code-100 reply has no body to read here; any other code is followed by an error message.
     */
    public void receiveData(MessageIO in) {
        if(respcode == 100){
        }
        else {
            super.readErrorMessage(in);
        }
    }

    public void process() {
        super.process();
    }
}
