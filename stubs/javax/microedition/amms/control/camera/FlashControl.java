/*
 * Stand-in for the JSR-234 (AMMS) FlashControl, which MicroEmulator 2.0.4 lacks.
 * Only the members the program calls; the emulator has no flash, so no player hands one out.
 */
package javax.microedition.amms.control.camera;

import javax.microedition.media.Control;

public interface FlashControl extends Control {

	int getMode();

	void setMode(int mode);
}
