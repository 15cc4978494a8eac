/*
 * Stand-in for the JSR-135 (MMAPI) VideoControl, which MicroEmulator 2.0.4 lacks.
 * Only the members the program calls; the emulator has no camera, so no player hands one out.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface VideoControl extends Control {

	int USE_DIRECT_VIDEO = 1;

	Object initDisplayMode(int mode, Object arg);

	int getSourceWidth();

	int getSourceHeight();

	void setVisible(boolean visible);

	void setDisplaySize(int width, int height) throws MediaException;

	void setDisplayLocation(int x, int y);

	byte[] getSnapshot(String imageType) throws MediaException;
}
