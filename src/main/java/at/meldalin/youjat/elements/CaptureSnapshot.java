/*
 * Shows a live camera preview and captures a still image from it. A static initializer picks the
 * first JPEG snapshot encoding and its MIME type. The constructor opens a capture player, trying
 * image capture and then video capture, and binds its video display to a full-screen canvas or to
 * the shared GUI canvas. onLayoutChanged scales the preview to the element's box and starts the
 * player, so cameraReady is true only after a layout has run. takeSnapshot hides the preview and
 * starts a SnapshotThread; the static accessors at the end expose this element's state to that
 * thread.
 */
package at.meldalin.youjat.elements;

import at.meldalin.app.gui.data.Library.VideoLibrary;
import at.meldalin.framework.debug.Debug;
import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.Element;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public class CaptureSnapshot extends Element {

	public static final int GET_SNAPSHOT = 3524322;

	private static String encoding = null;
	private static String mimeType = null;
	private VideoControl videoControl;
	private byte[] snapshotData;
	private Player player;
	private String errorLog = "";
	private boolean cameraReady;

	static {
		// With at least one JPEG encoding, the first is used and its MIME type is looked up; with
		// none, encoding stays null and the MIME type falls back to a fixed JPEG type.
		Vector encodings = VideoLibrary.getJpegEncodings();
		if (encodings.size() > 0) {
			encoding = (String) VideoLibrary.getJpegEncodings().elementAt(0);
			mimeType = VideoLibrary.getMimeTypeOfEncoding(encoding);
		} else {
			encoding = null;
			mimeType = "image/jpeg"; //$NON-NLS-1$
		}
	}

	public CaptureSnapshot(final boolean fullScreen) {
		super(4, 0, 0, 0, null);

		try {
			// Only an explicit "false" skips capture. A missing property returns null, which does
			// not equal the literal, so capture is still attempted.
			if (!"false".equals(System.getProperty("supports.video.capture"))) { //$NON-NLS-1$ //$NON-NLS-2$
				try {
					player = Manager.createPlayer("capture://image");
					if (player != null) {
						player.realize();
						player.prefetch();
					}
				} catch (SecurityException e) {
					player = null;
					errorLog += " createPlayer with msg: " + e.getMessage() + " " + e.toString(); //$NON-NLS-1$ //$NON-NLS-2$
				} catch (IOException e) {
					player = null;
					errorLog += " createPlayer with msg: " + e.getMessage() + " " + e.toString(); //$NON-NLS-1$ //$NON-NLS-2$
				} catch (MediaException e) {
					player = null;
					errorLog += " createPlayer with msg: " + e.getMessage() + " " + e.toString(); //$NON-NLS-1$ //$NON-NLS-2$
				} catch (Exception e) {
					player = null;
					errorLog += " createPlayer with msg: " + e.getMessage() + " " + e.toString(); //$NON-NLS-1$ //$NON-NLS-2$
				}

				// Any failure of image capture leaves player null, so video capture is tried next;
				// error texts from both attempts accumulate in errorLog.
				if (player == null) {
					errorLog += " try video "; //$NON-NLS-1$
					try {
						player = Manager.createPlayer("capture://video");
						if (player != null) {
							player.realize();
							player.prefetch();
						}
					} catch (SecurityException e) {
						player = null;
						errorLog += " createPlayer with  msg: " + e.getMessage() + " " + e.toString(); //$NON-NLS-1$ //$NON-NLS-2$
					} catch (IOException e) {
						player = null;
						errorLog += " createPlayer with msg: " + e.getMessage() + " " + e.toString(); //$NON-NLS-1$ //$NON-NLS-2$
					} catch (MediaException e) {
						player = null;
						errorLog += " createPlayer with msg: " + e.getMessage() + " " + e.toString(); //$NON-NLS-1$ //$NON-NLS-2$
					} catch (Exception e) {
						player = null;
						errorLog += " createPlayer with msg: " + e.getMessage() + " " + e.toString(); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}

				// Without a VideoControl no preview is set up; later methods check videoControl
				// for null before using it.
				if (player != null) {
					videoControl = (VideoControl) player.getControl("VideoControl"); //$NON-NLS-1$
					if (videoControl != null) {
						Canvas canvas = null;
						// Full-screen mode draws on its own SnapshotCanvas, which receives this
						// element; otherwise the preview shares the GUIManager canvas.
						if (fullScreen) {
							canvas = new SnapshotCanvas(this);
							canvas.setFullScreenMode(true);
						} else {
							canvas = GUIManager.getInstance();
						}
						videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, canvas);
					}
				}
			} else {
				Debug.appenddebug(" no capture support " + System.getProperty("supports.video.capture") + " " + System.getProperty("video.snapshot.encodings")); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} catch (Exception e) {
			errorLog += " cap " + e.toString(); //$NON-NLS-1$
		}
		if (errorLog.length() > 0) {
			Debug.appenderror(" CAPerr " + errorLog); //$NON-NLS-1$
		}

	}

	/**
	 * The encoding is static, so changing it affects every instance, and the MIME type is looked
	 * up again to match.
	 */
	public static final void setEncoding(final String givenencoding) {
		encoding = givenencoding;
		mimeType = VideoLibrary.getMimeTypeOfEncoding(encoding);
	}

	/**
	 * Nothing happens until the element has a positive size and a player with a VideoControl
	 * exists.
	 */
	protected final void onLayoutChanged() {
		if ((width > 0) && (height > 0)) {
			final int frameWidth = width;
			final int frameHeight = height;

			if ((videoControl != null) && (player != null)) {

				int imageWidth = -1;
				int imageHeight = -1;

				// Fits the source aspect ratio inside the frame. Example: frame 240x320 and source
				// 640x480 gives 115200 < 204800, so the preview is 240x180 and is placed 70 pixels
				// down, centred.
				if ((frameWidth * videoControl.getSourceHeight()) < (videoControl.getSourceWidth() * frameHeight)) {

					imageWidth = frameWidth;
					imageHeight = (frameWidth * videoControl.getSourceHeight()) / videoControl.getSourceWidth();

				} else {

					imageWidth = (frameHeight * videoControl.getSourceWidth()) / videoControl.getSourceHeight();
					imageHeight = frameHeight;
				}

				videoControl.setVisible(true);

				videoControl.setDisplayLocation(getAbsX() + ((frameWidth - imageWidth) / 2), (getAbsY()) + ((frameHeight - imageHeight) / 2));

				// Clears earlier errors, including those from the constructor, so getErrorString
				// reports only the latest layout.
				errorLog = "";
				try {
					videoControl.setDisplaySize(imageWidth, imageHeight);

				} catch (MediaException e) {
					errorLog += "setDisplaySize: " + e.getMessage() + " " + e.toString(); //$NON-NLS-1$ //$NON-NLS-2$
				}

				try {
					// cameraReady becomes true only if start succeeds; a failed setDisplaySize is
					// logged but does not stop the start.
					player.start();
					cameraReady = true;
				} catch (MediaException e) {
					errorLog += "start player: " + e.getMessage() + " " + e.toString(); //$NON-NLS-1$ //$NON-NLS-2$
				}

				if (errorLog.length() > 0) {
					Debug.appenderror(" UPDerr " + errorLog); //$NON-NLS-1$

				}
			}
		}
	}

	protected void paint(final Graphics g, final int parentabsx, final int parentabsy) {

	}

	public static String getMimeType() {
		return mimeType;
	}

	public static String getEncoding() {
		return encoding;
	}

	public String getErrorString() {
		return errorLog;
	}

	public boolean isCameraReady() {
		return cameraReady;
	}

	public boolean keyRepeated(final int keyCode) {

		return false;
	}

	public boolean keyReleased(final int keyCode) {
		boolean handled = true;
		switch (keyCode) {
		// Only this key code is handled; it is forwarded as the event ID to the action listener if
		// one is set. Any other key returns false.
		case -26:
			if (actionListener != null) {
				actionListener.sendEvent(keyCode);
			}
			break;
		default:
			handled = false;
		}
		return handled;
	}

	/**
	 * The preview is hidden and a loading animation is added before the capture thread starts, so
	 * the caller does not block.
	 */
	public void takeSnapshot() {
		if (videoControl != null) {
			videoControl.setVisible(false);
		}

		addAnimation(LoadingAnimation.getInstance());
		final SnapshotThread snapshotgrabber = new SnapshotThread(this);
		snapshotgrabber.start();

	}

	public void forceClosePlayer() {
		if (player != null) {
			// Clears cameraReady before closing, so isCameraReady reports false from then on.
			cameraReady = false;
			player.close();
		}
	}

	public boolean keyPressed(final int keyCode) {
		return false;
	}

	/**
	 * Null until a snapshot has been stored through setSnapShotData.
	 */
	public byte[] getSnapShotData() {
		return snapshotData;
	}

	public boolean doEvent(final int eventID) {

		return false;
	}

	// Zugriffe für den SnapshotThread
	static VideoControl getVideoControl(CaptureSnapshot snapshot) {
		return snapshot.videoControl;
	}

	static byte[] setSnapShotData(CaptureSnapshot snapshot, byte[] data) {
		// Stores the array and returns that same array.
		return snapshot.snapshotData = data;
	}

	static void appendError(CaptureSnapshot snapshot, String error) {
		// Appends to the error log; it does not replace it.
		snapshot.errorLog += error;
	}

	static ActionListener getActionListener(CaptureSnapshot snapshot) {
		return snapshot.actionListener;
	}
}
