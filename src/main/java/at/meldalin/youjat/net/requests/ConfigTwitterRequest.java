/*
 * Sends Twitter access credentials and a flag allowing posts as request type 1026, writing the
 * base request data first and then token, secret and flag as two UTF-8 strings and a boolean. On
 * code 100 the reply carries update and billing data, read in that order; any other code is
 * followed by an error message.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;

import java.io.IOException;

/**
 * 
 * Request um die Twitter-Anbindung zu konfigurieren
 */
public class ConfigTwitterRequest extends YJBasicRequest implements Constants {
    private String accessToken;
    private String tokenSecret;
    private boolean postEnabled;
    
    public ConfigTwitterRequest(String accessToken, String tokenSecret, boolean postEnabled, SyncDataStatus listener){
        this.reqtype = 1026;
        this.syncStatusListener = listener;
        this.accessToken = accessToken;
        this.tokenSecret = tokenSecret;
        this.postEnabled = postEnabled;
    }
    
    public void sendData(MessageIO out) throws IOException {
        super.sendData(out);
        out.writeStringUTF8(this.accessToken);
        out.writeStringUTF8(this.tokenSecret);
        out.writeBoolean(this.postEnabled);
    }

    public void receiveData(MessageIO in) {
        if(respcode == 100){
            super.readUpdate(in);
            super.readBilling(in);
        }
        else {
            super.readErrorMessage(in);
        }
    }
    
    /**
     * Base processing runs before showResult, and both run for success and error replies alike.
     */
    public void process() {
        super.process();
        super.showResult();
    }
}
