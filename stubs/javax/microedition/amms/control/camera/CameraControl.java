/*
 * Stand-in for the JSR-234 (AMMS) CameraControl, which MicroEmulator 2.0.4 lacks.
 * Only the members the program calls; the emulator has no camera, so no player hands one out.
 */
package javax.microedition.amms.control.camera;

import javax.microedition.media.Control;

public interface CameraControl extends Control {

	int getCameraRotation();

	int[] getSupportedVideoResolutions();
}
