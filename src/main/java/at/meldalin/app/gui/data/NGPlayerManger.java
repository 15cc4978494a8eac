/*
 * Wraps a Mobile Media API Player and its VideoControl as a GUI element that shows video or camera
 * output on either the main canvas or a separate camera canvas. The static createPlayer methods
 * build a Player from a stream, a locator or a capture type and return null on failure. A subclass
 * then hands that Player to the constructor, calls initializePlayer to obtain the VideoControl and
 * initializeScreen to size and center it once width2 and height2 are set. startPlayer and
 * stopPlayer toggle playback and canvas. closePlayer releases everything. Failures do not throw;
 * they are appended to the shared static errorString and to the debug log.
 */
package at.meldalin.app.gui.data;

import at.meldalin.framework.debug.Debug;
import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.Element;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;

public abstract class NGPlayerManger extends Element implements PlayerListener {
	/**
	 * this is for a playback
	 */
	public static final int PLAYBACK = 1001;
	/**
	 * this is for video capture screen
	 */
	public static final int VIDEO = 1002;
	/**
	 * this is for picture capture screen
	 */
	public static final int PICTURE = 1003;
	public static final int N78 = 9988;
	/**
	 * default video encoding for capture devices 
	 */
	public static String videoEncoding = "";
	/**
	 * the player to playback or record
	 */
	Player player;
	VideoControl videoControl;
	private int state;
	/**
	 * Width and height of the video region; initializeScreen does nothing until both are above
	 * zero.
	 */
	int width2;
	int height2;
	Font FONT = GUIManager.plainsmall;
	private boolean useCameraCanvas;
	private int vendor;
	/**
	 * collects the error messages of the player operations
	 */
	public static String errorString = "";
	/**
	 * @param actionListener
	 */
	public NGPlayerManger(int x, int y, int width, int height, ActionListener actionListener, Player player, boolean useCameraCanvas) {
		super(x,y,width,height, actionListener);
		this.useCameraCanvas = useCameraCanvas;
		this.player = player;
	}
	
	/**
	 * Brings the player to PREFETCHED or STARTED with a VideoControl bound to the chosen canvas.
	 * Returns false for a missing or closed player. A REALIZED player is prefetched before
	 * getting a VideoControl.
	 */
	public boolean initializePlayer() {
		// The canvas is chosen before the null check; VideoControl coordinates later refer to this
		// canvas.
		Canvas c = null;
		if (useCameraCanvas) {
			c = GUIManager.getInstance().getCameraCanvas();
		} else {
			c = GUIManager.getInstance();
		}
		if (player != null) {
		player.addPlayerListener(this);
		state =player.getState();
		try {
		// Every live state ends with the player at least PREFETCHED and a VideoControl in
		// direct-video mode. A STARTED player is stopped, which leaves it PREFETCHED, so
		// startPlayer's PREFETCHED check will accept it.
		switch(state) {
		case Player.CLOSED:return false;
		// UNREALIZED needs both realize and prefetch before getControl can return the
		// VideoControl; this case leaves the switch and returns true below.
		case Player.UNREALIZED:
			player.realize();
	        player.prefetch ();

	        videoControl = (VideoControl) player.getControl ("VideoControl");

	        // initialize emdedded mode for video control.this
	        // passes this canvas to video control as a parent container.
	        // display location and size refer to this canvas' coord space.
	        videoControl.initDisplayMode (VideoControl.USE_DIRECT_VIDEO,	c);
			break;
		case Player.REALIZED:
			player.prefetch();
			videoControl = (VideoControl)player.getControl("VideoControl");
	        videoControl.initDisplayMode (VideoControl.USE_DIRECT_VIDEO, c);
			return true;
		case Player.PREFETCHED:
			videoControl = (VideoControl)player.getControl("VideoControl");
	        videoControl.initDisplayMode (VideoControl.USE_DIRECT_VIDEO, c);
			return true;
		case Player.STARTED:
			player.stop();
			videoControl = (VideoControl)player.getControl("VideoControl");
	        videoControl.initDisplayMode (VideoControl.USE_DIRECT_VIDEO, c);
			return true;
		default: return false;
		}
		return true;
		}catch (MediaException me) {
			errorString+=" initPlayer: "+me.getMessage();
			Debug.appenddebug("initPlayer: "+me.getMessage());
			// On any media failure the player is closed and set to null, so a later
			// initializePlayer returns false.
			closePlayer();		
			return false;
			}
		}
		return false;
	}
	/**
	 * intitialize the screen and the display
	 * @return
	 */
	public boolean initializeScreen() {
		// Needs a positive region and a VideoControl; otherwise only the return value at the end
		// is computed.
		if (height2 > 0 && width2 >0 && videoControl != null) {			
		try {
			int wrh=0,wrw=0;
			// The branches pick a display size that keeps the source aspect ratio by scaling to
			// either the region height or the region width. Example: a 320x240 source in a 240x300
			// region takes the branch at the inner else. Height is fixed at 300 and width becomes
			// 300/240*320 = 400, so the video is wider than the region and is centered at a
			// negative x offset of -80.
			if (videoControl.getSourceWidth() > videoControl.getSourceHeight()) {
				if (width2 > height2) {
					// A landscape region with a source at least as wide as the region scales to
					// the region height. A narrower source scales to the width only if it is
					// taller than the region, and is otherwise shown at its native size.
					if (videoControl.getSourceWidth() >= width2) {
						wrh=height2;
						wrw=(int)(((float)height2 / (float)videoControl.getSourceHeight())*(float)videoControl.getSourceWidth());
					} else {
						if (videoControl.getSourceHeight() > height2) {
							wrw=width2;
							wrh=(int)(((float)width2 / (float)videoControl.getSourceWidth())*(float)videoControl.getSourceHeight());
						} else {							
							wrh=videoControl.getSourceHeight();
							wrw=videoControl.getSourceWidth();
						}
					}
				} else {
					wrh=height2;
					wrw=(int)(((float)height2 / (float)videoControl.getSourceHeight())*(float)videoControl.getSourceWidth());
				}

			} else {
				if (width2 > height2) {
					// scale with height
					wrw=(int)(((float)height2 / (float)videoControl.getSourceHeight())*(float)videoControl.getSourceWidth());
					wrh=height2;
				} else {
					// In a portrait region with a portrait source, a region wider than the source
					// scales to the height. Otherwise the source is fitted to the width only when
					// it is shorter than the region height, and is otherwise left at native size.
					if (width2 > videoControl.getSourceWidth()) {
					wrw=(int)(((float)height2 / (float)videoControl.getSourceHeight())*(float)videoControl.getSourceWidth());
					wrh=height2;
					} else {
						if (height2 > videoControl.getSourceHeight()) {
							// scale with width
							wrh=(int)(((float)width2 / (float)videoControl.getSourceWidth())*(float)videoControl.getSourceHeight());
							wrw=width2;							
						} else {
							wrh=videoControl.getSourceHeight();
							wrw=videoControl.getSourceWidth();
						}
					}
					
				}
			}
			// These two region widths bypass the computed size and use fixed display sizes
			// instead.
			if (width2 == 640) {
				wrh=240;wrw=360;
			} else if (width2 == 360) {
				wrw=360; wrh=270;
			}
			String s = "vh"+height2+"vw"+width2+"rh"+wrh+"rw"+wrw+"sw:"+videoControl.getSourceWidth()+"sh:"+videoControl.getSourceHeight();			
			// The control is shown while its size and location are set and then hidden again;
			// startPlayer makes it visible once playback begins.
			videoControl.setVisible(true);
			
			videoControl.setDisplaySize(wrw,wrh);
			// Centers the video in the region; a display size larger than the region gives a
			// negative offset.
			videoControl.setDisplayLocation(getAbsX()+((width2-wrw)/2), getAbsY()+((height2-wrh)/2));
			videoControl.setVisible(false);	
		} catch (MediaException me) {
			errorString+=" initScreen "+me.getMessage();
			Debug.appenddebug("initScreen: "+me.getMessage());
		}catch (IllegalArgumentException me) {
			errorString+=" initScreen "+me.getMessage();
			Debug.appenddebug("initScreen: "+me.getMessage());
		}
		}
		// The result reports only that a VideoControl exists, not that sizing succeeded or ran at
		// all.
		if (videoControl != null) return true;
		return false;
	}
	
	public boolean startPlayer() {
		if (useCameraCanvas) GUIManager.getInstance().showCameraCanvas();
		// Only a PREFETCHED player is started, which is the state initializePlayer leaves it in.
		if (player != null && player.getState() == Player.PREFETCHED && player.getState() != Player.STARTED) {			
			try {
				player.start();
				// On the camera canvas the player is restarted once more right after the first
				// start.
				if (useCameraCanvas){
					player.stop();
					player.start();
				}
				videoControl.setVisible(true);
			} catch (MediaException me) {
				errorString+=" startPlayer "+me.getMessage();
				Debug.appenddebug("startPlayer: "+me.getMessage());
			}
			// True means a start was attempted; it is returned even when start threw and the video
			// stayed hidden.
			return true;
		}
		return false;
	}
	public boolean stopPlayer() {
		// The canvas switch and repaint happen even when there is no player to stop.
		if (useCameraCanvas) GUIManager.getInstance().showMainCanvas();
		GUIManager.getInstance().startPainting();
		// Skips closed and already-stopped players. A STARTED player is stopped back to
		// PREFETCHED, so startPlayer can run again.
		if (player != null && player.getState() !=Player.CLOSED && player.getState() != Player.PREFETCHED) {
			try {
				if (videoControl != null) videoControl.setVisible(false);
				player.stop();
			} catch (MediaException me) {
				errorString+=" stopPlayer "+me.getMessage();
				Debug.appenddebug("stopPlayer: "+me.getMessage());
			}
			return true;
		}
		return false;
	}
	
	/**
	 * it makes the playerelement visible or not
	 * @param visible
	 */
	public void setVisible(boolean visible) {
		if (videoControl != null) videoControl.setVisible(visible);
	}
	
	/**
	 * release all resources of this player
	 * @return
	 */
	public boolean closePlayer() {
		if (useCameraCanvas) GUIManager.getInstance().showMainCanvas();
		GUIManager.getInstance().startPainting();		
		if (player != null) {
			// The VideoControl is dropped together with the player, so initializeScreen and
			// setVisible become no-ops afterwards.
			videoControl = null;
			player.removePlayerListener(this);
			player.close();
			player = null;
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see at.meldalin.framework.gui.data.Element#doEvent(int)
	 */
	public boolean doEvent(int eventcode) {
		return false;
	}

	/* (non-Javadoc)
	 * @see at.meldalin.framework.gui.data.Element#keyReleased(int)
	 */
	public boolean keyReleased(int keyCode) {		
		return false;
	}
	/**
	 * returns the state of the player or Player.CLOSED if there is none
	 */
	public int getState() {
		if (player != null) return player.getState();
		return Player.CLOSED;
	}
	
	public void setXY(int posx,int posy) {
		super.setXY(posx, posy);
		// Moving the element stops playback, because the video overlay's position was computed
		// from the old coordinates.
		stopPlayer();
	}
	/**
	 * creates a player for the given stream and content type
	 * @param stream
	 * @param type
	 * @return
	 */
	public static final Player createPlayer(InputStream stream,
			String type) {
		// Returns null if the stream or type cannot be handled; the cause is only recorded in
		// errorString and printed.
		Player player = null;
			try {
				player = Manager.createPlayer(stream,type);
			} catch (IOException me) {System.out.println("createPlayer IO (fileUrl): "+me.getMessage());errorString+="createPlayer (fileUrl): "+me.getMessage();
			} catch (MediaException me) {System.out.println("createPlayer  Media (fileUrl): "+me.getMessage());errorString+="createPlayer (fileUrl): "+me.getMessage();
			}
		return player;		
	}
	/**
	 * creates a player for the given locator
	 * @param url
	 * @return
	 */
	public static final Player createPlayer(String url) {
		Player player = null;
		try {
			player = Manager.createPlayer(url);
		} catch (IOException me) {System.out.println("createPlayer IO (rtsp): "+me.getMessage());errorString+="createPlayer (rtsp): "+me.getMessage();
		} catch (MediaException me) {System.out.println("createPlayer  Media (rtsp): "+me.getMessage());errorString+="createPlayer (rtsp): "+me.getMessage();
		}
		return player;		
	}
	/**
	 * creates a capture player depending on the type
	 * @param type
	 * @return
	 */
	public static final Player createPlayer(int type) {
		Player p = null;
		// Capture players are tried from the most to the least capable locator, falling back only
		// when the first attempt left p null. PICTURE tries video capture, then image capture.
		// VIDEO tries audio-and-video, then video only, both with the current videoEncoding
		// suffix. Any other type returns null.
		switch (type) {
		case PICTURE:
			try { p = Manager.createPlayer ("capture://video");} catch (IOException me) {errorString+=" createPlayer with  msg: "+me.getMessage();Debug.appenddebug("cp:"+me.getMessage()); } catch (MediaException me) {errorString+=" createPlayer with  msg: "+me.getMessage(); Debug.appenddebug("cp:"+me.getMessage()); }
			if (p == null) {
				try { p = Manager.createPlayer ("capture://image");} catch (IOException me) {errorString+=" createPlayer with msg: "+me.getMessage();Debug.appenddebug("cp:"+me.getMessage());  } catch (MediaException me) {errorString+=" createPlayer with msg: "+me.getMessage();Debug.appenddebug("cp:"+me.getMessage()); }
			}
			break;
		case VIDEO: 
			// try from the global setttings
			try { p = Manager.createPlayer ("capture://audio_video"+videoEncoding);
			} catch (IOException me) {errorString+=" createPlayer with "+videoEncoding+" msg: "+me.getMessage();Debug.appenddebug("cp:"+me.getMessage()+videoEncoding); } catch (MediaException me) {errorString+=" createPlayer with "+videoEncoding+" msg: "+me.getMessage();Debug.appenddebug("cp:"+me.getMessage()+videoEncoding); }
			if (p == null) {
			try { p = Manager.createPlayer ("capture://video"+videoEncoding);
			} catch (IOException me) {errorString+=" createPlayer with "+videoEncoding+" msg: "+me.getMessage();Debug.appenddebug("cp:"+me.getMessage()+videoEncoding); } catch (MediaException me) {errorString+=" createPlayer with "+videoEncoding+" msg: "+me.getMessage();Debug.appenddebug("cp:"+me.getMessage()+videoEncoding); }}
			break;
		default: break;
		}
		return p;		
	}
	public static final void setVideEncoding(String code) {

		// Null or empty input keeps the previous suffix; any other code is stored with a leading
		// "?" so it forms the query part of a capture locator, e.g. "x" becomes "?x".
		if (code != null) {
			if (!code.equals("")) {
				videoEncoding="?"+code;
			}
		}
		
	}
	
	public int getVendor() {
		return vendor;
	}

	public void setVendor(int vendor) {
		this.vendor = vendor;
	}
}
