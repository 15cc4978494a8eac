/*
 * Downloads one theme over two channels: a normal request and response, and a separate bulk
 * transfer. sendData writes the theme and transfer ids and registers a ThemeDataReceiver, which
 * then fills themeData and dataLoaded as chunks arrive. On code 100, receiveData reads only the
 * announced size and update data. Callers get the bytes through getTheme and can compare
 * getDataLoaded with getThemeSize to track progress.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Downloads theme data from the backend server.
 */
public class ThemeRequest extends YJBasicRequest implements Constants {

    /*
     * Given components
     */

    /**
     * ID of the theme
     */
    private int themeId;

    /**
     * ID of the related file transfer
     */
    private int transferId;

    /*
     * Generated components
     */

    /**
     * Length of the theme data in bytes.
     */
    private int themeSize;

    /**
     * Amount of loaded data in bytes
     */
    private int dataLoaded;

    /**
     * Status listener
     */
    private SyncDataStatus statusListener;

    /**
     * Buffer for the theme data, actually a byte array
     */
    private final ByteArrayOutputStream themeData = new ByteArrayOutputStream();

    /**
     * 
     * @param themeId ID of the theme
     * @param transferId ID of the related file transfer
     * @param statusListener informed about the transfer, may be null
     */
    public ThemeRequest(int themeId, int transferId,
            SyncDataStatus statusListener) {
        super();

        this.reqtype = REQ_THEME;
        this.themeId = themeId;
        this.transferId = transferId;
        this.statusListener = statusListener;
    }

    /**
     * @throws IOException  
     * @overwrite sendData in YJBasicRequest
     */
    public void sendData(MessageIO message) throws IOException {
        super.sendData(message);

        message.writeInt(this.themeId);
        message.writeInt(this.transferId);

        // The receiver is registered after the ids are written and is keyed by the same transferId
        // that was just sent to the server.
        YouJat.netHandler.addBigObjectReceiver(new ThemeDataReceiver(this),
                this.transferId);
    }

    /**
     * @overwrite receiveData in YJBasicRequest
     */
    public void receiveData(MessageIO message) {
        if (this.respcode == 100) {
            // themeSize is the length announced by the server and stays 0 on failure. This reply
            // carries no billing block, so none is read.
            this.themeSize = message.readInt();
            super.readUpdate(message);
        } else {
            super.readErrorMessage(message);
        }
    }

    /**
     * Returns the downloaded Theme Data.
     * 
     * @return theme data as a byte array
     */
    public byte[] getTheme() {
        // Returns a new copy of all bytes written so far, so calling it before eof yields a
        // partial theme.
        return this.themeData.toByteArray();
    }

    /**
     * Returns the ID of the requested theme.
     * 
     * @return ID of the requested theme
     */
    public int getThemeId() {
        return this.themeId;
    }

    /**
     * Returns the length of the theme data.
     * 
     * @return length of the theme data in bytes
     */
    public int getThemeSize() {
        return this.themeSize;
    }

    /**
     * Returns the amount of data loaded by this request.
     * 
     * @return loaded data in bytes
     */
    public int getDataLoaded() {
        return this.dataLoaded;
    }

    /**
     * @param r
     * @return Returns the themeData.
     */
    static ByteArrayOutputStream getBuffer(ThemeRequest r) {
        // Exposes the private buffer to ThemeDataReceiver, which writes to it, then flushes and
        // closes it.
        return r.themeData;
    }

    /**
     * @param r
     * @param add
     * @return Returns the dataLoaded.
     */
    static int addDataLoaded(ThemeRequest r, int add) {
        // Adds without any bound check and returns the running total, for example 812 after chunks
        // of 512 and 300.
        r.dataLoaded += add;
        return r.dataLoaded;
    }

    /**
     * @param r
     * @return Returns the statusListener.
     */
    static SyncDataStatus getStatusListener(ThemeRequest r) {
        return r.statusListener;
    }

}
