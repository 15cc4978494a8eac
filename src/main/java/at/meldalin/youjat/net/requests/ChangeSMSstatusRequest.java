/*
 * Sends a batch of SMS status changes as request type 1030, either from an array of SMSStatus
 * entries or from a single number, type and status given directly. The body is a count followed by
 * one string-int-int triple per entry; on any response code other than 100 only the error message
 * is read.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.model.SMSStatus;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;

import java.io.IOException;

/**
 * 
 * Request um den Status von SMS zu ändern
 */
public class ChangeSMSstatusRequest extends YJBasicRequest implements Constants {
    /**
     * When null, sendData falls back to the single-entry fields below and writes a count of 1.
     */
    private SMSStatus[] statuses;
    private String msisdn;
    private int smsType;
    private int smsStatus;
   
    public ChangeSMSstatusRequest(SMSStatus[] statuses){
        this.statuses = statuses;
        reqtype = 1030;
    }

    public ChangeSMSstatusRequest(String msisdn, int smsType, int smsStatus){
        this.msisdn = msisdn;
        this.smsType = smsType;
        this.smsStatus = smsStatus;
        reqtype = 1030;
    }
    
    public void sendData(MessageIO out) throws IOException {
        if(statuses == null){
            out.writeInt(1);
            out.writeString(this.msisdn);
            out.writeInt(this.smsType);
            out.writeInt(this.smsStatus);
        }
        else {
            // Null slots are skipped, so the count must be taken in a first pass: an array of
            // three with one null slot writes 2, then two triples.
            int count = 0;
            for(int i=0;i<statuses.length;i++){
                if(statuses[i] != null) count++;
            }
            out.writeInt(count);
            for(int i=0;i<statuses.length;i++){
                if(statuses[i] != null){
                    out.writeString(statuses[i].msisdn);
                    out.writeInt(statuses[i].smsType);
                    out.writeInt(statuses[i].smsStatus);
                }
            }
        }
    }

    public void receiveData(MessageIO in) {
        if(respcode != 100){
            super.readErrorMessage(in);
        }
    }
}
