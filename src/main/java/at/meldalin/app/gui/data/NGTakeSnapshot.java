/*
 * Camera element that shows a live viewfinder through the inherited player handling and captures a
 * still image on request. The static block picks the image encoding and MIME type once for all
 * instances. The constructor either initializes the camera player or, when capture is reported as
 * unsupported, loads a placeholder image. Layout changes size the video, COMMAND_TAKESNAPSHOT runs
 * the capture on a background thread and EVENT_GETIMAGE tells the listener to fetch the bytes with
 * getSnapShotData, which are null after a failed capture.
 */
package at.meldalin.app.gui.data;

import at.meldalin.app.gui.data.Library.Calculation;
import at.meldalin.app.gui.data.Library.VideoLibrary;
import at.meldalin.framework.debug.Debug;
import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.core.GUIManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.amms.control.camera.CameraControl;
import javax.microedition.amms.control.camera.FlashControl;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public class NGTakeSnapshot extends NGPlayerManger {
	public static final int COMMAND_TAKESNAPSHOT = 10021;
	public static final int COMMAND_INITCAMERA = 10022;
	public static final int EVENT_GETIMAGE = 10023;
	public static final int EVENT_CAMERAINITIALIZED = 10024;

	private byte[] snapshotData;
	private boolean noCamera;
	private Image noCameraImage;
	private static String encoding;
	private static String contentType;
	static {
		Vector v=null;
			// The first JPEG encoding reported by VideoLibrary is used for snapshots along with
			// its MIME type; if none is reported the encoding stays null and the content type
			// defaults to image/jpeg.
			if ((v=VideoLibrary.getJpegEncodings()).size() > 0) {
				encoding = (String)VideoLibrary.getJpegEncodings().elementAt(0);
				contentType = VideoLibrary.getMimeTypeOfEncoding(encoding);
			} else {
				encoding = null;
				contentType = "image/jpeg";
			}
	}
	/**
	 * @param actionListener
	 */
	public NGTakeSnapshot(int x,int y,int width,int height,ActionListener actionListener,Player player,boolean useCameraCanvas) {
		super(x,y,width,height, actionListener,player,useCameraCanvas);
		FONT = GUIManager.plainsmall;
		// Only the exact value "false" turns the camera off. Any other value, including no
		// property at all, initializes the player.
		if ("false".equals(System.getProperty("supports.video.capture"))) {
			noCamera=true;
			try {
				// A failed load leaves noCameraImage null and is not reported.
				noCameraImage = Image.createImage(getClass().getResourceAsStream("/nocamera.png"));
			} catch (IOException e) {
			}
		} else {
			// init the camera if it's possible
			initializePlayer();
		}
	}
	/**
	 * creates a NGTakeSnapshot at the given position
	 * @param x
	 * @param y
	 * @param actionListener
	 */
	public NGTakeSnapshot(int x,int y, ActionListener actionListener,Player player,boolean useCameraCanvas) {
		this(x,y,0,0, actionListener,player,useCameraCanvas);
	}
	public NGTakeSnapshot(int y, ActionListener actionListener,Player player,boolean useCameraCanvas) {
		this(1,y,0,0, actionListener,player,useCameraCanvas);
	}
	 
	public static final void setEncoding(String code) {
		encoding =code;
		// The MIME type is recomputed from the new code, so the two static fields stay paired.
		contentType = VideoLibrary.getMimeTypeOfEncoding(code);
	}
	/**
	 * takes over the element size as video size and initializes the screen
	 */
	protected final void onLayoutChanged() {
		// The whole element area becomes the video region; initializeScreen needs these before it
		// can size anything.
		width2 = width;
		height2 = height;
		initializeScreen();
	}
	/* (non-Javadoc)
	 * @see at.meldalin.framework.gui.data.Element#keyRepeated(int)
	 */
	public boolean keyRepeated(int keyCode) {
		return false;
	}
	/* (non-Javadoc)
	 * @see at.meldalin.framework.gui.data.Element#keyReleased(int)
	 */
	public boolean keyReleased(int keyCode) {
	 
		boolean done = true;
		switch(keyCode) {
		// This key code is only forwarded to the listener; the element does not act on it itself.
		case -26: if (actionListener != null) actionListener.sendEvent(keyCode);
							break;
		// '#' switches flash mode 2 off to mode 1 and any other mode to 2, then logs the camera
		// rotation and each supported video resolution. Both handled keys report true even when
		// AMMS is absent and nothing happens.
		case '#': if (Calculation.hasAMMS()) {
			FlashControl fc=(FlashControl) player.getControl("FlashControl");
			if (fc != null) { if (fc.getMode() != 2) { fc.setMode(2); } else { fc.setMode(1); }
			} else {Debug.appendstate("no flashcontrol");}
			CameraControl cc=(CameraControl)player.getControl("CameraControl");
			Debug.appenddebug("ROTATION:"+cc.getCameraRotation());
			int vr[] = cc.getSupportedVideoResolutions();
			for (int i=0;i<vr.length;i++) {
				Debug.appenddebug("VIDRES:"+vr[i]);
			}
		};break;
		default: done=false;break;
		} return done;
	}
	/* (non-Javadoc)
	 * @see at.meldalin.framework.gui.data.Element#keyPressed(int)
	 */
	public boolean keyPressed(int keyCode) {
		return false;
	}
	/**
	 * returns the snapshotdata
	 * @return
	 */
	public byte[] getSnapShotData() {
		return snapshotData;
	}
	/* (non-Javadoc)
	 * @see at.meldalin.framework.gui.data.Element#paint(javax.microedition.lcdui.Graphics, int, int)
	 */
	protected void paint(Graphics g, int viewX, int viewY) {
		int x=posX+viewX;
		int y=posY+viewY;
		g.setColor(0x000000);
		// if the player doesn't start or was stopped fill with black
		if (player != null && player.getState() != Player.STARTED) {
			g.fillRect(x, y, width2, height2);}
		if (noCamera) g.drawImage(noCameraImage, x, y,Graphics.TOP|Graphics.LEFT);
	}
	
	public String getContentType() {
		return contentType;
	}
	
	/**
	 * read the content of placeholder (file)
	 * @return
	 */
	public static byte[] readContent(String name) {
		// try to open the file
		FileConnection templateFile = null;
		byte[] content = null;
		// Reads the whole file into an array sized by fileSize. A missing file returns null
		// without an error, and any exception also gives null. The connection is closed in every
		// case.
		try {templateFile =(FileConnection)Connector.open(name,Connector.READ);
		if (templateFile.exists()) {
			// now check the content
			InputStream stream = templateFile.openInputStream();
			// read the size
		    content = new byte[(int)templateFile.fileSize()];
		    new DataInputStream(stream).readFully(content);
		    stream.close();
		}
		} catch (Exception ie) {
			content=null;
			Debug.appenderror(" rC "+ie.toString());
		} finally {
			if (templateFile!=null)try{templateFile.close();}catch(IOException ie) {ie.printStackTrace();}
		}
		return content;
	}
	
	/* (non-Javadoc)
	 * @see at.meldalin.framework.gui.data.Element#doEvent(int)
	 */
	public boolean doEvent(int eventcode) {
		super.doEvent(eventcode);
		boolean done = true;
		switch ( eventcode) {
		case COMMAND_INITCAMERA: 
			initializeScreen();
			break;
		case COMMAND_TAKESNAPSHOT:
			// The capture runs off the calling thread so the GUI is not blocked; the result
			// arrives later through EVENT_GETIMAGE.
			new SnapshotThread(this).start();
			break;
		default: done = false;break;
		}
		return done;
	}

	/**
	 * Static helpers that the snapshot thread uses to store the captured bytes and to read the
	 * encoding and listener of the element it serves.
	 */
	static byte[] setSnapshotData(NGTakeSnapshot snapshot, byte[] snapshotData) {
		snapshot.snapshotData = snapshotData;
		return snapshotData;
	}

	static String getEncoding() {
		return encoding;
	}

	static ActionListener getListener(NGTakeSnapshot snapshot) {
		return snapshot.actionListener;
	}

	class  SnapshotThread extends Thread {
		NGTakeSnapshot ng;
		public SnapshotThread(NGTakeSnapshot ng) {
			this.ng=ng;
		}		
		public void run() {
			try {
				// getSnapshot uses the static encoding chosen by the static block or setEncoding;
				// a null encoding leaves the format to the platform.
				NGTakeSnapshot.setSnapshotData(ng,((VideoControl)player.getControl("VideoControl")).getSnapshot(NGTakeSnapshot.getEncoding()));
			} catch (MediaException me) {snapshotData=null;Debug.appenderror("sS "+me.getMessage());	}
			catch (RuntimeException re) {snapshotData=null;Debug.appenderror("sS "+re.toString());	}
			// notify the listener that the image was taken
			ActionListener act=NGTakeSnapshot.getListener(ng);
			// The listener is notified after success and failure alike, so it must check
			// getSnapShotData for null.
			if (act != null) {act.sendEvent(EVENT_GETIMAGE);}
		}

	}
	
	public void playerUpdate(Player p, String event, Object eventData) {
		event.equals("error");
	}
	
}
