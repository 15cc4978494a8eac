/*
 * Drives a camera Player as a video recorder that writes into a file connection and draws a small
 * status bar with a record button and an elapsed-time readout. The constructor prepares the
 * player's RecordControl and points its output at the file. If any step fails it switches to a
 * no-capture mode that only shows a placeholder image. Commands passed to doEvent start and stop
 * recording. The player's RECORD_STARTED and RECORD_STOPPED callbacks then update the flags and
 * timestamps that paint reads, and on stop they commit and close the file and tell the listener
 * the video is ready.
 */
package at.meldalin.app.gui.data;

import at.meldalin.app.gui.data.Library.Calculation;
import at.meldalin.app.gui.data.TextComponents.TextFormater;
import at.meldalin.framework.debug.Debug;
import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.core.GUIManager;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.RecordControl;

public class NGVideoCapture extends NGPlayerManger {

    /**
     * Command ids are accepted by doEvent. EVENT_VIDEOCAPTURED goes out to the listener after a
     * stopped recording has been committed and its file closed.
     */
    public static final int COMMAND_INITCAMERA = 10061;
    public static final int COMMAND_STARTCAPTURE = 10063;
    public static final int COMMAND_FINISHCAPTURE = 10064;
    public static final int EVENT_VIDEOCAPTURED = 10062;

    /**
     * Set only while handling RECORD_STOPPED, so it stays null until a recording has finished.
     */
    private String contentType;
    private RecordControl recordControl;
    /**
     * Wall-clock milliseconds taken in playerUpdate when the RecordControl reports start and stop,
     * not when the commands are issued.
     */
    private long recordStartTime;
    private long recordStopTime;
    /**
     * True after any setup failure in the constructor. It makes paint cover the area with the
     * no-camera image and keeps onLayoutChanged from calling initializeScreen.
     */
    private boolean noCapture;
    private boolean recording;
    private boolean recordStopped;
    /**
     * Static images are shared by every instance. Each constructor call reloads them from
     * resources.
     */
    private static Image noCameraImage;
    private OutputStream recordStream;    
    //playerbar
    private int barWidth;
    private int barHeight;
    private int barX;
    private int barY;
    private static Image imagePlayInactive;
    private static Image imagePlayActive;
    private static Image imageStopInactive;
    private static Image imagePlay;
    private static Image imageStop;
    private int playImageWidth;
    private int playImageHeight;
    private int buttonX;
    private int buttonY;
    private int timeX;
    private int timeY;

    private boolean rotated = false;

    /**
     * Read only in the constructor, so setMaxRecordStreamSize affects only instances built
     * afterwards.
     */
    private static int maxRecordStreamSize = Integer.MAX_VALUE;
    private long fileSize;
    private FileConnection fileCon;

    /**
     * One-shot flag set when recording is started. The next paint fills the video area black once
     * and clears it.
     */
    private boolean clearScreen;

    /**
     * The order matters: the player is initialized before its RecordControl is requested, and the
     * file must exist and be opened before the stream can be handed to the control. Every failure
     * path sets no-capture mode and closes the player.
     */
    public NGVideoCapture(int initx, int inity, int width, int height, ActionListener actionListener, Player p, boolean freezePointable, FileConnection con) {
        super(initx, inity, width, height, actionListener, p, freezePointable);
        fileCon = con;
        this.FONT = GUIManager.plainsmall;

        try {
            noCameraImage = Image.createImage("/nocamera.png");
            imagePlayInactive = Image.createImage("/play_inactive.png");
            imagePlayActive = Image.createImage("/play_active.png");
            imageStopInactive = Image.createImage("/stop_inactive20x20x.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        initializePlayer();
        // A player without a RecordControl cannot record, so construction ends here in no-capture
        // mode.
        recordControl = (RecordControl) p.getControl("RecordControl");
        if (recordControl == null) { // no Videocapturing
            errorString = errorString + " recordControl = null";
            setNocapture(true);
            closePlayer();
            return;
        }

        try {
            // Creates the target file when absent, because openOutputStream is called on this same
            // connection next.
            if (!con.exists()) {
                con.create();
            }
            if (con != null) {
                recordStream = con.openOutputStream();
            } else {
                Debug.appenddebug("fileCon = null");
                errorString = errorString + " fileCon = null";
                setNocapture(true);
                closePlayer();
            }
            // When no stream was obtained, this check ends construction in no-capture mode.
            if (recordStream != null) {
                recordControl.setRecordStream(recordStream);
            } else { // no Videocapturing
                Debug.appenddebug("streamError = null");
                errorString = errorString + " streamError = null";
                setNocapture(true);
                closePlayer();
                return;
            }
            // Applies the static limit, Integer.MAX_VALUE unless changed earlier through
            // setMaxRecordStreamSize.
            recordControl.setRecordSizeLimit(maxRecordStreamSize);
        } catch (Exception rce) {
            Debug.appenddebug("startRec:" + rce.getMessage());
            setNocapture(true);
            recordControl = null;
            errorString = errorString + " setRecStream " + rce.getMessage();
            closePlayer();
            return;
        }
        // Reached only when the control, the file stream and the size limit were all set up.
        setNocapture(false);

    }

    /**
     * The single int goes into the constructor's y slot, with x fixed at 1 and width and height
     * passed as 0.
     */
    public NGVideoCapture(int initx, ActionListener actionListener, Player p, boolean freezePointable, FileConnection con) {
        this(1, initx, 0, 0, actionListener, p, freezePointable, con);
    }

    public NGVideoCapture(int initx, int inity, ActionListener actionListener, Player p, boolean freezePointable, FileConnection con) {
        this(initx, inity, 0, 0, actionListener, p, freezePointable, con);
    }

    /**
     * The rotated flag is set after the main constructor has run. It also turns the shared
     * no-camera image by 90 degrees.
     */
    public NGVideoCapture(int x, int y, ActionListener actionListener, Player p, boolean rotate, boolean freezePointable, FileConnection con) {
        this(x, y, 0, 0, actionListener, p, freezePointable, con);
        rotated = rotate;

        if (rotated) {
            noCameraImage = Calculation.rotateImage(noCameraImage, 90);
        }
    }

    public static final void setMaxRecordStreamSize(int maxSize) {
        maxRecordStreamSize = maxSize;
    }

    /**
     * Positions are offset by the element's posX and posY plus the given scroll origin.
     */
    protected void paint(Graphics graphics, int x, int y) {

        int scrollX = posX + x;
        int scrollY = posY + y;

        if (!rotated) {
            //draw black screen
            graphics.setColor(0);
            // The black fill happens only while the player is not STARTED. Once it runs, the video
            // area is left unpainted.
            if (player != null && player.getState() != Player.STARTED) {
                graphics.fillRect(scrollX, scrollY, width2, height2);
            }
            //draw playerbar
            //playerbar background
            graphics.setColor(3421236);
            // Both button fields are reset to the inactive images on every paint.
            imagePlay = imagePlayInactive;
            imageStop = imageStopInactive;
            graphics.fillRect(scrollX, scrollY + barY, barWidth, barHeight);
            graphics.setColor(16777215);
            graphics.setFont(FONT);
            if (recording) {
                graphics.drawImage(imageStop, scrollX + buttonX, scrollY + buttonY, Graphics.TOP | Graphics.LEFT);
                // The elapsed milliseconds are multiplied by 1000 to give microseconds, the unit
                // NGVideoPlayer passes from Player.getDuration and getMediaTime to the same
                // formatter.
                graphics.drawString(TextFormater.timeString((System.currentTimeMillis() - recordStartTime) * 1000L), scrollX + timeX, scrollY + timeY, Graphics.TOP | Graphics.LEFT);
            } else if (recordStopped) {
                // After a stop the readout freezes at the recorded length, and no button image is
                // drawn.
                graphics.drawString(TextFormater.timeString((recordStopTime - recordStartTime) * 1000L), scrollX + timeX, scrollY + timeY, Graphics.TOP | Graphics.LEFT);
            } else {
                graphics.drawImage(imagePlay, scrollX + buttonX, scrollY + buttonY, Graphics.TOP | Graphics.LEFT);
                graphics.drawString(TextFormater.timeString(0L), scrollX + timeX, scrollY + timeY, Graphics.TOP | Graphics.LEFT);
            }
        }


        //draw no camera available icon
        if (isNocapture()) {
            // No-capture mode covers the video area in black and centres the placeholder image
            // within the full width and height.
            graphics.setColor(0x000000);
            graphics.fillRect(scrollX, scrollY, width2, height2);
            graphics.drawImage(noCameraImage, scrollX + (width - noCameraImage.getWidth()) / 2, scrollY + (height - noCameraImage.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
        }

        // This runs last, so the one-time clear overwrites anything drawn above in the video area.
        if (clearScreen) {
            graphics.setColor(0x000000);
            graphics.fillRect(scrollX, scrollY, width2, height2);
            clearScreen = false;
        }

    }

    public String getContentType() {
        return contentType;
    }

    /**
     * The bar sits under the video area and is one button-image height plus 6 pixels tall. For
     * example, with height 200 and a 20-pixel image: height2 = 174, barHeight = 26, barY = 174,
     * buttonY = 177, timeX = 28. When rotated the video area keeps the full size, and paint skips
     * the bar.
     */
    protected final void onLayoutChanged() {
        if (rotated) {
            width2 = width;
            height2 = height;
        } else {
            width2 = width;
            height2 = height - imagePlayActive.getHeight() - 6;
        }

        barWidth = width;
        barHeight = imagePlayActive.getHeight() + 6;

        barX = 0;
        barY = height2;

        playImageHeight = imagePlayActive.getHeight();
        playImageWidth = imagePlayActive.getWidth();

        buttonX = 4;
        buttonY = barY + (barHeight - playImageHeight) / 2;

        timeX = buttonX + playImageWidth + 4;
        timeY = barY + (barHeight - FONT.getHeight()) / 2;
        
        // The screen is only initialized when capture setup succeeded.
        if (!isNocapture()) {
            initializeScreen();
        }
    }

    public boolean keyRepeated(int key) {
        return false;
    }

    /**
     * Key code -26 is forwarded to the listener as event -6 and reported as handled. All other
     * keys are reported unhandled.
     */
    public boolean keyReleased(int key) {
        boolean handled = false;

        switch (key) {

            case -26: {
                if (actionListener != null) {
                    actionListener.sendEvent(-6);
                }

                handled = true;

                break;
            }
            default: {
            }
        }

        return handled;

    }

    public boolean keyPressed(int key) {
        boolean handled = false;

        return handled;

    }

    /**
     * Calls super.doEvent first but ignores its result. Returns true only for the three capture
     * commands.
     */
    public boolean doEvent(int eventId) {
        super.doEvent(eventId);

        boolean handledBySuper = true;

        switch (eventId) {

            // Only asks the control to start. The recording flag and start time are set later,
            // when playerUpdate receives RECORD_STARTED.
            case COMMAND_STARTCAPTURE: {
                if (recordControl != null) {
                    recordControl.startRecord();
                    clearScreen = true;
                }

                break;
            }
            case COMMAND_INITCAMERA: {
                initializeScreen();

                break;
            }
            // Stopping is asynchronous too: committing, closing the file and notifying the
            // listener happen when RECORD_STOPPED arrives in playerUpdate.
            case COMMAND_FINISHCAPTURE: {

                if (recordControl != null) {
                    recordControl.stopRecord();
                }

                break;
            }
            default: {
                handledBySuper = false;
            }
        }


        return handledBySuper;
    }

    /**
     * Reacts to RecordControl and player events. Recording start and stop update the state that
     * paint shows, and the stop event also finalizes the file.
     */
    public void playerUpdate(Player player, String event, Object eventData) {

        if (event.equals(RecordControl.RECORD_STARTED)) {
            recording = true;
            recordStartTime = System.currentTimeMillis();


        } else if (event.equals(RecordControl.RECORD_STOPPED)) {
            recordStopTime = System.currentTimeMillis();
            recording = false;

                // Steps run in order: read the content type, commit, flush and close the stream,
                // read the file size, then close the connection. An IOException skips the
                // remaining steps and is appended to errorString.
                try {
                    contentType = recordControl.getContentType();
                    recordControl.commit();
                    recordStream.flush();
                    recordStream.close();
                    fileSize = fileCon.fileSize();
                    fileCon.close();

                } catch (IOException ex) {
                    Debug.appenderror(" pu + " + ex.toString());
                    errorString += " REC STOP: " + ex.getMessage();
                }
            // Clearing the control makes later start and finish commands no-ops, so one instance
            // records one clip.
            recordControl = null;


            recordStopped = true;
            closePlayer();

            // Sent after the file has been handled, whether or not an IOException occurred.
            actionListener.sendEvent(EVENT_VIDEOCAPTURED);

        } else if (event.equals(PlayerListener.STOPPED)) {
        } else if (event.equals(PlayerListener.ERROR)) {
            Debug.appenderror(" player " + eventData.toString());

        }

    }

    /**
     * @return Returns the fileSize.
     */
    public long getFileSize() {
        return fileSize;
    }

    public boolean isNocapture() {
        return noCapture;
    }

    public void setNocapture(boolean noCapture) {
        this.noCapture = noCapture;
    }
}
