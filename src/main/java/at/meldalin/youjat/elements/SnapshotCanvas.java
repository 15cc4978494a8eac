/*
 * A Canvas built from a CaptureSnapshot that it does not use; paint draws nothing.
 */
package at.meldalin.youjat.elements;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class SnapshotCanvas extends Canvas {
	SnapshotCanvas(CaptureSnapshot snapshot) {
	}

	protected final void paint(Graphics g) {
	};
}
