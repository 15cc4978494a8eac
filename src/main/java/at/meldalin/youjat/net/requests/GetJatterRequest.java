/*
 * Loads a jatter's profile as request type 1027 and hands it to a GetJatterListener. On code 100
 * the reply is read in fixed order: nickname, age, gender, about text, city, country and content
 * id, then update and billing data; other codes leave the jatter unset and read no error message.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.model.Jatter;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;

import java.io.IOException;

/**
 * 
 * Request um die Profildaten eines Jatters zu bekommen
 */
public class GetJatterRequest extends YJBasicRequest implements Constants {
    private int jatterId;
    /**
     * Built only from a code-100 reply; its id comes from the request, not from the reply.
     */
    private Jatter jatter;
    private GetJatterListener listener;
    
    public GetJatterRequest(int jatterId, GetJatterListener listener){
        this.reqtype = 1027;
        this.listener = listener;
        this.jatterId = jatterId;
    }

    public void sendData(MessageIO out) throws IOException {
        super.sendData(out);
        out.writeInt(jatterId);
    }

    public void receiveData(MessageIO in) {
        if(respcode == 100){
            jatter = new Jatter();
            jatter.setID(jatterId);
            jatter.setNickname(in.readStringUTF8());
            jatter.age = in.readInt();
            jatter.gender = in.readInt();
            jatter.aboutme = in.readStringUTF8();
            jatter.city = in.readStringUTF8();
            jatter.country = in.readStringUTF8();
            jatter.contentID = in.readInt();
            super.readUpdate(in);
            super.readBilling(in);
        }
    }

    /**
     * If the reply was not code 100, or no reply was read before this runs, the listener receives
     * null.
     */
    public void process() {
        super.process();
        super.showResult();
        if(listener != null){
            listener.getJatter(jatter);
        }
    }

    public interface GetJatterListener {
        void getJatter(Jatter jatter);
    }
}
