/*
 * Builds a camera snapshot for a CaptureSnapshotView on a separate thread and shows it in place of
 * the view's loading element. If the camera is ready, the snapshot gets focus; otherwise the view
 * is closed and an error popup is shown.
 */
package at.meldalin.youjat.views;

import at.meldalin.framework.debug.Debug;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.elements.CaptureSnapshot;

final class CaptureThread extends Thread {
    private final CaptureSnapshotView view;

    CaptureThread(CaptureSnapshotView view) {
        this.view = view;
    }

    public void run() {
        try {
            // Waits 200 ms before building the snapshot. An interruption is only printed, and the
            // capture still goes ahead.
            Thread.sleep(200L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            // The snapshot reports its actions to the view and replaces whatever the loading
            // element held. Any exception in this block is only logged with a "snap " prefix.
            CaptureSnapshotView.setSnapshot(this.view, new CaptureSnapshot(Configuration.config.capturePictureForeignCanvas));
            CaptureSnapshotView.getSnapshot(this.view).setActionlistener(this.view);
            CaptureSnapshotView.setSnapshotIdle(this.view, false);
            CaptureSnapshotView.getLoadingElement(this.view).removeAllElements();
            CaptureSnapshotView.getLoadingElement(this.view).addElement(CaptureSnapshotView.getSnapshot(this.view));
            if (CaptureSnapshotView.getSnapshot(this.view).isCameraReady()) {
                // Without the foreign-canvas setting the GUI manager stops painting; with it, only
                // the list background is turned off.
                if (!Configuration.config.capturePictureForeignCanvas) {
                    YouJat.guiManager.stopPainting();
                } else {
                    this.view.list.setBackground(false);
                }
                CaptureSnapshotView.getSnapshot(this.view).setFocus();
                return;
            }
            this.view.removeView();
            YouJat.viewManager.addView(new Popup(L.ERROR_CAMERA, Theme.fehler_w, null, null, L.CMD_OK, 0, null));
        } catch (Exception e) {
            Debug.appenderror(new StringBuffer().append("snap ").append(e.toString()).toString());
        }
    }
}
