/*
 * Downloads a jatter's thumbnail of a requested size as request type 1034 and passes it as an
 * Image to a PictureListener. The HeadPanel busy flag is set when the request is constructed and
 * cleared only in process, so a request that never reaches process leaves it set. On code 100 the
 * picture bytes precede the update and billing data.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * 
 * Request um ein Thumnail downzuloaden
 */
public class GetThumbRequest extends YJBasicRequest implements Constants {
    private int jatterId;
    private byte[] picData;
    private PictureListener pictureListener;
    private int thumbSize;
    
    public GetThumbRequest(int jatterId, int thumbSize, PictureListener listener) {
        HeadPanel.setDoingJob(true);
        pictureListener = listener;
        this.thumbSize = thumbSize;
        this.reqtype = 1034;
        this.jatterId = jatterId;
    }
    
    public final void sendData(MessageIO out) throws IOException {
        super.sendData(out);
        out.writeInt(jatterId);
        out.writeInt(thumbSize);
    }
    
    public final void receiveData(MessageIO in) throws IOException {
        if(respcode == 100 ){
            picData = in.readBytes();
            super.readUpdate(in);
            super.readBilling(in);
        }
        else {
            super.readErrorMessage(in);
        }
    }

    public void process() {
        super.process();
        super.showResult();
        HeadPanel.setDoingJob(false);
        // The listener is not called for non-100 replies, since picData stays null then, and image
        // decoding failures are swallowed.
        if(pictureListener != null && picData != null){
            try{
                pictureListener.setPic(Image.createImage(picData, 0, picData.length));
            }
            catch(Exception e){}
        }
    }

    public interface PictureListener{
        public void setPic(Image image);
    }
}
