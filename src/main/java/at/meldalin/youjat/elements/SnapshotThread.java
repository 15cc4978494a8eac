package at.meldalin.youjat.elements;

/**
 * Nimmt den Snapshot der Kamera in einem eigenen Thread auf und meldet danach
 * das Ende an den Listener.
 * 
 */
final class SnapshotThread extends Thread {

	private final CaptureSnapshot snapshot;

	SnapshotThread(CaptureSnapshot snapshot) {
		this.snapshot = snapshot;
	}

	public final void run() {
		try {
			// The snapshot is taken only when a video control exists; a failure's message is
			// recorded as an error.
			if (CaptureSnapshot.getVideoControl(snapshot) != null) {
				CaptureSnapshot.setSnapShotData(snapshot, CaptureSnapshot.getVideoControl(snapshot).getSnapshot(CaptureSnapshot.getEncoding()));
			}
		} catch (Exception e) {
			CaptureSnapshot.appendError(snapshot, "snapshot: " + e.getMessage());
		} finally {
			snapshot.forceClosePlayer();
			if (CaptureSnapshot.getActionListener(snapshot) != null) {
				CaptureSnapshot.getActionListener(snapshot).sendEvent(CaptureSnapshot.GET_SNAPSHOT);
			}			
		}
	}

}
