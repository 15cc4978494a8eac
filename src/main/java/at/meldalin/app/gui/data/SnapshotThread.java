package at.meldalin.app.gui.data;

import at.meldalin.framework.gui.core.GUIManager;

/**
     * Takes a snapshot in the background and notifies the owner's listener
     * when done.
     */
final class SnapshotThread
            extends Thread {

        private final NGTakeSnapshot owner;

        SnapshotThread(NGTakeSnapshot parent) {
            owner = parent;
        }

        public final void run() {
            try {

                // getSnapshot blocks, so it runs on this thread. On failure null is stored as the
                // snapshot data.
                NGTakeSnapshot.setSnapshotData(owner, owner.videoControl.getSnapshot(NGTakeSnapshot.getEncoding()));

            } catch (Exception ex1) {
                System.out.println("getSnapshot error: " + ex1.getMessage());

                NGTakeSnapshot.setSnapshotData(owner, null);
            }
            // Runs after success and failure alike, so the listener handling EVENT_GETIMAGE must
            // accept null data.
            GUIManager.getInstance().showMainCanvas();
            NGTakeSnapshot.getListener(owner).sendEvent(NGTakeSnapshot.EVENT_GETIMAGE);

        }
    }
