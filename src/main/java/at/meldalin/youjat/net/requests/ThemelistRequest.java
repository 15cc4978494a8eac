/*
 * Fetches the catalogue of available themes. The request carries only the base header. On code
 * 100, receiveData reads a count and then, for each theme, its id, name, status and a
 * length-prefixed preview image into four parallel arrays, followed by update and billing data.
 * The getters return those arrays directly, so index i in each describes the same theme, and all
 * four are null until a successful reply has been read.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ThemelistRequest extends YJBasicRequest implements Constants {

    /*
     * Generated components
     */

    /**
     * Names of the themes
     */
    private String[] themeNames;

    /**
     * IDs of the themes
     */
    private int[] themeIds;

    /**
     * Status of the themes
     */
    private int[] themeStatus;

    /**
     * Images of the themes
     */
    private Image[] previewImages;
    
    

    /**
     * @param syncStatusListener
     */
    public ThemelistRequest(SyncDataStatus syncStatusListener) {
        super();

        this.reqtype = REQ_THEMELIST;
        // syncStatusListener is a field inherited from YJBasicRequest, not declared in this class.
        this.syncStatusListener = syncStatusListener;
    }

    /**
     * @throws IOException
     * @overwrite sendData in YJBasicRequest
     */
    public void sendData(MessageIO message) throws IOException {
        super.sendData(message);
    }

    /**
     * @overwrite receiveData in YJBasicRequest
     */
    public void receiveData(MessageIO message) {
        if (this.respcode == 100) {
            // One count sizes all four arrays, which keeps them the same length; a count of 0
            // gives four empty arrays.
            int size = message.readInt();

            this.themeNames = new String[size];
            this.themeIds = new int[size];
            this.themeStatus = new int[size];
            this.previewImages = new Image[size];

            for (int i = 0; i < size; ++i) {
                this.themeIds[i] = message.readInt();
                this.themeNames[i] = message.readStringUTF8();
                this.themeStatus[i] = message.readInt();
                // Each image is a length prefix followed by that many bytes, read in full before
                // being decoded.
                byte[] img = new byte[message.readInt()];
                message.readBytes(img, 0, img.length);
                this.previewImages[i] = Image.createImage(img, 0, img.length);
            }
            super.readUpdate(message);
            super.readBilling(message);
        } else {
            super.readErrorMessage(message);
        }
    }

    /**
     * Returns an Array containing the Theme Names.
     * 
     * @return themes names
     */
    public String[] getThemeNames() {
        // Returns the internal array itself, so any change the caller makes is visible to this
        // request.
        return this.themeNames;
    }

    /**
     * Returns an Array containing the Theme IDs.
     * 
     * @return theme ids
     */
    public int[] getThemeIds() {
        return this.themeIds;
    }

    /**
     * Returns an Array containing the Theme Statuses.
     * 
     * @return theme statuses
     */
    public int[] getThemeStatus() {
        return this.themeStatus;
    }

    /**
     * Returns an Array containing the Images of the Themes
     * 
     * @return theme images
     */
    public Image[] getPreviewImages() {
        return this.previewImages;
    }

}
